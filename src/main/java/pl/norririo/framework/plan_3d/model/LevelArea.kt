/*
 * Holds the minimum and maximum X and Y bounds of a level's area.
 */
package pl.norririo.framework.plan_3d.model

data class LevelArea(val minX: Float, val maxX: Float, val minY: Float, val maxY: Float)
