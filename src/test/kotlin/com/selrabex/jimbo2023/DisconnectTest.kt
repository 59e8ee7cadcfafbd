/*
 * Drives the disconnect flow under Robolectric: DisConnectingActivity, which sends the stop
 * broadcast and then offers an ad; MainActivity's disconnect button with and without
 * LOAD_ADS_BY_VPN; the rewarded-ad wait dialog; the connected toast; and ServerActivity's update
 * dialog. Each test first calls settings() to fill the preferences the app reads. It then moves
 * the paused main looper with idle(), so FullScreenAd's 1000 ms load and 5000 ms show run on a
 * known clock. Results are checked through broadcasts() and the analytics events() from
 * TestSupport.
 */
package com.selrabex.jimbo2023

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.disconnect.ads.DialogDismissListener
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import settings.AppSettingKey

@RunWith(RobolectricTestRunner::class)
class DisconnectTest {
    /**
     * Starts the disconnecting screen and checks its fixed opening: the button is hidden, and 3100
     * ms later the first broadcast is STOP and the button shows. Every caller therefore already
     * has one STOP in broadcasts(), and an ad load begun at creation has had its 1000 ms to
     * answer.
     */
    private fun disconnecting(): DisConnectingActivity {
        val activity = Robolectric.buildActivity(DisConnectingActivity::class.java).setup().get()
        assertEquals(View.INVISIBLE, activity.binding.positiveButton.visibility)
        idle(3100)
        assertEquals(STOP, broadcasts().first())
        assertEquals(View.VISIBLE, activity.binding.positiveButton.visibility)
        return activity
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test fun disconnectingShowsTheRewardedAdWhenDone() {
        // Both ad kinds are switched on with a unit that fills; the checks below expect the
        // rewarded ad to be loaded and shown while the interstitial stays null.
        settings("REW_INT_DIS_ACTIVE" to true, "REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT" to AD_UNIT,
            "INT_DIS_ACTIVE" to true, "INTERSTITIAL_DISCONNECT_AD_UNIT" to AD_UNIT)
        val activity = disconnecting()
        assertEquals(null, activity.interstitialAd)
        activity.binding.positiveButton.performClick()
        // The click starts the ad instead of finishing. The screen stays until the ad is
        // dismissed, and 10 s covers the 5000 ms the ad stays up.
        assertFalse(activity.isFinishing)
        idle(10_000)
        assertEquals(listOf("RewIntDisReqload78.2", "RewIntDisAdLoaded78.2", "RewIntDisAdShowedFullScreenContent78.2",
            "RewIntDisAdImpression78.2", "RewIntDisAdDismissedFullScreenContent78.2"), events())
        // Once the ad is dismissed, its reference is dropped and the screen finishes.
        assertNull(activity.rewardedInterstitialAd)
        assertTrue(activity.isFinishing)
    }

    @Test fun disconnectingShowsTheInterstitialWhenDone() {
        settings("INT_DIS_ACTIVE" to true, "INTERSTITIAL_DISCONNECT_AD_UNIT" to AD_UNIT)
        val activity = disconnecting()
        activity.binding.positiveButton.performClick()
        idle(10_000)
        assertTrue("IntDisAdDismissedFullScreenContent78.2" in events())
        assertNull(activity.interstitialAd)
        assertEquals("Disconnected", activity.binding.messageText.text.toString())
    }

    @Test fun disconnectingWithoutAnAdOrWithAFailedLoadJustFinishes() {
        // null leaves the unit key out of the preferences; "bad" fails the unit id pattern, so the
        // load answers with a failure. settings() clears preferences and events each round, so the
        // two rounds don't mix.
        for (unit in listOf(null, "bad")) {
            settings(*listOfNotNull("INT_DIS_ACTIVE" to true, unit?.let { "INTERSTITIAL_DISCONNECT_AD_UNIT" to it }).toTypedArray())
            val activity = disconnecting()
            activity.binding.positiveButton.performClick()
            // idle() moves no time on, so the failure, posted 1000 ms after the request, must
            // already have arrived during disconnecting()'s 3100 ms; the click then finishes at
            // once.
            idle()
            assertTrue(activity.isFinishing)
            assertEquals(if (unit == null) listOf() else listOf("IntDisReqload78.2", "IntDisAdFailedToLoad78.2"), events())
        }
    }

    @Test fun backAsksBeforeLeavingTheDisconnectingScreen() {
        settings()
        val activity = disconnecting()
        activity.onBackPressedDispatcher.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(0x7f13006c), dialog.findViewById<TextView>(R.id.message_text).text.toString())
        // The negative button only closes the dialog; the screen stays open.
        dialog.findViewById<Button>(R.id.negative_button).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.positive_button).performClick()
        assertFalse(dialog.isShowing)
        // Two STOPs: one from disconnecting()'s wait and one from confirming.
        assertEquals(listOf(STOP, STOP), broadcasts())
        assertTrue(activity.isFinishing)
    }

    @Test fun mainScreenWaitsForTheInterstitialThenShowsItOnDisconnect() {
        settings("LOAD_ADS_BY_VPN" to true, "INT_DIS_ACTIVE" to true, "INTERSTITIAL_DISCONNECT_AD_UNIT" to AD_UNIT)
        val activity = main()
        // Until the interstitial load answers, the button is disabled and the progress bar shown;
        // 1000 ms is exactly the load delay.
        assertFalse(activity.binding.disconnectButton.isEnabled)
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        idle(1000)
        assertTrue(activity.binding.disconnectButton.isEnabled)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        activity.binding.disconnectButton.performClick()
        idle(10_000)
        // On the interstitial path STOP goes out at the click, ahead of the ad event broadcast;
        // the rewarded path below sends them the other way round.
        assertEquals(listOf(STOP, "v2dark2vpnAdEventBroadCastIntentFilter"), broadcasts())
        assertNull(activity.interstitialAd)
    }

    @Test fun mainScreenDisconnectsAtOnceWhenTheInterstitialFailed() {
        settings("LOAD_ADS_BY_VPN" to true, "INT_DIS_ACTIVE" to true, "INTERSTITIAL_DISCONNECT_AD_UNIT" to "bad")
        val activity = main()
        idle(1000)
        assertTrue(activity.binding.disconnectButton.isEnabled)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        activity.binding.disconnectButton.performClick()
        // No idle after the click: with the load failed, STOP is sent synchronously and no ad
        // event follows.
        assertEquals(listOf(STOP), broadcasts())
    }

    @Test fun mainScreenWithoutAdsByVpnOpensTheDisconnectingScreen() {
        settings()
        val activity = main()
        activity.binding.disconnectButton.performClick()
        // Without LOAD_ADS_BY_VPN the button only starts the disconnecting screen;
        // nextStartedActivity takes that intent off Robolectric's queue.
        assertEquals(DisConnectingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun rewardedAdLoadedWhileTheDialogShowsIsShownAndRewardDisconnects() {
        settings("LOAD_ADS_BY_VPN" to true, "REW_INT_DIS_ACTIVE" to true, "REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT" to AD_UNIT)
        val activity = main()
        activity.binding.disconnectButton.performClick()
        // The click opens a wait dialog that can't be cancelled while the rewarded ad loads.
        val dialog = activity.adDialog!!
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        // After the 1000 ms load the dialog closes and the ad is shown.
        idle(1000)
        assertFalse(dialog.isShowing)
        assertTrue("RewIntDisAdShowedFullScreenContent78.2" in events())
        idle(10_000)
        // FullScreenAd gives the reward 5000 ms into the show, just before dismissal. The reward
        // sends the ad event first and STOP after it, so here the disconnect waits on the reward.
        assertEquals(listOf("v2dark2vpnAdEventBroadCastIntentFilter", STOP), broadcasts())
        assertNull(activity.rewardedInterstitialAd)
    }

    @Test fun rewardedAdFailureLetsTheDialogBeClosed() {
        settings("LOAD_ADS_BY_VPN" to true, "REW_INT_DIS_ACTIVE" to true, "REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT" to "bad")
        val activity = main()
        activity.binding.disconnectButton.performClick()
        idle(1000)
        val dialog = activity.adDialog!!
        assertTrue(dialog.isShowing)
        // A failed load leaves the dialog up, but makes it cancellable and swaps in the try-again
        // texts.
        assertTrue(shadowOf(dialog).isCancelable)
        assertEquals(app.getString(R.string.our_service_is), activity.dialogBinding!!.titleText.text.toString())
        assertEquals(app.getString(R.string.please_try_again_later), activity.dialogBinding!!.messageText.text.toString())
    }

    @Test fun rewardedAdIsDroppedWhenTheDialogWasDismissed() {
        settings("LOAD_ADS_BY_VPN" to true, "REW_INT_DIS_ACTIVE" to true, "REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT" to AD_UNIT)
        val activity = main()
        activity.binding.disconnectButton.performClick()
        // The dialog is dismissed before the load answers at 1000 ms, so the ad is neither kept
        // nor shown: no event and no broadcast.
        activity.adDialog!!.dismiss()
        idle(10_000)
        assertNull(activity.rewardedInterstitialAd)
        assertEquals(listOf<String>(), events())
        assertEquals(listOf<String>(), broadcasts())
    }

    @Test fun connectedBroadcastTellsTheUserTheyAreProtected() {
        settings()
        main()
        app.sendBroadcast(Intent(UI_CONNECTED))
        idle()
        // MainActivity reacts to the connected action with a toast, checked against a string by
        // its raw resource id.
        assertEquals(app.getString(0x7f130156), ShadowToast.getTextOfLatestToast())
    }

    @Test fun updateDialogOpensTheStoreOrTheSetLink() {
        // null leaves GOOGLE_PLAY_LINK unset, so the expected link is the store URL the app falls
        // back to; a set link is opened as it stands.
        for (link in listOf(null, "https://example.com/app")) {
            settings(*listOfNotNull(link?.let { "GOOGLE_PLAY_LINK" to it }).toTypedArray())
            val activity = Robolectric.buildActivity(ServerActivity::class.java).setup().get()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<Button>(R.id.positive_button).performClick()
            val view = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(Uri.parse(link ?: "https://play.google.com/store/apps/details?id=com.dark.vpn.free"), view.data)
            assertTrue(activity.isFinishing)
            assertFalse(dialog.isShowing)
        }
    }

    @Test fun updateDialogWithoutAStoreAppKeepsTheScreen() {
        settings()
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // nothing resolves; the screen is then expected to stay open.
        shadowOf(app).checkActivities(true)
        val activity = Robolectric.buildActivity(ServerActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.positive_button).performClick()
        assertFalse(activity.isFinishing)
    }

    @Test fun laterButtonsStoreTheUpdateTime() {
        settings()
        for (type in listOf(4, 6)) {
            val dialog = Dialog(app).apply { show() }
            // before is taken just ahead of the click, so a stored time at or after it shows the
            // time was written now, for both dialog types.
            val before = System.currentTimeMillis()
            DialogDismissListener(dialog, type).onClick(null)
            assertTrue(AppSettingKey.LAST_UPDATE_TIME.long >= before)
            assertFalse(dialog.isShowing)
        }
    }
}
