/*
 * Interface the plan queries for display names of stores, avenues, squares and labels, for shop
 * and label colors, and for the font asset path.
 */
package pl.norririo.framework.plan_3d.provider

import pl.norririo.framework.plan_3d.model.PlanColor

interface PlanProvider {
    fun convertStoreName(placeId: String): String

    fun getAvenueName(avenueId: String, floorIndex: Int): String

    fun getSquareName(squareId: String, floorIndex: Int): String

    /**
     * The default returns null, so implementers that skip it supply no per-floor shop color.
     */
    fun getShopColor(floorIndex: Int, shopId: String): PlanColor? = null

    fun getLabelColor(shopId: String): PlanColor

    fun getShopLabelColor(shopId: String): PlanColor

    fun getShopLabelColorSelected(shopId: String): PlanColor

    fun getSelectedShopColor(): PlanColor

    fun getLabelName(labelId: String): String

    fun getFontAssetFile(): String
}
