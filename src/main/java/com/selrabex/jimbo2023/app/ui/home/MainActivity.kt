/*
 * disconnect() picks the way out, and finishDisconnect sends the stop broadcast either at once or
 * from onUserEarnedReward. When ads load through the tunnel and the disconnect interstitial is
 * set, the button waits disabled under a spinner while InterstitialLoadCallback type 1 runs. The
 * connected receiver's coroutine runs in lifecycleScope, which cancels it when the activity is
 * destroyed.
 */
package com.selrabex.jimbo2023.app.ui.home

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.disconnect.ads.InterstitialLoadCallback
import app.disconnect.ads.RewardedInterstitialLoadCallback
import binding.DialogBinding
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity
import databinding.MainBinding
import dialog.AdDialog
import home.DialogDismissCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.AppSettingKey

/** The main screen: disconnects, showing the disconnect ad first when one is set. */
class MainActivity : AppCompatActivity(), OnUserEarnedRewardListener {
    lateinit var binding: MainBinding
    /**
     * Read when the button is clicked; with tunnel loading on and no rewarded unit, a null here
     * makes disconnect() stop the tunnel at once.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * adDialog and dialogBinding are set together when the rewarded path starts and stay null
     * otherwise.
     */
    @JvmField var adDialog: AdDialog? = null
    @JvmField var dialogBinding: DialogBinding? = null
    @JvmField var loadingDialog: Dialog? = null
    @JvmField val tag = "MainActivity"

    // The tunnel reports it is up: hide the loading dialog and tell the user.
    private val connectedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(block = DialogDismissCoroutine(this@MainActivity, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ContextCompat.registerReceiver(this, connectedReceiver,
            IntentFilter("v2dark2vpnchangeUiStateToConnectedBroadCastIntentFilter"), ContextCompat.RECEIVER_NOT_EXPORTED)

        val adUnit = AppSettingKey.INTERSTITIAL_DISCONNECT_AD_UNIT.getString()
        // All three must hold; otherwise the button stays enabled and no spinner shows.
        if (AppSettingKey.LOAD_ADS_BY_VPN.getBoolean() && AppSettingKey.INT_DIS_ACTIVE.getBoolean() && adUnit != null) {
            // The disconnect button waits for the ad's load to end, loaded or not.
            binding.disconnectButton.isEnabled = false
            binding.progressBar.visibility = View.VISIBLE
            InterstitialAd.load(this, adUnit, AdManagerAdRequest.Builder().build(), InterstitialLoadCallback(this, 1))
        }
        binding.disconnectButton.setOnClickListener { disconnect() }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(connectedReceiver)
    }

    /**
     * Checks run in order: without tunnel loading it only opens DisConnectingActivity; otherwise
     * an active rewarded unit wins over a held interstitial. E.g. tunnel loading on, rewarded off,
     * interstitial loaded: the ad shows and no stop is sent here; with no interstitial,
     * finishDisconnect runs at once.
     */
    private fun disconnect() {
        val rewardedAdUnit = AppSettingKey.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString()
        val ad = interstitialAd
        if (!AppSettingKey.LOAD_ADS_BY_VPN.getBoolean()) {
            startActivity(Intent(this, DisConnectingActivity::class.java))
        } else if (AppSettingKey.REW_INT_DIS_ACTIVE.getBoolean() && rewardedAdUnit != null) {
            val newDialogBinding = DialogBinding.inflate(layoutInflater)
            dialogBinding = newDialogBinding
            adDialog = AdDialog(this, newDialogBinding).apply {
                // Not cancelable, so back or an outside tap cannot close it while the rewarded ad
                // loads.
                setCancelable(false)
                show()
            }
            RewardedInterstitialAd.load(this, rewardedAdUnit, AdManagerAdRequest.Builder().build(), RewardedInterstitialLoadCallback(this, 1))
        } else if (ad != null) {
            ad.show(this)
        } else {
            finishDisconnect()
        }
    }

    fun finishDisconnect() {
        sendBroadcast(Intent("v2dark2vpnStopV2rayServiceAndDisconnectIntentFilter"))
    }

    /**
     * Earning the reward is how the rewarded path reaches finishDisconnect in this class; closing
     * that ad without one sends nothing from here.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        finishDisconnect()
    }
}
