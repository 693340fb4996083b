/*
 * Groups a file name, an async-load flag, a LevelZoom and a LevelArea.
 */
package pl.norririo.framework.plan_3d.model

data class PlanLevel(
    val fileName: String,
    val loadAsync: Boolean,
    val levelZoom: LevelZoom,
    val levelArea: LevelArea
)
