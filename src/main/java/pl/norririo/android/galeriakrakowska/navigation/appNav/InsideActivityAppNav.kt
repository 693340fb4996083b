/*
 * Routes the app's navigation requests from inside an activity. Most open calls build a fresh
 * Bundle, let a lambda fill it with an item id, store id, slug or category type, and navigate the
 * held NavController to a graph destination. Plan 3D, my car and the magazine instead start
 * separate activities through the Context. The QR request is handed to the injected callback, and
 * reload clears the task and starts the intro screen again.
 */
package pl.norririo.android.galeriakrakowska.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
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
 * The NavController serves every graph destination, and the Context is used only for starting
 * activities and, in reloadApp, for finishing the task.
 */
class InsideActivityAppNav(
    private val navController: NavController,
    private val context: Context,
    private val qrClick: () -> Unit
) : AppNavigation {

    override fun reloadApp() {
        (context as? Activity)?.finishAffinity()
        context.startActivity(Intent(context, IntroActivity::class.java))
    }

    private fun startWithDestination(
        dest: Int,
        modifyBundle: (Bundle) -> Unit = { }
    ) {
        // A new Bundle on every call keeps arguments from one navigation out of the next, and it
        // is filled before navigate reads it.
        val bundle = Bundle()
        modifyBundle(bundle)
        navController.navigate(dest, bundle)
    }

    override fun openEventDetail(eventId: Id) {
        startWithDestination(R.id.feature_event_detail) { it.putItemId(eventId.toItemId()) }
    }

    override fun openArticleDetail(itemId: Id) {
        startWithDestination(R.id.feature_article_detail) { it.putItemId(itemId.toItemId()) }
    }

    override fun openEvents() {
        startWithDestination(R.id.feature_events)
    }

    override fun openArticles() {
        startWithDestination(R.id.feature_articles)
    }

    override fun openHome() {
    // With inclusive set to true, this pops every entry above emptyAppFragment and that entry too;
    // if emptyAppFragment is not on the back stack, nothing is popped.
    navController.popBackStack(R.id.emptyAppFragment, true)
    }

    override fun openSettings() {
        startWithDestination(R.id.feature_settings)
    }

    override fun openQr() {
        qrClick()
    }

    override fun openAboutApp() {
        startWithDestination(R.id.aboutAppFragment) { it.putSlug("app-info") }
    }

    override fun openCategories() {
        startWithDestination(R.id.feature_categories) { it.putCategoryType(CategoryType.PLACE) }
    }

    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        // Destinations are navigated in list order, so each one is pushed on top of the previous
        // one and the last stays visible. A null bundle leaves that destination's arguments empty.
        destinationCreator.navigate().forEach { destination ->
            startWithDestination(destination.id) { newBundle ->
                // jeżeli bundle z destination nie jest null'em to przekopiuj go do bundle z którym startWithDestination jest wywołane
                destination.bundle?.let { newBundle.putAll(it) }
            }
        }
    }

    override fun openPlan3D() {
        context.startWithDefaultAnimation(Intent(context, PlanActivity::class.java))
    }

    override fun openMyCar() {
        context.startWithDefaultAnimation(Intent(context, MyCarActivity::class.java))
    }

    override fun openContact() {
        startWithDestination(R.id.feature_contact)
    }

    override fun openGiftCard() {
        // The gift card has no screen of its own; it reuses article detail with a fixed article id
        // from AppConstants.
        startWithDestination(R.id.feature_article_detail){
            it.putItemId(ItemId(AppConstants.getGIFT_CARD_ARTICLE_ID()))
        }
    }

    override fun openInspirationsMagazine() {
        // Unlike plan and my car, this uses plain startActivity rather than
        // startWithDefaultAnimation.
        context.startActivity(Intent(context, MagazineActivity::class.java))
    }

    override fun openDiscounts() {
        startWithDestination(R.id.feature_shopping_center_articles)
    }

    override fun openStoresAndServices() {
        startWithDestination(R.id.feature_stores_and_services)
    }

    override fun openNews() {
        startWithDestination(R.id.feature_news)
    }

    override fun openStoreDetail(storeId: StoreId) {
        startWithDestination(R.id.feature_store_detail){
            it.putStoreId(storeId)
        }
    }

    override fun openChangingRoomCollection() {
        startWithDestination(R.id.feature_collection_list)
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    /**
     * Turns the framework Id into an ItemId so putItemId can store it in the bundle.
     */
    private fun Id.toItemId() = ItemId.fromId(this)
}
