package pl.norririo.treespot.guideCommon.modifier

import java.util.Date

/**
 * A condition the user set that narrows a list of the guide's items.
 */
sealed class ItemModifier {
    /** Items that take place between the two dates (both days included). */
    data class DateRange(val dateFrom: Date, val dateTo: Date) : ItemModifier()

    /** Items of any of these categories. */
    data class Categories(val categoryIds: List<Int>) : ItemModifier()
}
