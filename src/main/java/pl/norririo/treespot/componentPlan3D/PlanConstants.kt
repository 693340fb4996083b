/*
 * Holds the fixed configuration for the 3D floor plan: five plan levels, each with one model file,
 * all loaded asynchronously with default zoom and identical area bounds. It also gives one camera
 * position per level and the starting view angles. Entries in models and cameraPositions line up
 * by list index, and CameraPostion.level repeats that index from 0 to 4.
 */
package pl.norririo.treespot.componentPlan3D

import pl.norririo.framework.plan_3d.model.LevelArea
import pl.norririo.framework.plan_3d.model.LevelZoom
import pl.norririo.framework.plan_3d.model.PlanLevel

object PlanConstants {
    /**
     * Used as an index into models and cameraPositions, so the plan opens on the second entry,
     * pietro1.g3db; the value must stay below the list size of five.
     */
    const val startFloorIndex = 1
    const val defaultVerticalAngle = 50F
    const val defaultAngle = 90F
    /**
     * Position in this list is the level index that startFloorIndex and cameraPositions refer to,
     * so reordering entries changes which floor each index means.
     */
    val models: List<PlanLevel> = listOf(
        PlanLevel(
            fileName = "pietro0.g3db",
            loadAsync = true,
            levelZoom = LevelZoom(),
            levelArea = LevelArea(
                -85f,
                85f,
                -47f,
                52f
            )
        ),
        PlanLevel(
            fileName = "pietro1.g3db",
            loadAsync = true,
            levelZoom = LevelZoom(),
            levelArea = LevelArea(
                -85f,
                85f,
                -47f,
                52f
            )
        ),
        PlanLevel(
            fileName = "pietro2.g3db",
            loadAsync = true,
            levelZoom = LevelZoom(),
            levelArea = LevelArea(
                -85f,
                85f,
                -47f,
                52f
            )
        ),
        PlanLevel(
            fileName = "pietro3.g3db",
            loadAsync = true,
            levelZoom = LevelZoom(),
            levelArea = LevelArea(
                -85f,
                85f,
                -47f,
                52f
            )
        ),
        PlanLevel(
            fileName = "pietro4.g3db",
            loadAsync = true,
            levelZoom = LevelZoom(),
            levelArea = LevelArea(
                -85f,
                85f,
                -47f,
                52f
            )
        )
    )

    /**
     * Every entry uses x 5, y 0 and zoom 2, so switching level changes only which level the
     * position refers to.
     */
    val cameraPositions: List<CameraPostion> = listOf(
        CameraPostion(
            0,
            5f,
            0f,
            2f
        ),
        CameraPostion(
            1,
            5f,
            0f,
            2f
        ),
        CameraPostion(
            2,
            5f,
            0f,
            2f
        ),
        CameraPostion(
            3,
            5f,
            0f,
            2f
        ),
        CameraPostion(
            4,
            5f,
            0f,
            2f
        )
    )

    /**
     * Not a data class, so instances have no generated equals or copy and are compared by
     * reference.
     */
    class CameraPostion(
        val level: Int,
        val x: Float,
        val y: Float,
        val zoom: Float
    )
}
