/*
 * Implements the app navigation contract by launching activities from a supplied context. Most
 * screens go through one private helper. It fills a bundle with optional extras and a navigation
 * destination id, then starts AppActivity with that bundle. The plan, car and magazine screens
 * start their own activities directly. The QR action is handed to the supplied callback, and
 * opening home is refused with an exception. Only reloadApp depends on the context being an
 * Activity.
 */
package pl.norririo.android.galeriakrakowska.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.navigation.AppActivity
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import pl.norririo.android.galeriakrakowska.navigation.putNavigationDestination
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.componentPlan3D.activity.PlanActivity
import pl.norririo.treespot.componentPlan3D.myCar.MyCarActivity
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.StoreId
import pl.norririo.treespot.guideCommon.shoppingCenter.store.putStoreId
import pl.norririo.treespot.magazine.MagazineActivity

/**
 * The class does no QR work itself: qrClick is simply invoked by openQr.
 */
class OutsideActivityAppNav(
    private val context: Context,
    private val qrClick: () -> Unit
) :
    AppNavigation {
    /**
     * The caller's modifyBundle runs before the destination id is written, so extras go in first
     * and the destination last. With the default no-op lambda, the bundle carries only the
     * destination.
     */
    private fun startWithDestination(
        dest: Int,
        modifyBundle: (Bundle) -> Unit = {}
    ) {
        val bundle = Bundle()
        modifyBundle(bundle)
        bundle.putNavigationDestination(dest)
        context.startWithDefaultAnimation(Intent(context, AppActivity::class.java).apply {
            putExtras(bundle)
        })
    }

    override fun reloadApp() {
        // The safe cast means a non-Activity context skips finishAffinity and just starts the
        // intro screen on top of whatever is already running.
        val activity = context as? Activity
        activity?.finishAffinity()
        context.startActivity(Intent(context, IntroActivity::class.java))
    }

    override fun openAboutApp() {
        // The about screen is one of several that get extra data. Here the extra is a fixed slug
        // alongside the destination.
        startWithDestination(dest = R.id.aboutAppFragment, modifyBundle = {
            it.putSlug("app-info")
        })
    }

    override fun openPolicyPrivacy() {
        startWithDestination(dest = R.id.policyPrivacyFragment)
    }

    override fun openEventDetail(eventId: Id) {
        startWithDestination(dest = R.id.feature_event_detail, modifyBundle = {
            it.putItemId(
                eventId.toItemId()
            )
        })
    }

    override fun openArticleDetail(itemId: Id) {
        startWithDestination(dest = R.id.feature_article_detail, modifyBundle = {
            it.putItemId(
                itemId.toItemId()
            )
        })
    }

    override fun openCategories() {
        startWithDestination(dest = R.id.feature_categories, modifyBundle = {
            it.putCategoryType(CategoryType.PLACE)
        })
    }

    override fun openEvents() {
        startWithDestination(dest = R.id.feature_events)
    }

    override fun openArticles() {
        startWithDestination(dest = R.id.feature_articles)
    }

    override fun openHome() {
        // Always throws. Callers wanting home must pop the back stack instead of navigating.
        throw IllegalStateException("In single stack you should never open home screen. Maybe you are looking for popBackStack")
    }

    override fun openSettings() {
        startWithDestination(dest = R.id.feature_settings)
    }

    override fun openGiftCard() {
        // The gift card has no destination of its own. It reuses article detail with a fixed
        // article id taken from AppConstants.
        startWithDestination(dest = R.id.feature_article_detail, modifyBundle = {
            it.putItemId(
                ItemId(AppConstants.getGIFT_CARD_ARTICLE_ID())
            )
        })
    }

    override fun openPlan3D() {
        // The plan and car screens bypass AppActivity and start their own activities, with the
        // same animation helper.
        context.startWithDefaultAnimation(Intent(context, PlanActivity::class.java))
    }

    override fun openMyCar() {
        context.startWithDefaultAnimation(Intent(context, MyCarActivity::class.java))
    }

    override fun openContact() {
        startWithDestination(dest = R.id.feature_contact)
    }

    override fun openInspirationsMagazine() {
        // Unlike the other direct launches, the magazine is started with plain startActivity,
        // without the animation helper.
        context.startActivity(Intent(context, MagazineActivity::class.java))
    }

    override fun openDiscounts() {
        startWithDestination(dest = R.id.feature_shopping_center_articles)
    }

    override fun openStoresAndServices() {
        startWithDestination(dest = R.id.feature_stores_and_services)
    }

    override fun openNews() {
        startWithDestination(dest = R.id.feature_news)
    }

    override fun openStoreDetail(storeId: StoreId) {
        startWithDestination(dest = R.id.feature_store_detail, modifyBundle = {
            it.putStoreId(
                storeId
            )
        })
    }

    override fun openChangingRoomCollection() {
        startWithDestination(dest = R.id.feature_collection_list)
    }

    override fun openQr() {
        qrClick()
    }

    /**
     * This adapts the generic Id for putItemId in the event and article detail openers.
     */
    private fun Id.toItemId(): ItemId = ItemId.fromId(this)

    /**
     * Each destination the creator returns starts its own AppActivity, in list order. For example,
     * two destinations mean two launches, the second on top. A destination's bundle is copied in
     * before its id is set. A null bundle leaves only the id.
     */
    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        destinationCreator.navigate().forEach { dest ->
            startWithDestination(dest = dest.id, modifyBundle = { newBundle ->
                dest.bundle?.let { bundle ->
                    newBundle.putAll(bundle)
                }
            })
        }

    }
}
