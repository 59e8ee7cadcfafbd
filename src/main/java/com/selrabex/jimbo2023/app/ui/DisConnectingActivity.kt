/*
 * Shows the disconnecting layout and posts DisconnectingLoadRunnable step 0; onAdLoadFinished
 * posts step 1, and continueDisconnect reveals the positive button, whose clicks go to
 * DisconnectingClickListener type 0 while back goes to type 1.
 */
package com.selrabex.jimbo2023.app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import app.disconnect.ads.DisconnectingClickListener
import app.disconnect.ads.DisconnectingLoadRunnable
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import databinding.DisconnectingBinding

/** Stops the tunnel, then offers the done button, which shows the disconnect ad when one loaded. */
class DisConnectingActivity : AppCompatActivity(), OnUserEarnedRewardListener {
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var rewardedInterstitialAd: RewardedInterstitialAd? = null
    @JvmField var logTag = "DisConnectingActivity"
    lateinit var binding: DisconnectingBinding

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DisconnectingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.positiveButton.setOnClickListener(DisconnectingClickListener(this, 0))
        // Back asks before leaving.
        onBackPressedDispatcher.addCallback(this) {
            // The enabled callback replaces the default back handling, so back no longer finishes
            // the screen by itself; the root view stands in for a clicked view.
            DisconnectingClickListener(this@DisConnectingActivity, 1).onClick(binding.root)
        }
        // Posted, so step 0 runs after onCreate returns and binding is set.
        handler.post(DisconnectingLoadRunnable(this, 0))
    }

    fun onAdLoadFinished() {
        // Posted rather than run, so the load callback returns before step 1 runs.
        handler.post(DisconnectingLoadRunnable(this, 1))
    }

    fun continueDisconnect() {
        binding.positiveButton.visibility = View.VISIBLE
    }

    // The tunnel is already stopped here: the reward asks for nothing more.
    override fun onUserEarnedReward(rewardItem: RewardItem) {
    }
}
