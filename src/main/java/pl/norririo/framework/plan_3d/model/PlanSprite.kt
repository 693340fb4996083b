/*
 * Contract for items with a string id, a level and a SpriteCode.
 */
package pl.norririo.framework.plan_3d.model

interface PlanSprite {
    val id: String
    val level: Int
    val spriteCode: SpriteCode
}
