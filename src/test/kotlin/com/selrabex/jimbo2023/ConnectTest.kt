/*
 * Robolectric tests that set preference values named after AppSettingKey constants, build
 * ConnectingActivity with a flag and a name, and compare the broadcasts and analytics events it
 * causes with the expected order. The last two build ConnectedActivity directly to check its
 * server name, flag image, insets padding and close buttons.
 */
package com.selrabex.jimbo2023

import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.selrabex.jimbo2023.app.ui.ConnectingActivity
import com.selrabex.jimbo2023.app.ui.connected.ConnectedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private fun connect(): ConnectingActivity {
        val intent = Intent(app, ConnectingActivity::class.java).putExtra("flag", "file:///flags/de.png").putExtra("name", "Germany")
        // setup() runs create through resume, so onCreate's ad request or posted step has started
        // before the test goes on.
        return Robolectric.buildActivity(ConnectingActivity::class.java, intent).setup().get()
    }

    private fun assertOpenedConnected(activity: ConnectingActivity) {
        // The extras must arrive unchanged and this screen must be finishing, as
        // completeConnection does.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ConnectedActivity::class.java.name, next.component!!.className)
        assertEquals("file:///flags/de.png", next.getStringExtra("flag"))
        assertEquals("Germany", next.getStringExtra("name"))
        assertTrue(activity.isFinishing)
    }

    @Test fun adThroughTheTunnelIsShownThenTheScreenConnects() {
        settings("INT_CON_ACTIVE" to true, "INTERSTITIAL_CONNECT_AD_UNIT" to AD_UNIT, "LOAD_ADS_BY_VPN" to true)
        val activity = connect()
        idle(10_000)
        // Through the tunnel the connect broadcast comes first, before the ad's events, then the
        // UI update and the connected state.
        assertEquals(listOf(CONNECT, "v2dark2vpnUpdateUiStateBroadCastIntentFilter", UI_CONNECTED), broadcasts())
        assertEquals(listOf("IntConAdLoaded78.2", "IntConAdShowedFullScreenContent78.2", "IntConAdImpression78.2",
            "IntConAdDismissedFullScreenContent78.2"), events())
        assertOpenedConnected(activity)
    }

    @Test fun clickToConnectKeepsTheScreenAfterTheAd() {
        settings("INT_CON_ACTIVE" to true, "INTERSTITIAL_CONNECT_AD_UNIT" to AD_UNIT, "LOAD_ADS_BY_VPN" to true, "CLICK_TO_CON" to true)
        val activity = connect()
        idle(10_000)
        // With CLICK_TO_CON the connected state is still broadcast, but no screen opens and this
        // one stays.
        assertTrue(UI_CONNECTED in broadcasts())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test fun adWithoutTheTunnelStartsItWhenClosed() {
        settings("INT_CON_ACTIVE" to true, "INTERSTITIAL_CONNECT_AD_UNIT" to AD_UNIT)
        val activity = connect()
        idle(10_000)
        // Without the tunnel the UI update comes first and the connect broadcast only after the
        // ad.
        assertEquals(listOf("v2dark2vpnUpdateUiStateBroadCastIntentFilter", CONNECT), broadcasts())
        assertOpenedConnected(activity)
    }

    @Test fun failedLoadThroughTheTunnelConnectsWithoutAnAd() {
        // The unit "bad" fails to load: one FailedToLoad event, adHandled set, and the connect and
        // connected broadcasts with no UI update between.
        settings("INT_CON_ACTIVE" to true, "INTERSTITIAL_CONNECT_AD_UNIT" to "bad", "LOAD_ADS_BY_VPN" to true)
        val activity = connect()
        idle(10_000)
        assertTrue(activity.adHandled)
        assertEquals(listOf(CONNECT, UI_CONNECTED), broadcasts())
        assertEquals(listOf("IntConAdFailedToLoad78.2"), events())
        assertOpenedConnected(activity)
    }

    @Test fun failedLoadWithoutTheTunnelStartsItAndConnects() {
        settings("INT_CON_ACTIVE" to true, "INTERSTITIAL_CONNECT_AD_UNIT" to "bad")
        val activity = connect()
        idle(10_000)
        // Here only the connect broadcast goes out, yet the connected screen still opens.
        assertEquals(listOf(CONNECT), broadcasts())
        assertOpenedConnected(activity)
    }

    @Test fun failedShowStillConnects() {
        settings("INT_CON_ACTIVE" to true, "INTERSTITIAL_CONNECT_AD_UNIT" to AD_UNIT, "LOAD_ADS_BY_VPN" to true)
        val activity = connect()
        idle(1000)
        // The ad must be held by now, or !! throws; showing it here is expected to log
        // FailedToShowFullScreenContent, and the flow still connects.
        activity.interstitialAd!!.show(activity)
        idle(10_000)
        assertTrue(activity.adHandled)
        assertTrue("IntConAdFailedToShowFullScreenContent78.2" in events())
        assertOpenedConnected(activity)
    }

    @Test fun withoutAnAdUnitItConnectsAtOnce() {
        // The flag without a unit takes the no-ad branch: step 3 is posted and only the connect
        // broadcast follows.
        settings("INT_CON_ACTIVE" to true)
        val activity = connect()
        idle(10_000)
        assertTrue(activity.adHandled)
        assertEquals(listOf(CONNECT), broadcasts())
        assertOpenedConnected(activity)
    }

    @Test fun backWhileConnectingStopsTheTunnel() {
        settings("INT_CON_ACTIVE" to true, "INTERSTITIAL_CONNECT_AD_UNIT" to AD_UNIT)
        val activity = connect()
        // Back comes before the ad with tunnel loading off, so disconnectAfterAd stays false and
        // stop is the only broadcast; no screen opens.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(10_000)
        assertTrue(activity.cancelled)
        assertFalse(activity.disconnectAfterAd)
        assertEquals(listOf(STOP), broadcasts())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun backWhileTheTunnelAdShowsStopsTheTunnelAfterIt() {
        settings("INT_CON_ACTIVE" to true, "INTERSTITIAL_CONNECT_AD_UNIT" to AD_UNIT, "LOAD_ADS_BY_VPN" to true, "CLICK_TO_CON" to true)
        val activity = connect()
        idle(1000)
        // With tunnel loading on and an ad held, back defers the stop: it is absent at first and
        // arrives last, after the connected state.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.disconnectAfterAd)
        assertEquals(listOf(CONNECT, "v2dark2vpnUpdateUiStateBroadCastIntentFilter"), broadcasts())
        idle(10_000)
        assertEquals(listOf(CONNECT, "v2dark2vpnUpdateUiStateBroadCastIntentFilter", UI_CONNECTED, STOP), broadcasts())
    }

    @Test fun stopBroadcastCancelsTheConnectFlow() {
        settings("INT_CON_ACTIVE" to true, "INTERSTITIAL_CONNECT_AD_UNIT" to AD_UNIT)
        val activity = connect()
        // Sent from the app's context, so the not-exported receiver gets it; the flow ends
        // cancelled and finishing with nothing started.
        app.sendBroadcast(Intent(STOP))
        idle(10_000)
        assertTrue(activity.cancelled)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun connectedScreenShowsTheServerAndGoesBack() {
        val flag = File(app.cacheDir, "de.png")
        // A 6 by 4 PNG in the cache dir serves as the flag; quality 100 has no effect for lossless
        // PNG.
        flag.outputStream().use { Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, ConnectedActivity::class.java).putExtra("flag", flag.toURI().toString()).putExtra("name", "Germany")
        val activity = Robolectric.buildActivity(ConnectedActivity::class.java, intent).setup().get()
        assertEquals("Germany", activity.binding.tvGoodTo.text.toString())
        // The flag loads asynchronously, so the test waits for a drawable before checking its
        // 6-pixel width.
        assertTrue(waitFor { activity.binding.ivCountryFlag.drawable != null })
        assertEquals(6, activity.binding.ivCountryFlag.drawable.intrinsicWidth)

        val root = activity.findViewById<android.view.View>(R.id.split_screen_content_area)
        // Insets of 1, 2, 3, 4 on the content root are expected to become its padding, as
        // InsetsListener sets it.
        ViewCompat.dispatchApplyWindowInsets(root, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build())
        assertEquals(listOf(1, 2, 3, 4), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))

        activity.binding.btClose.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test fun connectedScreenWithoutNameKeepsTheTextAndShowsThePlaceholderFlag() {
        // No name extra and a flag file that does not exist: the good_to_go text stays and
        // FlagRequestOption's placeholder is expected.
        val intent = Intent(app, ConnectedActivity::class.java).putExtra("flag", "file:///missing/flag.png")
        val activity = Robolectric.buildActivity(ConnectedActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.good_to_go), activity.binding.tvGoodTo.text.toString())
        val flagView: ImageView = activity.binding.ivCountryFlag
        assertTrue(waitFor { flagView.drawable != null })
        assertEquals(R.drawable.flag_placeholder, shadowOf(flagView.drawable).createdFromResId)
        activity.binding.btMainPage.performClick()
        assertTrue(activity.isFinishing)
    }
}
