/*
 * Zoom limits and starting zoom, defaulting to a range of 0.5 to 6 that starts at 3.
 */
package pl.norririo.framework.plan_3d.model

data class LevelZoom(
        val maxZoom: Float = 6f,
        val minZoom: Float = 0.5f,
        val defaultZoom: Float = 3f
)
