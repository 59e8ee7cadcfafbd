/*
 * Either requests the connect interstitial, sending the connect broadcast first when ads load
 * through the tunnel (callback type 0, else type 1), or posts ConnectingRunnable step 3 when no ad
 * applies. A back press or handleReceivedMessage sets cancelled, after which continueConnecting
 * posts nothing; completeConnection passes the server extras on to ConnectedActivity.
 */
package com.selrabex.jimbo2023.app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.disconnect.ads.ConnectingAdLoadCallback
import app.disconnect.ads.ConnectingRunnable
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.selrabex.jimbo2023.app.ui.connected.ConnectedActivity
import settings.AppSettingKey

/**
 * Connects to the server chosen by the "flag" and "name" extras, showing the connect interstitial
 * first when one is set, then opens ConnectedActivity.
 */
class ConnectingActivity : AppCompatActivity() {
    /**
     * Null until an ad is assigned; onInterstitialLoadFinished shows it, and a back press with it
     * set under tunnel loading defers the stop.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var disconnectAfterAd = false
    @JvmField var adHandled = false
    @JvmField var cancelled = false

    private val handler = Handler(Looper.getMainLooper())

    // A stop broadcast from anywhere cancels the connect flow.
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handler.post(ConnectingRunnable(this@ConnectingActivity, 4))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        // Not exported, so only broadcasts from within the app arrive, which can include the stop
        // this screen sends on back; onDestroy unregisters it.
        ContextCompat.registerReceiver(this, messageReceiver,
            IntentFilter("v2dark2vpnStopV2rayServiceAndDisconnectIntentFilter"), ContextCompat.RECEIVER_NOT_EXPORTED)

        onBackPressedDispatcher.addCallback(this) {
            cancelled = true
            // An ad loaded through the tunnel still needs it: the tunnel is stopped once the ad closes.
            if (AppSettingKey.LOAD_ADS_BY_VPN.getBoolean() && interstitialAd != null) {
                disconnectAfterAd = true
            } else {
                sendBroadcast(Intent("v2dark2vpnStopV2rayServiceAndDisconnectIntentFilter"))
            }
            // finish() runs on both branches; the branch only chooses whether the tunnel stops now
            // or after the ad.
            finish()
        }

        val adUnit = AppSettingKey.INTERSTITIAL_CONNECT_AD_UNIT.getString()
        // A null unit, the default for an unset key, takes the no-ad branch even with the flag on.
        if (AppSettingKey.INT_CON_ACTIVE.getBoolean() && adUnit != null) {
            // Through the VPN the tunnel is started first and the ad is requested over it.
            val type = if (AppSettingKey.LOAD_ADS_BY_VPN.getBoolean()) {
                sendBroadcast(Intent("v2dark2vpnconnectV2rayBroadCastIntentFilter"))
                0
            } else 1
            InterstitialAd.load(this, adUnit, AdManagerAdRequest.Builder().build(), ConnectingAdLoadCallback(this, type))
        } else {
            handler.post(ConnectingRunnable(this, 3))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(messageReceiver)
    }

    fun canContinue(): Boolean = !isFinishing && !isDestroyed

    /**
     * With an ad on a live screen it shows it; otherwise it runs step 3 directly rather than
     * posting it, the same step the no-ad branch posts.
     */
    fun onInterstitialLoadFinished() {
        val ad = interstitialAd
        if (ad != null && canContinue()) {
            ad.show(this)
        } else {
            ConnectingRunnable(this, 3).run()
        }
    }

    fun onVpnInterstitialLoadFailed() {
        ConnectingRunnable(this, 3).run()
    }

    /**
     * The last gate before step 0: a screen finishing or destroyed meanwhile also stops it here.
     */
    fun continueConnecting() {
        if (canContinue() && !cancelled) {
            handler.post(ConnectingRunnable(this, 0))
        }
    }

    fun completeConnection() {
        startActivity(Intent(this, ConnectedActivity::class.java)
            .putExtra("flag", intent.getStringExtra("flag"))
            .putExtra("name", intent.getStringExtra("name")))
        finish()
    }

    fun handleReceivedMessage() {
        cancelled = true
        finish()
    }
}
