package pl.norririo.framework.mall.extensions

import android.os.Bundle

private const val SPRITE_CODE = "SPRITE_CODE"
private const val NAVIGATE_TO_CAR = "NAVIGATE_TO_CAR"
private const val SHOW_CAR = "SHOW_CAR"

/**
 * Asks the plan to open on the sprites of this code (the sprite code of a service category).
 */
fun Bundle.withSpriteCode(code: String): Bundle = apply { putString(SPRITE_CODE, code) }

/**
 * The sprite code put with withSpriteCode, or "" when there is none.
 */
val Bundle.spriteCode: String
    get() = getString(SPRITE_CODE) ?: ""

/**
 * Asks the plan to open with a route to the parked car.
 */
fun Bundle.navigateToCar(): Bundle = apply { putBoolean(NAVIGATE_TO_CAR, true) }

/**
 * Asks the plan to open over the parked car.
 */
fun Bundle.showCar(): Bundle = apply { putBoolean(SHOW_CAR, true) }

fun shouldNavigateToCar(bundle: Bundle): Boolean = bundle.getBoolean(NAVIGATE_TO_CAR)

fun shouldShowCar(bundle: Bundle): Boolean = bundle.getBoolean(SHOW_CAR)
