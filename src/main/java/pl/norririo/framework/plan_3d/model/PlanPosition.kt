/*
 * A plan point with a level index; toVector maps y onto the z axis at height 0.
 */
package pl.norririo.framework.plan_3d.model

import com.badlogic.gdx.math.Vector3

data class PlanPosition(
    val x: Float,
    val y: Float,
    val level: Int
) {
    fun toVector(): Vector3 {
        return Vector3(x, 0f, y)
    }
}
