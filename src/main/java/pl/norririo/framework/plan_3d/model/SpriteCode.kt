/*
 * Wraps a String as a distinct type; at runtime it is usually the plain String.
 */
package pl.norririo.framework.plan_3d.model

@JvmInline
value class SpriteCode(val value: String)
