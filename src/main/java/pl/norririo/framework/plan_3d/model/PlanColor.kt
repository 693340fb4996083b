package pl.norririo.framework.plan_3d.model

/**
 * A colour of the plan as red, green and blue components from 0 to 1.
 */
class PlanColor(red: Float, green: Float, blue: Float) {
    val r: Float = red
    val g: Float = green
    val b: Float = blue
}
