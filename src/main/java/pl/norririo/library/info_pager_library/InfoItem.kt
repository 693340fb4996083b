package pl.norririo.library.info_pager_library

import androidx.annotation.DrawableRes

/**
 * One row of a [VerticalInfoPager]: an icon, what the row does ([text], such as "Call") and its
 * [data] (such as the number). A tap on a row that [enableTouch] runs [action] with the thing the
 * rows describe.
 */
class InfoItem(
    @DrawableRes val drawableRes: Int,
    val text: String,
    val data: String,
    val enableTouch: Boolean,
    val action: (Any) -> Unit
)
