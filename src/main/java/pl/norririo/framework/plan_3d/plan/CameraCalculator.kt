/*
 * Derives a camera zoom for showing the box minX..maxX by minY..maxY. It scales the controller's
 * maxZoom by how much of the camera bounds that box spans, and the result is never below 1.
 */
package pl.norririo.framework.plan_3d.plan

import pl.norririo.gdx.plan3d.controller.LevelController

object CameraCalculator {
    fun calculateZoom(
        levelController: LevelController?,
        minX: Float,
        maxX: Float,
        minY: Float,
        maxY: Float
    ): Float {
        val width = maxX - minX
        val height = maxY - minY

        fun calculate(
            startPointX: Float,
            endPointX: Float,
            startPointZ: Float,
            endPointZ: Float,
            zoom: Float,
        ): Float {
            val xRange = endPointX - startPointX
            val zRange = endPointZ - startPointZ

            // Zero-range bounds give 0, so the final result falls back to 1. This includes the
            // case where the controller or its configuration is null.
            if (xRange == 0f || zRange == 0f) return 0f

            val m = width / xRange
            val n = height / zRange

            // For example, a 40x10 box inside 100x50 bounds with maxZoom 5 gives m=0.4 and n=0.2,
            // so the result is 2.
            return Math.max(m * zoom, n * zoom)
        }

        val cameraControllerConfiguration = levelController?.myCurrentCameraControllerConfiguration
        val maxZoom = cameraControllerConfiguration?.maxZoom ?: 1f

        val calculate = calculate(
            cameraControllerConfiguration?.minX ?: 0f,
            cameraControllerConfiguration?.maxX ?: 0f,
            cameraControllerConfiguration?.minY ?: 0f,
            cameraControllerConfiguration?.maxY ?: 0f,
            maxZoom
        )

        // Adds a 40% margin and clamps at 1, so 2 becomes 2.8 and 0.5 becomes 1.
        return Math.max(calculate * 1.4f, 1f)
    }

}
