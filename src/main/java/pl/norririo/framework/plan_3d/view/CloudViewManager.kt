/*
 * Shows a floating info cloud over a 3D plan view, anchored to a world position projected onto the
 * screen. showStoreCloud and showSpriteCloud take a cached content view and let CloudBinder fill
 * it with a store or a sprite. They then pass it to showCloud, which puts it in the box, waits for
 * a layout pass to learn the sizes, and animates the box and its two indicators onto the anchor.
 * updateCloud repeats the same placement without animation from the stored world position, and
 * hideCloud fades everything out. All of these share isCloudShown and cloudPosition, so
 * updateCloud has nothing to place until showCloud has run.
 */
package pl.norririo.framework.plan_3d.view

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.badlogic.gdx.math.Vector3
import pl.norririo.framework.plan_3d.R
import pl.norririo.framework.plan_3d.cloud.CloudBinder
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStore

class CloudViewManager(private val context: Context, private val mainView: View, private val cloudStoreId : Int, private val cloudBinder : CloudBinder) {

    /**
     * Set true by showCloud and false by hideCloud; updateCloud and the delayed hide in hideCloud
     * both check it.
     */
    private var isCloudShown = false
    /**
     * A copy of the world position last shown, which updateCloud projects again on each call.
     */
    private var cloudPosition: Vector3? = null
    private val cloudView: View
    private val box: ViewGroup
    private val boxIndicator: View
    private val boxIndicatorTop: View
    /**
     * Maps a layout id to its inflated view, so each content view is built once and then reused
     * and rebound.
     */
    private val cache = HashMap<Int, View?>()

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, inflate returns mainView itself, so the findViewById lookups
        // below search mainView's whole tree. The cast throws if mainView is not a ViewGroup.
        cloudView = inflater.inflate(R.layout.cloud_box_layout, mainView as ViewGroup?, true)
        box = cloudView.findViewById(R.id.box)
        boxIndicator = cloudView.findViewById(R.id.box_indicator)
        boxIndicatorTop = cloudView.findViewById(R.id.box_indicator_top)
    }


    /**
     * Only cloudStoreId is inflated; any other id returns null, which makes the callers' apply
     * blocks do nothing.
     */
    private fun inflateView(res: Int): View? {
        return if (cache.containsKey(res)) {
            cache[res]
        }
        else {
            when (res) {
                cloudStoreId -> {
                    cache[res] = LayoutInflater.from(context).inflate(cloudStoreId, null)
                    cache[res]
                }
                else -> {
                    null
                }
            }
        }
    }

    fun showStoreCloud(plan: Plan3D, store: PlanStore, positionOnScreen: Vector3) {
        inflateView(cloudStoreId)?.apply {
            val viewHeight = mainView.height.toFloat()
            cloudBinder.bindStore(this, store)
            showCloud(plan, viewHeight, this, positionOnScreen)
        }
    }

    fun showSpriteCloud(plan: Plan3D, sprite: PlanSprite, positionOnScreen: Vector3) {
        inflateView(cloudStoreId)?.apply {
            val viewHeight = mainView.height.toFloat()
            cloudBinder.bindSprite(this, sprite)
            showCloud(plan, viewHeight, this, positionOnScreen)
        }
    }

    private fun showCloud(plan3D: Plan3D, viewHeight: Float, content: View, position: Vector3) {
        content.visibility = View.VISIBLE
        cloudPosition = position.cpy()
        val storePosition = cloudPosition ?: Vector3()
        // A copy is passed so that cloudPosition stays unchanged, whatever getPositionOnScreen
        // does with its argument.
        val position2D = plan3D.getPositionOnScreen(storePosition.cpy())
        val anchor = Point()
        anchor.x = position2D.x.toInt()
        // Flips y against the view height, for example a height of 1000 and a projected y of 300
        // give an anchor y of 700.
        anchor.y = (viewHeight - position2D.y).toInt()

        box.visibility = View.VISIBLE
        // The cached content may still sit in the box from an earlier show, and addView needs it
        // detached from any parent first.
        box.removeAllViews()
        box.addView(content)
        cloudView.visibility = View.VISIBLE
        // Position the cloud once the box has been measured
        box.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Sizes are zero before measurement, so placement waits for this callback. With anchor
            // (500, 700), a box of 200 by 100 and indicators 20 and 10 high, the box moves to
            // (400, 570).
            override fun onGlobalLayout() {
                val width = box.width
                val height = box.height
                val indicatorTopHeight = boxIndicatorTop.height
                val indicatorTopWidth = boxIndicatorTop.width
                val indicatorWidth = boxIndicator.width
                val indicatorHeight = boxIndicator.height
                cloudView.animate().alpha(1f).setDuration(100L).start()
                val indicatorGap = context.dip(2)
                box.alpha = 1f
                boxIndicator.alpha = 1f
                boxIndicatorTop.alpha = 0f
                box.animate().translationX((anchor.x - width / 2).toFloat()).translationY((anchor.y - height - indicatorHeight - indicatorTopHeight).toFloat()).setDuration(100L).start()
                boxIndicatorTop.animate().translationX((anchor.x - indicatorTopWidth / 2).toFloat()).translationY((anchor.y - height - indicatorHeight - indicatorTopHeight).toFloat()).setDuration(100L).start()
                // The same vertical offset as the box, raised further by a 2 dp gap.
                boxIndicator.animate().translationX((anchor.x - indicatorWidth / 2).toFloat()).translationY((anchor.y - indicatorHeight - height - indicatorTopHeight - indicatorGap).toFloat()).setDuration(100L).start()
                // Removed on the first call so the placement runs only once per show.
                box.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Set before the layout callback fires, so updateCloud can run while the sizes are still
        // zero.
        isCloudShown = true
    }

    fun isCloudVisible() = isCloudShown

    fun updateCloud(plan: Plan3D) {
        if (isCloudShown) {
            val viewHeight = mainView.height.toFloat()
            val storePosition = cloudPosition?.cpy() ?: Vector3()
            val position2D = plan.getPositionOnScreen(storePosition)
            val anchor = Point()
            anchor.x = position2D.x.toInt()
            anchor.y = (viewHeight - position2D.y).toInt()
            cloudView.visibility = View.VISIBLE

            // Sizes are read as they stand with no layout wait, so they are correct only after
            // showCloud's layout pass.
            val width = box.width
            val height = box.height
            val indicatorTopHeight = boxIndicatorTop.height
            val indicatorTopWidth = boxIndicatorTop.width
            val indicatorWidth = boxIndicator.width
            val indicatorHeight = boxIndicator.height
            cloudView.alpha = 1f
            val indicatorGap = context.dip(2)
            box.alpha = 1f
            boxIndicator.alpha = 1f
            boxIndicatorTop.alpha = 0f
            box.translationX = (anchor.x - width / 2).toFloat()
            box.translationY = (anchor.y - height - indicatorHeight - indicatorTopHeight).toFloat()
            boxIndicatorTop.translationX = (anchor.x - indicatorTopWidth / 2).toFloat()
            boxIndicatorTop.translationY = (anchor.y - height - indicatorHeight - indicatorTopHeight).toFloat()
            boxIndicator.translationX = (anchor.x - indicatorWidth / 2).toFloat()
            boxIndicator.translationY = (anchor.y - indicatorHeight - height - indicatorTopHeight - indicatorGap).toFloat()
        }
    }

    fun hideCloud() {
        isCloudShown = false
        box.setOnClickListener(null)
        // A box that is fading or already faded is not animated again.
        if (box.alpha != 1f) return
        box.animate().alpha(0f).setDuration(100L).start()
        boxIndicator.animate().alpha(0f).setDuration(100L).start()
        boxIndicatorTop.animate().alpha(0f).setDuration(100L).start()
        // The no-argument Handler posts to the calling thread's Looper. The check lets a show that
        // comes within the 100 ms keep the box visible.
        Handler().postDelayed({
            if (!isCloudShown) box?.visibility = View.GONE
        }, 100L)
    }

    /**
     * Converts dp to whole pixels by truncation, for example 2 dp at density 2.625 gives 5.
     */
    fun Context.dip(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }
}
