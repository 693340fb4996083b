/*
 * Supplies the 3D plan with label text, colours and the font file. Label names come from the app's
 * string resources, and unknown ids give an empty string. Colours are written as hex strings,
 * parsed into libGDX `Color`, and copied channel by channel into `PlanColor`, dropping alpha. No
 * state is kept, so the methods can be called in any order.
 */
package pl.norririo.treespot.componentPlan3D.provider

import com.badlogic.gdx.graphics.Color
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.plan_3d.model.PlanColor
import pl.norririo.framework.plan_3d.provider.BasePlaceNameConverter
import pl.norririo.framework.plan_3d.provider.PlanProvider

class GKPlanProvider : PlanProvider {
    override fun getAvenueName(avenueId: String, floorIndex: Int) = ""
    override fun getSquareName(squareId: String, floorIndex: Int) = ""

    override fun getLabelName(labelId: String): String {
        // Android resource names cannot contain a hyphen, so an id such as "label-1_5" is looked
        // up as "labelM1_5".
        val code = labelId.replace("-", "M")
        val resourceId =
            TreespotApplication.application.resources.getIdentifier(
                code, "string",
                TreespotApplication.application.packageName
            )
        // `getIdentifier` returns 0 when no string resource has that name, and the label then gets
        // an empty name.
        return if (resourceId != 0) {
            TreespotApplication.application.getString(resourceId)
        } else ""
    }

    override fun getLabelColor(shopId: String): PlanColor {
        // Ids not listed here give null, which falls back to black below.
        val color = when (shopId) {
            "label0_5" -> Color.valueOf("bfbfbf")
            "label0_4" -> Color.valueOf("bfbfbf")
            "label1_5" -> Color.valueOf("bfbfbf")
            "label1_4" -> Color.valueOf("bfbfbf")
            "label-1_5" -> Color.valueOf("bfbfbf")
            "label-1_4" -> Color.valueOf("bfbfbf")
            "label2_1" -> Color.valueOf("be2626")
            "label2_2" -> Color.valueOf("be5c0d")
            "label2_3" -> Color.valueOf("766c00")
            "label2_7" -> Color.valueOf("bbbb81")
            "label2_8" -> Color.valueOf("bbbb81")
            "label3_1" -> Color.valueOf("5b2f6a")
            "label3_2" -> Color.valueOf("073f6e")
            "label3_3" -> Color.valueOf("076e32")
            "label3_4" -> Color.valueOf("ffffff")
            else -> null
        }

        // `Color.valueOf` turns each hex pair into a float from 0 to 1, so "bfbfbf" gives 191/255
        // ≈ 0.749 for r, g and b.
        return color?.let {
            PlanColor(it.r, it.g, it.b)
        } ?: PlanColor(0f, 0f, 0f)
    }

    /**
     * The same colour is returned for every shop, and `shopId` is not read.
     */
    override fun getShopLabelColor(shopId: String): PlanColor {
        var color = Color.valueOf("313131")
        return PlanColor(color.r, color.g, color.b)
    }

    override fun getShopLabelColorSelected(shopId: String): PlanColor {
        var color = Color.valueOf("FFFFFF")
        return PlanColor(color.r, color.g, color.b)

    }

    override fun getSelectedShopColor(): PlanColor {
        val color = Color.valueOf("3D3531")
        return PlanColor(color.r, color.g, color.b)
    }

    override fun getFontAssetFile() = "oswald64.fnt"

    override fun convertStoreName(placeId: String) =
        BasePlaceNameConverter.convert(placeId)

    /**
     * Floors with index 0, 1 or 2 (and any negative index) get one shared fill; higher floors get
     * null.
     */
    override fun getShopColor(floorIndex: Int, shopId: String): PlanColor? =
        if (floorIndex < 3) {
            val color = Color.valueOf("A68B54")
            PlanColor(color.r, color.g, color.b)
        } else null
}
