package pl.norririo.android.galeriakrakowska.ui.guide.article

import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitScreen
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitShown
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.open
import pl.norririo.library.photopager.PhotoPager
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.guideCommon.item.getItemId
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class GiftCardJobTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }
    @Test
    fun homeGiftCardShowsArticle49() {
        // home() brings the app to the home menu; open clicks the button and returns the activity
        // that hosts the new screen.
        val app = MallScreens.home().open(R.id.gift_card_button)

        val screen = app.awaitScreen<ArticleDetailFragment>()
        // Ties the test to the constant: if the gift card id changes, this check fails before the
        // argument check runs.
        assertEquals(49, AppConstants.getGIFT_CARD_ARTICLE_ID())
        assertEquals(49, screen.requireArguments().getItemId()!!.rawValue)
        val view = screen.requireView()
        // The name is filled in after the screen appears, so the test waits for it to be
        // non-empty.
        app.awaitShown { view.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        assertEquals("Gift card", view.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Buy a gift card at the information desk on the ground floor.", view.findViewById<TextView>(R.id.description).text.toString())
        // Its photo in the pager at the top, from the content server's thumbnails.
        assertTrue(screen.childFragmentManager.findFragmentById(R.id.article_photo_pager_container) is PhotoPager)
        // Passes only once the server has logged a request for the 512x512 thumbnail of the
        // article's image.
        app.awaitShown { "/thumbs/resize/512x512/i/filemanager/mobile/gift-card.png" in server.requests }
    }
}
