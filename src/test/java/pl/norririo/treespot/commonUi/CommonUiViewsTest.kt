/*
 * Builds several commonUi views under the app theme with an empty Robolectric attribute set and
 * reads back their child views. ActionView is checked as it re-renders with a second Action, and
 * ChipActionView through its click callback. StarView is checked through its select and deselect
 * calls, driven forward on the main looper. TintedIcon is checked through the tint it carries
 * straight after construction, before and after the high-contrast preference is switched on.
 */
package pl.norririo.treespot.commonUi

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonUi.action.ActionView
import pl.norririo.treespot.commonUi.action.ChipActionView
import pl.norririo.treespot.commonUi.icon.TintedIcon
import pl.norririo.treespot.commonUi.star.StarView
import pl.norririo.treespot.guideUi.databinding.RowTripBinding
import kotlin.time.Duration.Companion.ZERO

@RunWith(RobolectricTestRunner::class)
class CommonUiViewsTest {

    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        pl.norririo.android.galeriakrakowska.R.style.ApplicationTheme
    )
    /**
     * An attribute set with no entries, so views built with it use their default styling.
     */
    private val attributes = Robolectric.buildAttributeSet().build()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun actionViewsShowTheActionAndChipReportsItsClick() {
        val call = Action(Text.String("Call"), null, Photo.Resource(R.drawable.ic_star_empty))
        val row = ActionView(context, Action(Text.String("Visit"), Text.String("Open the website"), call.photo), false)
        assertEquals("Open the website", row.requireViewById<TextView>(R.id.description).text.toString())
        // The second action has no description and is marked last, so rendering it hides both the
        // description and the divider left over from the first render.
        row.renderAction(call, isLastAction = true)
        assertEquals("Call", row.requireViewById<TextView>(R.id.title).text.toString())
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.description, R.id.divider).map { row.requireViewById<View>(it).visibility })

        val chipView = ChipActionView(context, call)
        var clicked: Action? = null
        chipView.onActionClick = { clicked = it }
        val chip = chipView.requireViewById<Chip>(R.id.chip)
        chip.performClick()
        assertEquals("Call", chip.text.toString())
        // The callback receives the very Action the chip was built with.
        assertSame(call, clicked)
    }

    @Test
    fun starFlipsBetweenEmptyAndFilled() {
        val star = StarView(context, attributes)
        val (empty, filled) = star.getChildAt(0) to star.getChildAt(1)

        star.selectStar(ZERO)
        // The switch runs through the main looper; advancing the looper by a second lets any
        // pending work or animation finish before the visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(empty.visibility, filled.visibility))
        // The filled star is left fully opaque.
        assertEquals(1f, filled.alpha)

        star.deselectStar(ZERO)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(empty.visibility, filled.visibility))
        assertEquals(false, star.isStarSelected)
    }

    @Test
    fun tintedIconFollowsTheContrastSettingAndTripRowHoldsItsLocation() {
        assertEquals(ContextCompat.getColor(context, R.color.TintedIcon), TintedIcon(context, attributes).imageTintList!!.defaultColor)
        // Only the icon built after the preference changes is checked for the high-contrast
        // colour, and its tint is already set straight after construction.
        ApplicationPreferences().highContrastEnabled = true
        assertEquals(ContextCompat.getColor(context, R.color.HighContrast_TintedIcon), TintedIcon(context, attributes).imageTintList!!.defaultColor)

        val row = RowTripBinding.inflate(LayoutInflater.from(context))
        row.itemLocationInfo.text = "Level 1, next to the fountain"
        assertEquals("Level 1, next to the fountain", row.itemLocationInfo.text.toString())
    }
}
