/*
 * Declares what a 3D plan view offers its callers: selecting, showing and hiding sprites, moving
 * the camera, placing a car marker, and computing and drawing navigation paths. A path returned by
 * calculateNavigationPath is a list of NavigationPosition. showNavigationPath can draw that list,
 * the list overload of animateCamera can follow it, and clearNavigationPath removes it.
 */
package pl.norririo.framework.plan_3d.model

import com.badlogic.gdx.math.Vector3
import pl.norririo.gdx.plan3d.PlanGdx

interface Plan3D {
    fun deselectAll()
    fun hideNotSelectedSprites()
    fun showAllSprites()
    /**
     * The animateCamera overloads share the same defaults: a 45 degree angle, a vertical angle
     * from PlanGdx, interruptible movement and a no-op end callback. They differ only in how the
     * target is given.
     */
    fun animateCamera(
            x: Float,
            y: Float,
            zoom: Float,
            angle: Float = 45f,
            angleVertical: Float = PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL,
            canInterrupt: Boolean = true,
            onAnimationEnd: () -> Unit = {}
    )

    /**
     * Takes a level index in place of a zoom as the third value.
     */
    fun animateCamera(
            x: Float,
            y: Float,
            level: Int,
            angle: Float = 45f,
            angleVertical: Float = PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL,
            canInterrupt: Boolean = true,
            onAnimationEnd: () -> Unit = {}
    )

    fun animateCamera(
            position: PlanPosition,
            zoom: Float,
            angle: Float = 45f,
            angleVertical: Float = PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL,
            canInterrupt: Boolean = true,
            onAnimationEnd: () -> Unit = {}
    )

    /**
     * Takes the target from a list of navigation points, such as one returned by
     * calculateNavigationPath.
     */
    fun animateCamera(
            navigationPoints: List<NavigationPosition>,
            angle: Float = 45f,
            angleVertical: Float = PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL,
            canInterrupt: Boolean = true,
            onAnimationEnd: () -> Unit = {}
    )

    fun selectSprite(planSprite: PlanSprite)
    fun findSpritePosition(planSprite: PlanSprite): PlanPosition?
    fun getAllSprites(): List<PlanSprite>
    fun getVisibleSprites(): List<PlanSprite>
    fun deselectAllSprites()
    fun removeCar()
    fun setCar(planPosition: PlanPosition)
    fun getPositionOnScreen(vector3: Vector3): Vector3
    /**
     * The forDisabled flag defaults to false, as it does in findClosestSprite.
     */
    fun calculateNavigationPath(
            startPosition: PlanPosition,
            endPosition: PlanPosition,
            forDisabled: Boolean = false
    ): List<NavigationPosition>

    fun animateCameraVertically(angle: Float)
    fun showNavigationPath(path: List<NavigationPosition>)
    /**
     * Returns null when no sprite with this code can be reached.
     */
    fun findClosestSprite(planPosition: PlanPosition, code: String, forDisabled: Boolean = false): Pair<PlanSprite, PlanPosition>?
    fun findPlacePosition(code: String, level: Int): PlanStorePosition?
    fun clearNavigationPath()
    fun rotateLeft(angle: Float, smooth: Boolean)
    fun showSprites(sprites: List<PlanSprite>)
    fun moveToLevel(index: Int)
}
