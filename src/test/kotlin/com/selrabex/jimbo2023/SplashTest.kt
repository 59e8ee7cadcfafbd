/*
 * Checks SecondSplashActivity, the manifest's launcher: its tip text and logo, the 200 ms hop to
 * MainActivity on a plain start, the smart-connect interstitial chosen from launch count and
 * interval, the smart-disconnect ad loaded alongside, and how openUrl picks an app. The timers
 * behind the ads run off the main thread, so those tests poll with waitFor(), which also runs
 * posted work through idle(). startedMain() reads Robolectric's queue of started intents.
 */
package com.selrabex.jimbo2023

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import com.selrabex.jimbo2023.app.ui.secondsplash.SecondSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import smartdisconnect.SmartDisconnectAd
import state.AppState

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private fun launch(): ActivityController<SecondSplashActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails early if the manifest's launcher is no longer SecondSplashActivity.
        assertEquals(SecondSplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SecondSplashActivity::class.java, intent).setup()
    }

    private fun startedMain(splash: SecondSplashActivity) =
        shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test fun launcherShowsTheSecondSplash() {
        settings()
        val splash = launch().get()
        // The raw id is expected to resolve to the same view as the binding's tvQuestion.
        val question = splash.findViewById<TextView>(0x7f0a028d)
        assertSame(splash.binding.tvQuestion, question)
        assertTrue(question.isShown)
        assertNotNull(splash.binding.ivLogo.drawable)
        // Lottie loads its composition off the main thread, hence the poll.
        assertTrue(waitFor { splash.binding.lottieAnimation.composition != null })
    }

    @Test fun tipQuestionIsSpelledOutThenItsAnswer() {
        settings()
        val start = SystemClock.uptimeMillis()
        // Robolectric runs animation frames at once, moving its clock on by each frame
        val splash = launch().get()
        val question = splash.binding.tvQuestion.text.toString()
        // The answer is looked up from whichever of the three tips was picked; a question outside
        // them gives null and fails the check below.
        val answer = listOf(R.string.tip1 to R.string.tip1_answer, R.string.tip2 to R.string.tip2_answer, R.string.tip3 to R.string.tip3_answer)
            .map { (q, a) -> app.getString(q) to app.getString(a) }.toMap()[question]
        assertEquals(answer, splash.binding.tvTitle.text.toString())
        // At least 333 ms of looper time per character spelled out: a 20-character question and a
        // 10-character answer need 9990 ms.
        assertTrue(SystemClock.uptimeMillis() - start >= 333L * (question.length + answer!!.length))
    }

    @Test fun plainStartOpensTheMainScreenAfter200ms() {
        settings()
        // Marks the splash as not yet shown so the plain path runs.
        AppState.setSplashShown(false)
        val controller = launch()
        val splash = controller.get()
        assertTrue(splash.canExit)
        idle(200)
        assertTrue(startedMain(splash))
        assertTrue(splash.isFinishing)
        assertTrue(AppState.splashShown)
        // Unlike the leave-during-timer case below, a normal finish sends no STOP on destroy.
        controller.pause().stop().destroy()
        assertFalse(STOP in broadcasts())
    }

    @Test fun smartConnectAdIsShownAndClosingItProceeds() {
        settings("IS_IRANIAN_USER" to true, "INT_SMART_CON_ACTIVE" to true, "INTERSTITIAL_SMART_CONNECT_AD_UNIT" to AD_UNIT,
            "APP_LAUNCH_COUNT" to 5, "INT_SMART_CON_INTERVAL" to 3)
        val splash = launch().get()
        assertTrue(waitFor { startedMain(splash) })
        assertTrue(splash.isAdLoaded)
        assertTrue("SmartConnectAd ShowedFullScreenContent78.2" in events())
        assertTrue(splash.timer!!.isCancelled)
    }

    @Test fun launchCountEqualToTheIntervalSkipsTheAdButStillRequestsIt() {
        settings("FOREIGN_SMART" to true, "INT_SMART_CON_ACTIVE" to true, "INTERSTITIAL_SMART_CONNECT_AD_UNIT" to AD_UNIT,
            "APP_LAUNCH_COUNT" to 3, "INT_SMART_CON_INTERVAL" to 3)
        val splash = launch().get()
        // MainActivity must open within 2 s, without waiting for the ad.
        assertTrue(waitFor(2) { startedMain(splash) })
        idle(1000)
        assertTrue(splash.isAdLoaded)
        assertFalse(events().any { it.startsWith("SmartConnectAd Showed") })
    }

    @Test fun failedSmartConnectLoadSkipsTheAd() {
        settings("IS_IRANIAN_USER" to true, "INT_SMART_CON_ACTIVE" to true, "INTERSTITIAL_SMART_CONNECT_AD_UNIT" to "not-a-unit",
            "APP_LAUNCH_COUNT" to 5, "INT_SMART_CON_INTERVAL" to 3)
        val splash = launch().get()
        assertTrue(waitFor { startedMain(splash) })
        assertFalse(splash.isAdLoaded)
        // The failed load logs no SmartConnectAd event at all, not even a failure.
        assertFalse(events().any { it.startsWith("SmartConnectAd") })
    }

    @Test fun withNoAdTheSecondTickProceeds() {
        settings("IS_IRANIAN_USER" to true, "INT_SMART_CON_ACTIVE" to true, "APP_LAUNCH_COUNT" to 5, "INT_SMART_CON_INTERVAL" to 3)
        val splash = launch().get()
        val started = System.currentTimeMillis()
        assertTrue(waitFor { startedMain(splash) })
        // With no unit key the ad never loads. The move to main comes on the later tick, at least
        // 2.5 s of wall-clock time after launch.
        assertTrue(System.currentTimeMillis() - started >= 2500)
    }

    @Test fun smartDisconnectAdIsLoadedTogetherAndDroppedWhenClosed() {
        settings("IS_IRANIAN_USER" to true, "LOAD_SMART_TOGETHER" to true, "INT_SMART_DISCONNECT_ACTIVE" to true,
            "INTERSTITIAL_SMART_DISCONNECT_AD_UNIT" to AD_UNIT, "APP_LAUNCH_COUNT" to 2, "INT_SMART_DISCONNECT_INTERVAL" to 2)
        val splash = launch().get()
        idle(1000)
        val ad = splash.smartDisconnectAd
        assertNotNull(ad)
        // The splash and the static SmartDisconnectAd.interstitialAd hold the same ad object.
        assertSame(ad, SmartDisconnectAd.interstitialAd)
        ad!!.show(splash)
        // 10 s takes the show past its dismissal, which clears both references.
        idle(10_000)
        assertNull(splash.smartDisconnectAd)
        assertNull(SmartDisconnectAd.interstitialAd)
        assertTrue("SmartDisconnectAd DismissedFullScreenContent78.2" in events())
    }

    @Test fun failedSmartDisconnectLoadKeepsNoAd() {
        settings("FOREIGN_SMART" to true, "LOAD_SMART_TOGETHER" to true, "INT_SMART_DISCONNECT_ACTIVE" to true,
            "INTERSTITIAL_SMART_DISCONNECT_AD_UNIT" to "bad")
        // The static field is cleared first, so the null checks below speak for this launch only.
        SmartDisconnectAd.interstitialAd = null
        val splash = launch().get()
        idle(1000)
        assertNull(splash.smartDisconnectAd)
        assertNull(SmartDisconnectAd.interstitialAd)
        assertTrue("SmartDisconnectAd Failed78.2" in events())
    }

    @Test fun leavingDuringTheAdTimerFinishesAndDestroyingStopsTheTunnel() {
        settings("IS_IRANIAN_USER" to true, "INT_SMART_CON_ACTIVE" to true, "APP_LAUNCH_COUNT" to 5, "INT_SMART_CON_INTERVAL" to 3)
        // A smart run is marked as going so the test can see pausing clear it.
        AppState.setSmartRunning(true)
        val controller = launch()
        val splash = controller.get()
        // Pausing while the ad timer runs finishes the splash, cancels the timer and ends the
        // smart run; destroying it afterwards sends STOP.
        controller.pause()
        assertTrue(splash.isFinishing)
        assertTrue(splash.timer!!.isCancelled)
        assertFalse(AppState.smartRunning)
        controller.stop().destroy()
        assertTrue(STOP in broadcasts())
    }

    @Test fun openUrlPinsTheAppForTheLinkAndFallsBackToAnyHandler() {
        settings()
        val splash = launch().get()
        // Discards whatever the splash started itself, so the reads below see only openUrl's
        // intents.
        shadowOf(splash).nextStartedActivity
        splash.openUrl("https://example.com/a")
        // Web links are pinned to com.android.chrome and market links to com.android.vending. With
        // checkActivities off, Robolectric records the pinned intents without resolving them.
        assertEquals("com.android.chrome", shadowOf(splash).nextStartedActivity.`package`)
        splash.openUrl("market://details?id=x")
        assertEquals("com.android.vending", shadowOf(splash).nextStartedActivity.`package`)

        val browser = ComponentName("org.browser", "org.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        // From here a start that no installed activity resolves throws. The only https handler is
        // the added browser, so the pinned start fails and openUrl is expected to retry with no
        // package and the same link.
        shadowOf(app).checkActivities(true)
        splash.openUrl("https://instagram.com/p/1")
        val fallback = shadowOf(splash).nextStartedActivity
        assertNull(fallback.`package`)
        assertEquals(Uri.parse("https://instagram.com/p/1"), fallback.data)
    }
}
