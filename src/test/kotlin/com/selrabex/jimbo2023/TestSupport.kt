/*
 * Shared helpers for the Robolectric tests. settings() seeds the default SharedPreferences and
 * empties the recorded analytics events; a test calls it before building any activity, so the app
 * finds those values when it starts. idle() and waitFor() move the paused main looper, and
 * broadcasts() and events() read back what the app sent and logged.
 */
package com.selrabex.jimbo2023

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Has the ca-app-pub-<digits>/<digits> form that FullScreenAd fills; "bad" in the tests does not.
 */
const val AD_UNIT = "ca-app-pub-3940256099942544/1033173712"
const val STOP = "v2dark2vpnStopV2rayServiceAndDisconnectIntentFilter"
const val CONNECT = "v2dark2vpnconnectV2rayBroadCastIntentFilter"
const val UI_CONNECTED = "v2dark2vpnchangeUiStateToConnectedBroadCastIntentFilter"

val app: Application get() = RuntimeEnvironment.getApplication()

/** Puts settings.AppSettingKey values into the app's SharedPreferences, as a start would find them, and clears the analytics events kept so far. */
fun settings(vararg values: Pair<String, Any>) {
    // clear() comes first, so keys from an earlier settings() call don't survive, and commit()
    // writes before any activity reads. Values other than Boolean and Int, such as a Long, are
    // stored as strings.
    val editor = PreferenceManager.getDefaultSharedPreferences(app).edit().clear()
    for ((key, value) in values) when (value) {
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        else -> editor.putString(key, value.toString())
    }
    editor.commit()
    FirebaseAnalytics.getInstance(app).events.clear()
}

/**
 * Moves the looper clock on by millis and runs every task due by then; 0 runs only what is due
 * now.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until the condition holds, for work that other threads post (timers, Coil). */
fun waitFor(seconds: Long = 10, condition: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) return false
        // Each round waits 20 ms of real time for other threads, then moves the looper 250 ms.
        Thread.sleep(20)
        idle(250)
    }
    return true
}

fun broadcasts(): List<String?> = shadowOf(app).broadcastIntents.map(Intent::getAction)

fun events(): List<String> = FirebaseAnalytics.getInstance(app).events.map { it.name }
