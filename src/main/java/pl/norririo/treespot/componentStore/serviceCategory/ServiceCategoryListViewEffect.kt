/*
 * Closed set of effects for the service category list: OpenStores carries a category id, and
 * OpenPlan3D carries a sprite code.
 */
package pl.norririo.treespot.componentStore.serviceCategory

import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.SpriteCode

sealed class ServiceCategoryListViewEffect{
    class OpenStores(val categoryId: Int): ServiceCategoryListViewEffect()
    class OpenPlan3D(val spriteCode: SpriteCode): ServiceCategoryListViewEffect()

}
