/*
 * Drives TreespotDefaultQrListener with a real Robolectric activity and an AppNavigation built as
 * a java.lang.reflect.Proxy. Every navigation call is therefore recorded as its method name and
 * single argument instead of opening a screen. Detail calls are checked against that record. The
 * website code is checked through the next activity the shadow activity saw started, and the
 * missing camera permission through the latest toast.
 */
package pl.norririo.treespot.commonQr.treespot

import android.app.Activity
import android.content.Intent
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonQr.R
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId

@RunWith(RobolectricTestRunner::class)
class TreespotDefaultQrListenerTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun codesLeadToTheirScreensOrTheBrowser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val opened = mutableListOf<Pair<String, Any?>>()
        // args?.single() records null for a method without arguments and throws for one with more
        // than one; returning null fits methods that return nothing.
        val navigation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppNavigation::class.java)) { _, method, args ->
            opened.add(method.name to args?.single())
            null
        } as AppNavigation
        val listener = TreespotDefaultQrListener(activity, navigation)

        listener.openArticleDetail(ItemId(12))
        listener.openEventDetail(ItemId(40))
        listener.openPlaceDetail(ItemId(3))
        // openPlaceDetail leaves no entry, so in this setup that call goes through no
        // AppNavigation method.
        assertEquals(listOf("openArticleDetail" to ItemId(12), "openEventDetail" to ItemId(40)), opened)

        // TreespotCode.from classifies a plain web address as a Website code, and its www property
        // is what the listener is given.
        val website = TreespotCode.from("https://mall.example/offers") as TreespotCode.Website
        listener.openWebsite(website.www)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://mall.example/offers"), listOf(browser.action, browser.dataString))

        listener.noCameraPermission()
        assertEquals(activity.getString(R.string.msg_require_camera), ShadowToast.getTextOfLatestToast())
    }
}
