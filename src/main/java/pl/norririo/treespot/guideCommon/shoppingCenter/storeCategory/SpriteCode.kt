package pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory

/**
 * The code of a kind of the plan's sprites (such as "atm" or "toilet").
 */
data class SpriteCode(val code: String)
