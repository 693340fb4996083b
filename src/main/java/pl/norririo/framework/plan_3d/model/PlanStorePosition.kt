/*
 * Pairs a PlanPosition with a 3D text point and door positions.
 */
package pl.norririo.framework.plan_3d.model

import com.badlogic.gdx.math.Vector3

data class PlanStorePosition(
    val position: PlanPosition,
    val textPosition: Vector3,
    val doorPositions: List<PlanPosition>
)
