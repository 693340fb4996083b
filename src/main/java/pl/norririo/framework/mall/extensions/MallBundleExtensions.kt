package pl.norririo.framework.mall.extensions

import android.os.Bundle

/*
 * What the 3D plan is opened to show, carried in its intent's extras: a kind of sprite (by its
 * code), or the user's car, or the way to it.
 */

private const val SPRITE_CODE = "pl.norririo.framework.mall.SPRITE_CODE"
private const val SHOW_CAR = "pl.norririo.framework.mall.SHOW_CAR"
private const val NAVIGATE_TO_CAR = "pl.norririo.framework.mall.NAVIGATE_TO_CAR"

/** Asks the plan to show the sprite of [spriteCode]. */
fun Bundle.withSpriteCode(spriteCode: String): Bundle = apply { putString(SPRITE_CODE, spriteCode) }

/** The code of the sprite to show; empty when there is none. */
fun Bundle.getSpriteCode(): String = getString(SPRITE_CODE).orEmpty()

/** The code of the sprite to show; empty when there is none. */
@get:JvmName("spriteCodeOf")
val Bundle.spriteCode: String
    get() = getSpriteCode()

/** Asks the plan to show the user's car. */
fun Bundle.showCar(): Bundle = apply { putBoolean(SHOW_CAR, true) }

/** Asks the plan to lead the user to the car. */
fun Bundle.navigateToCar(): Bundle = apply { putBoolean(NAVIGATE_TO_CAR, true) }

fun shouldShowCar(extras: Bundle): Boolean = extras.getBoolean(SHOW_CAR, false)

fun shouldNavigateToCar(extras: Bundle): Boolean = extras.getBoolean(NAVIGATE_TO_CAR, false)
