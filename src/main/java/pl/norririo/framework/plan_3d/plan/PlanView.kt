/*
 * Hosts a LibGDX 3D plan inside an Android view container and exposes it through a Plan3D facade.
 * The facade converts between plan positions (x, y, level) and the engine's world positions (x,
 * height 0, z, level). initPlan builds the plan and adds its view at once. Only when the scene
 * reports it has loaded does initPlan create the facade, store it and replay the work requested
 * earlier. Callers reach the plan through runOnPlan and the DSL helpers built on it: before the
 * scene loads their lambdas wait in a queue, and afterwards they are posted to the UI thread with
 * the facade.
 */
package pl.norririo.framework.plan_3d.plan

import android.app.Activity
import android.view.ViewGroup
import com.badlogic.gdx.backends.android.LibGdxComponent
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.GdxRuntimeException
import java.util.LinkedList
import java.util.Queue
import pl.norririo.framework.plan_3d.model.NavigationPosition
import pl.norririo.framework.plan_3d.model.Plan3D
import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStorePosition
import pl.norririo.framework.plan_3d.model.SpriteCode
import pl.norririo.framework.plan_3d.plan.navigation.DisabledNavigationChecker
import pl.norririo.framework.plan_3d.plan.navigation.NormalNavigationChecker
import pl.norririo.framework.plan_3d.touch.TouchListenersBuilder
import pl.norririo.gdx.plan3d.PlanGdx
import pl.norririo.gdx.plan3d.controller.NavIdConditionChecker
import pl.norririo.gdx.plan3d.dijkstra.MyVertex
import pl.norririo.gdx.plan3d.model.navigation.NavWaypoint
import pl.norririo.gdx.plan3d.model.sprites.Sprite
import pl.norririo.gdx.plan3d.modelinstance.Place
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition

/**
 * Has no usable plan until initPlan has run and its scene-loaded callback has fired. context
 * supplies the UI thread for every callback, and containerView receives the engine's view.
 */
class PlanView(private val context: Activity, private val containerView: ViewGroup) {

    /**
     * Holds work requested through runOnPlan before the facade exists; it is drained in FIFO order
     * when the scene loads. Once plan3D is set, runOnPlan no longer adds anything here.
     */
    private val tasksQueue: Queue<(Plan3D) -> Unit> = LinkedList()
    /**
     * Null until the scene-loaded callback assigns the facade; runOnPlan checks this to decide
     * between running a request and queuing it.
     */
    private var plan3D: Plan3D? = null

    /**
     * Only the scene-loaded callback set up here drains tasksQueue, so queued work waits for this
     * call. If initPlan is never called, or building throws GdxRuntimeException, plan3D stays null
     * and every runOnPlan request keeps accumulating in the queue. onScreenClick is wired only
     * after the scene has loaded.
     */
    fun initPlan(
        libGdxComponent: LibGdxComponent,
        planBuilder: PlanBuilder,
        onLongClickListener: (PlanPosition) -> Unit = {},
        onScreenClick: () -> Boolean
    ) {
        try {
            val plan = planBuilder.build()
            // The view is created and attached straight away, before the scene has loaded, so the
            // container shows it while loading runs.
            val view = libGdxComponent.initializeForView(plan)
            containerView.addView(view)
            // Long-clicks on the floor are reported in plan coordinates. The touched point's world
            // x and z become the plan's x and y, and the index becomes the level. For example, a
            // hit at (3, 0.5, 8) with index 2 yields PlanPosition(3, 8, 2), and the height is
            // dropped.
            plan.setOnFloorLongClickListener { pointOnFloor: Vector3, index: Int ->
                onLongClickListener(
                    PlanPosition(
                        pointOnFloor.x,
                        pointOnFloor.z,
                        index
                    )
                )
            }
            plan.setOnSceneLoadedListener {
                val myPlan = it
                myPlan.levelController?.setNavigationModel()

                // Every Plan3D call goes through this object, which closes over the loaded plan
                // (myPlan). A plan position's y is what the engine calls z, and the engine's
                // height is always passed as 0.
                val onPlanPlaceSelectedListFacade = object : Plan3D {
                    // Frames only the points on the first point's level. The bounding box of those
                    // points gives the centre, and CameraCalculator derives a zoom that fits the
                    // box. Example: points (2, 4) and (6, 10) on level 1 give centre (4, 7) on
                    // level 1. An empty list does nothing, so onAnimationEnd is then never called.
                    override fun animateCamera(
                        navigationPoints: List<NavigationPosition>,
                        angle: Float,
                        angleVertical: Float,
                        canInterrupt: Boolean,
                        onAnimationEnd: () -> Unit
                    ) {
                        if (navigationPoints.isNotEmpty()) {
                            val level = navigationPoints.first().planPosition.level
                            val xPositions =
                                navigationPoints.filter { it.planPosition.level == level }
                                    .map { it.planPosition.x }
                            val zPositions =
                                navigationPoints.filter { it.planPosition.level == level }
                                    .map { it.planPosition.y }
                            val minX = xPositions.minOrNull() ?: 0f
                            val minZ = zPositions.minOrNull() ?: 0f
                            val maxX = xPositions.maxOrNull() ?: 0f
                            val maxZ = zPositions.maxOrNull() ?: 0f
                            val centerX = (minX + maxX) / 2f
                            val centerZ = (minZ + maxZ) / 2f
                            val requiredZoom = CameraCalculator.calculateZoom(
                                myPlan.levelController,
                                minX,
                                maxX,
                                minZ,
                                maxZ
                            )
                            animateCamera(
                                PlanPosition(
                                    centerX,
                                    centerZ,
                                    level
                                ),
                                requiredZoom,
                                angle,
                                angleVertical,
                                canInterrupt,
                                onAnimationEnd
                            )
                        }
                    }

                    // Rebuilds engine vertices from the given positions, keeping each id, name,
                    // waypoint id and distance. It hands them to the level controller to draw in
                    // the order given; nothing is recomputed here.
                    override fun showNavigationPath(path: List<NavigationPosition>) {
                        val path = path.map {
                            MyVertex(it.id, it.name).apply {
                                navWaypoint =
                                    NavWaypoint(
                                        WaypointPosition(
                                            it.planPosition.x,
                                            0f,
                                            it.planPosition.y,
                                            it.planPosition.level
                                        ), it.positionId
                                    )
                                setDistance(it.distance)
                            }
                        }
                        myPlan.levelController.showPathFromPointToPoint(path)
                    }

                    // Runs the level controller's path search between two plan positions, with
                    // forDisabled choosing the checker. Each vertex of the result is converted
                    // back to plan coordinates, with world z becoming plan y. When the result
                    // holds no path the caller gets an empty list rather than null.
                    override fun calculateNavigationPath(
                        startPosition: PlanPosition,
                        endPosition: PlanPosition,
                        forDisabled: Boolean
                    ): List<NavigationPosition> {
                        val navigationChecker: NavIdConditionChecker = getNavigationChecker(forDisabled)
                        // Inside this object, it still refers to the scene-loaded callback's
                        // parameter, the same plan as the outer myPlan.
                        val myPlan = it
                        return myPlan.levelController.calculatePath(
                            WaypointPosition(
                                startPosition.x,
                                0f,
                                startPosition.y,
                                startPosition.level
                            ),
                            WaypointPosition(
                                endPosition.x,
                                0f,
                                endPosition.y,
                                endPosition.level
                            ),
                            navigationChecker
                        ).path?.map {
                            NavigationPosition(
                                id = it.id,
                                name = it.name,
                                planPosition = it.navWaypoint.waypointPosition.run {
                                    PlanPosition(
                                        x,
                                        z,
                                        levelIndex
                                    )
                                },
                                positionId = it.navWaypoint.id,
                                distance = it.distance
                            )
                        } ?: emptyList()
                    }

                    // Among sprites whose type contains code as a substring, picks the one with
                    // the shortest path from planPosition, not the nearest in a straight line.
                    // Candidates with no path are skipped. Returns null when no sprite matches or
                    // none is reachable; otherwise it returns the sprite wrapped as a PlanSprite,
                    // paired with its plan position.
                    override fun findClosestSprite(
                        planPosition: PlanPosition,
                        code: String,
                        forDisabled: Boolean
                    ): Pair<PlanSprite, PlanPosition>? {
                        val sprites = myPlan.levelController.sprites
                            .filter { it.name.type.contains(code) }
                        var bestSprite: Sprite? = null
                        var bestDistance = Float.MAX_VALUE
                        // Only sprites reachable by a path count; the nearest one wins
                        for (candidate in sprites) {
                            val startPosition = WaypointPosition(
                                planPosition.x,
                                0f,
                                planPosition.y,
                                planPosition.level
                            )
                            val navigationChecker: NavIdConditionChecker = getNavigationChecker(forDisabled)
                            val path = myPlan.levelController.calculatePath(
                                startPosition,
                                candidate.position,
                                navigationChecker
                            )
                            // The comparison is strict, so among sprites at equal path distance
                            // the first one in the list is kept.
                            if (path != null && path.distance < bestDistance) {
                                bestSprite = candidate
                                bestDistance = path.distance
                            }
                        }
                        val sprite: Sprite = bestSprite ?: return null
                        return object : PlanSprite {
                            override val id: String = sprite.mId
                            override val spriteCode = SpriteCode(sprite.name.type)
                            override val level = sprite.position.levelIndex
                        } to PlanPosition(sprite.position.x, sprite.position.z, sprite.position.levelIndex)
                    }

                    // Places the car at the plan position, converted to a world position at height
                    // 0.
                    override fun setCar(planPosition: PlanPosition) {
                        myPlan.setCarPosition(
                            WaypointPosition(
                                planPosition.x,
                                0f,
                                planPosition.y,
                                planPosition.level
                            )
                        )
                    }

                    override fun removeCar() {
                        myPlan.removeCar()
                    }

                    // Moves the camera to (x, y) on the given level at the default zoom. When the
                    // level differs from the current one, currentLevelIndex is assigned directly
                    // first. This is not the animated switch used by moveToLevel, and the default
                    // zoom is read after the switch.
                    override fun animateCamera(
                        x: Float,
                        y: Float,
                        level: Int,
                        angle: Float,
                        angleVertical: Float,
                        canInterrupt: Boolean,
                        onAnimationEnd: () -> Unit
                    ) {
                        if (level != myPlan.levelController.currentLevelIndex) {
                            myPlan.levelController.currentLevelIndex = level
                            // The third argument is a Float zoom, so both branches end in the x,
                            // y, zoom overload.
                            animateCamera(
                                x, y,
                                myPlan.levelController.myCurrentCameraControllerConfiguration.defaultZoom,
                                angle, angleVertical, canInterrupt, onAnimationEnd
                            )
                        } else {
                            animateCamera(
                                x, y,
                                myPlan.levelController.myCurrentCameraControllerConfiguration.defaultZoom,
                                angle, angleVertical, canInterrupt, onAnimationEnd
                            )
                        }
                    }

                    // Handles the level the same way as the x, y, level overload but keeps the
                    // caller's zoom. planPosition.y goes to the camera as its second coordinate.
                    override fun animateCamera(
                        planPosition: PlanPosition,
                        zoom: Float,
                        angle: Float,
                        angleVertical: Float,
                        canInterrupt: Boolean,
                        onAnimationEnd: () -> Unit
                    ) {
                        if (planPosition.level != myPlan.levelController.currentLevelIndex) {
                            myPlan.levelController.currentLevelIndex = planPosition.level
                            animateCamera(
                                planPosition.x,
                                planPosition.y,
                                zoom,
                                angle,
                                angleVertical,
                                canInterrupt,
                                onAnimationEnd
                            )
                        } else {
                            animateCamera(
                                planPosition.x,
                                planPosition.y,
                                zoom,
                                angle,
                                angleVertical,
                                canInterrupt,
                                onAnimationEnd
                            )
                        }
                    }

                    // Finds a place by code on a level and converts its position and each door
                    // position into plan coordinates. textPosition is passed on as the place
                    // reports it. Returns null when no place is found.
                    override fun findPlacePosition(code: String, level: Int): PlanStorePosition? {
                        val storeSprite: Place = myPlan.levelController.findPlaceById(code, level) ?: return null
                        return PlanStorePosition(
                            position = PlanPosition(
                                x = storeSprite.mPosition.x,
                                y = storeSprite.mPosition.z,
                                level = storeSprite.mPosition.levelIndex
                            ),
                            textPosition = storeSprite.centerOfText,
                            doorPositions = storeSprite.doorPositions.map {
                                PlanPosition(it.x, it.z, it.levelIndex)
                            }
                        )
                    }

                    // Looks the sprite up again by code, id and level, so a PlanSprite obtained
                    // earlier yields its current position. Returns null if the controller no
                    // longer finds it.
                    override fun findSpritePosition(planSprite: PlanSprite): PlanPosition? {
                        val sprite = myPlan.levelController.findSprite(
                            planSprite.spriteCode.value,
                            planSprite.id,
                            planSprite.level
                        )
                        return sprite?.let {
                            PlanPosition(it.position.x, it.position.z, it.position.levelIndex)
                        }
                    }

                    override fun animateCameraVertically(angle: Float) {
                        myPlan.cameraController.moveCameraVerticaly(angle, true)
                    }

                    override fun rotateLeft(angle: Float, smooth: Boolean) {
                        myPlan.cameraController.rotateLeft(angle, smooth)
                    }

                    override fun clearNavigationPath() {
                        myPlan.levelController.clearPath()
                    }

                    // Every other animateCamera overload ends in this one. With canInterrupt true,
                    // the new target is always started. With false, the request is dropped while
                    // the camera is still moving smoothly to a target, and its onAnimationEnd is
                    // never called.
                    override fun animateCamera(
                        x: Float,
                        y: Float,
                        zoom: Float,
                        angle: Float,
                        angleVertical: Float,
                        canInterrupt: Boolean,
                        onAnimationEnd: () -> Unit
                    ) {
                        fun moveCamera(
                            x: Float,
                            y: Float,
                            zoom: Float,
                            angle: Float,
                            angleVertical: Float,
                            onAnimationEnd: () -> Unit
                        ) {
                            // The completion callback is posted to the UI thread, so
                            // onAnimationEnd runs where Android views may be touched.
                            myPlan.cameraController.setTargetPositionAndStart(
                                x,
                                y,
                                zoom,
                                angle,
                                angleVertical,
                                false,
                                true
                            ) {
                                context.runOnUiThread {
                                    onAnimationEnd()
                                }
                            }
                        }

                        if (canInterrupt) {
                            moveCamera(x, y, zoom, angle, angleVertical, onAnimationEnd)
                        } else {
                            if (!myPlan.cameraController.isSmoothMovingToTarget) {
                                moveCamera(x, y, zoom, angle, angleVertical, onAnimationEnd)
                            }
                        }

                    }

                    override fun getPositionOnScreen(vector3: Vector3): Vector3 {
                        return myPlan.getOnScreenPosition(vector3)
                    }

                    // Clears selection through two plan calls in a row: the general deselect
                    // first, then the sprite deselect.
                    override fun deselectAll() {
                        myPlan.deselectAll()
                        myPlan.deselectAllSprites()
                    }

                    override fun hideNotSelectedSprites() {
                        myPlan.levelController.hideNotSelectedSprites()
                    }

                    override fun showAllSprites() {
                        myPlan.levelController.showAllSprites()
                    }

                    override fun deselectAllSprites() {
                        myPlan.deselectAllSprites()
                    }

                    // Selects the first sprite whose id and level match exactly and whose type
                    // contains the code as a substring. If none matches, nothing changes. Other
                    // sprites keep their current selection state.
                    override fun selectSprite(planSprite: PlanSprite) {
                        val foundSprite = myPlan.levelController.sprites.firstOrNull {
                            it.mId == planSprite.id &&
                                    it.position.levelIndex == planSprite.level &&
                                    it.name.type.contains(planSprite.spriteCode.value)
                        }
                        foundSprite?.setSelected(true)
                    }

                    // Uses the controller's animated level switch, unlike the animateCamera
                    // overloads, which assign currentLevelIndex directly.
                    override fun moveToLevel(index: Int) {
                        myPlan.levelController.setAnimateCurrentLevelIndex(index)
                    }

                    // Creates a new PlanSprite wrapper for every sprite on each call. spriteCode
                    // holds the full type, which selectSprite and showSprites later match by
                    // substring.
                    override fun getAllSprites(): List<PlanSprite> {
                        return myPlan.levelController.sprites.map { sprite ->
                            object : PlanSprite {
                                override val id: String = sprite.mId
                                override val spriteCode: SpriteCode = SpriteCode(sprite.name.type)
                                override val level = sprite.position.levelIndex
                            }
                        }
                    }

                    // Wraps sprites the same way as getAllSprites, limited to those whose
                    // isVisible is true at the time of the call.
                    override fun getVisibleSprites(): List<PlanSprite> {
                        return myPlan.levelController.sprites.filter { it.isVisible }.map { sprite ->
                            object : PlanSprite {
                                override val id: String = sprite.mId
                                override val spriteCode: SpriteCode = SpriteCode(sprite.name.type)
                                override val level = sprite.position.levelIndex
                            }
                        }
                    }

                    // Makes the visible sprites exactly the requested ones. Each sprite is shown
                    // when any entry matches its id, level and type substring, and hidden
                    // otherwise. An empty list hides every sprite.
                    override fun showSprites(sprites: List<PlanSprite>) {
                        val allSprites: List<Sprite> = myPlan.levelController.getSprites()
                        allSprites.forEach { sprite ->
                            sprite.setVisible(sprites.any { it.id == sprite.mId &&
                                    sprite.position.levelIndex == it.level &&
                                    sprite.name.type.contains(it.spriteCode.value)
                            })
                        }
                    }
                }
                // Stored before the queue is drained, so a runOnPlan call from now on runs
                // directly instead of joining the queue.
                plan3D = onPlanPlaceSelectedListFacade
                // Queued tasks are handed to the UI thread in the order they were requested, each
                // receiving the facade.
                while (tasksQueue.isNotEmpty()) {
                    val runnable = tasksQueue.poll()
                    context.runOnUiThread { runnable(onPlanPlaceSelectedListFacade) }
                }
                // UI thread
                context.runOnUiThread {
                    // Touch handling is attached on the UI thread after the queued tasks are
                    // handed over. The lambda passed here calls onScreenClick and returns its
                    // Boolean.
                    val touchListenersHandler = TouchListenersBuilder(context, myPlan)
                    touchListenersHandler.assignListener(view) { onScreenClick() }
                }
            }
        } catch (e: GdxRuntimeException) {
            // The plan could not be initialized; it stays unavailable
        }
    }

    /**
     * Creates a new checker on each call: DisabledNavigationChecker when forDisabled is true,
     * otherwise NormalNavigationChecker.
     */
    private fun getNavigationChecker(forDisabled: Boolean): NavIdConditionChecker =
        if (forDisabled) {
            DisabledNavigationChecker()
        } else {
            NormalNavigationChecker()
        }

    /**
     * Once the facade exists, the request is run through runOnUiThread: immediately if the caller
     * is already on the UI thread, otherwise posted. Before that, it is queued and replayed by
     * initPlan's scene-loaded callback.
     */
    fun runOnPlan(onPlanRunnable: (Plan3D) -> Unit) {
        plan3D?.let {
            context.runOnUiThread { onPlanRunnable(it) }
        }
            ?: tasksQueue.addAll(
                listOf(
                    onPlanRunnable
                )
            )

    }

    /**
     * The block configures a fresh CameraAnimation and issues its moves once the plan is ready,
     * for example animateCamera { angle = 30f; toPosition(2f, 5f, 1) }. car and sprites below work
     * the same way with their own receivers.
     */
    fun animateCamera(block: CameraAnimation.() -> Unit) = runOnPlan {
        CameraAnimation(it).apply(block)
    }

    fun car(block: Car.() -> Unit) = runOnPlan {
        Car(it).apply(block)
    }

    fun sprites(block: Sprites.() -> Unit) = runOnPlan {
        Sprites(it).apply(block)
    }

    fun clearNavigationPath() = runOnPlan { it.clearNavigationPath() }

    fun moveToLevel(index: Int) = runOnPlan { it.moveToLevel(index) }

    fun deselectAll() = runOnPlan { it.deselectAll() }

    /**
     * Each toPosition call reads angle and angleVertical at the moment it is made, so set them
     * earlier in the block.
     */
    class CameraAnimation(private val plan3D: Plan3D) {
        var angle = 45f
        var angleVertical = PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL
        /**
         * Only the zoom overload of toPosition passes this value; the other overloads leave
         * canInterrupt to Plan3D's default parameter.
         */
        var canInterrupt = true
        fun toPosition(x: Float, y: Float, zoom: Float, onAnimationEnd: () -> Unit = {}) {
            plan3D.animateCamera(x, y, zoom, angle, angleVertical, canInterrupt, onAnimationEnd)
        }

        /**
         * Overload choice depends on the third argument's type. toPosition(2f, 5f, 1) switches to
         * level 1 at the default zoom, while toPosition(2f, 5f, 1f) stays on the current level
         * with zoom 1.
         */
        fun toPosition(x: Float, y: Float, level: Int, onAnimationEnd: () -> Unit = {}) {
            plan3D.animateCamera(x, y, level, angle, angleVertical, onAnimationEnd = onAnimationEnd)
        }

        fun toPosition(planPosition: PlanPosition, zoom: Float, onAnimationEnd: () -> Unit = {}) {
            plan3D.animateCamera(planPosition, zoom, angle, angleVertical, onAnimationEnd = onAnimationEnd)
        }

        /**
         * Frames the navigation points; points on a level other than the first point's are
         * ignored.
         */
        fun toPosition(navigationPoints: List<NavigationPosition>, onAnimationEnd: () -> Unit = {}) {
            plan3D.animateCamera(navigationPoints, angle, angleVertical, onAnimationEnd = onAnimationEnd)
        }

        fun left(angle: Float, smooth: Boolean) {
            plan3D.rotateLeft(angle, smooth)
        }

        fun vertically(angle: Float) {
            plan3D.animateCameraVertically(angle)
        }
    }

    /**
     * Receiver for car blocks; both calls go straight to the facade on the UI thread.
     */
    class Car(private val plan3D: Plan3D) {
        fun set(planPosition: PlanPosition) {
            plan3D.setCar(planPosition)
        }

        fun remove() = plan3D.removeCar()
    }

    /**
     * Receiver for sprites blocks; each call forwards to the matching Plan3D sprite method on the
     * UI thread.
     */
    class Sprites(private val plan3D: Plan3D) {
        fun showAll() {
            plan3D.showAllSprites()
        }

        fun deselectAll() {
            plan3D.deselectAllSprites()
        }

        fun select(planSprite: PlanSprite) {
            plan3D.selectSprite(planSprite)
        }

        fun hideNotSelected() {
            plan3D.hideNotSelectedSprites()
        }
    }
}
