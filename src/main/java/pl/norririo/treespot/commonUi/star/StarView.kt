/*
 * Shows a rating star that flips between an empty and a filled image stacked in one FrameLayout.
 * selectStar and deselectStar update isStarSelected and ignore calls that would not change it.
 * They then run a pair of parallel animations: the outgoing image rotates to 180° and fades out
 * before being hidden, while the incoming one is shown and rotates back to 0° as it fades in. Both
 * animations share the caller's start delay, the fixed duration and a linear interpolator, so they
 * finish together.
 */
package pl.norririo.treespot.commonUi.star

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.time.Duration
import pl.norririo.library.view_utils_library.color.loadIntegerColor
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.R

class StarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var isStarSelected: Boolean = false
        private set

    private val interpolator = LinearInterpolator()
    /**
     * Length of each flip in milliseconds, shared by both images so they end together.
     */
    private val duration = 180L
    private val filledStar: ImageView
    private val emptyStar: ImageView

    init {
        val size = dip(45)
        filledStar = ImageView(context).apply {
            setImageResource(R.drawable.ic_star_filled)
            layoutParams = LayoutParams(size, size)
            // Starts in the state animateDeselection leaves it in (turned away, transparent and
            // hidden), so the first selection animates it from 180° to 0°.
            rotationY = 180f
            alpha = 0f
            hideView()
            imageTintList =
                context.loadIntegerColor(R.color.colorStar).toColorStateList()
        }
        emptyStar = ImageView(context).apply {
            setImageResource(R.drawable.ic_star_empty)
            layoutParams = LayoutParams(size, size)
            imageTintList =
                context.loadIntegerColor(R.color.colorStar).toColorStateList()
        }
        addView(emptyStar)
        // Added last so the filled star draws on top of the empty one.
        addView(filledStar)
    }

    /**
     * With a 100 ms delay, both animations start at 100 ms and end at 280 ms, when the empty star
     * is hidden; inWholeMilliseconds drops any fraction of a millisecond.
     */
    fun selectStar(animationDelay: Duration) {
        if(isStarSelected) return
        isStarSelected = true
        animateSelection(animationDelay)
    }

    fun deselectStar(animationDelay: Duration) {
        if(isStarSelected.not()) return
        isStarSelected = false
        animateDeselection(animationDelay)
    }

    private fun animateDeselection(animationDelay: Duration) {
        emptyStar.showView()
        filledStar.animate()
            .rotationY(180f)
            .alpha(0f)
            .withEndAction {
                filledStar.hideView()
            }
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .start()
        emptyStar.animate()
            .rotationY(0f)
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .alpha(1f)
            .start()
    }

    private fun animateSelection(animationDelay: Duration) {
        // Shown before animating so its fade-in is visible; the empty star is hidden only in the
        // end action, after its fade completes.
        filledStar.showView()
        emptyStar.animate()
            .rotationY(180f)
            .alpha(0f)
            .withEndAction {
                emptyStar.hideView()
            }
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .start()
        filledStar.animate()
            .rotationY(0f)
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .alpha(1f)
            .start()
    }
}
