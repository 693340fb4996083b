/*
 * Declares one call per destination for an implementing class to carry out. Only the store, event
 * and article detail calls take an id. navigateWithCreator accepts any DestinationCreator for
 * targets that have no dedicated method, and reloadApp sits alongside the screen openers.
 */
package pl.norririo.treespot.commonModel.app

import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId

interface AppNavigation {
    fun openStoresAndServices()
    fun openStoreDetail(storeId: StoreId)
    fun openEvents()
    fun openEventDetail(eventId: Id)
    fun navigateWithCreator(destinationCreator: DestinationCreator)
    fun openHome()
    fun openNews()
    fun openArticles()
    fun openArticleDetail(itemId: Id)
    fun openSettings()
    fun openPolicyPrivacy()
    fun openAboutApp()
    fun openQr()
    fun openContact()
    fun openMyCar()
    fun openPlan3D()
    fun openGiftCard()
    fun openInspirationsMagazine()
    fun openChangingRoomCollection()
    fun openCategories()
    fun openDiscounts()
    fun reloadApp()
}
