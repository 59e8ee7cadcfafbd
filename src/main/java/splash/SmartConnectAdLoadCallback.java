/*
 * Talks to SmartAdTimerTask only through shared state: the activity's ad and loaded flag, or the
 * skip box both hold.
 */
package splash;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selrabex.jimbo2023.app.ui.secondsplash.SecondSplashActivity;

import kotlin.jvm.internal.Ref;

/**
 * Load callback for the smart-connect interstitial. A loaded ad is kept for SmartAdTimerTask to
 * show; a failed load sets skip, so the next tick proceeds without an ad.
 */
public final class SmartConnectAdLoadCallback extends InterstitialAdLoadCallback {
    public final SecondSplashActivity activity;
    public final Ref.BooleanRef skip;

    public SmartConnectAdLoadCallback(SecondSplashActivity activity, Ref.BooleanRef skip) {
        this.activity = activity;
        this.skip = skip;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.setInterstitialAd(interstitialAd);
        // The check needs both the flag and a non-null ad, so neither alone lets a tick show it.
        activity.setAdLoaded(true);
        // Closing the ad, or failing to show it, leaves the splash.
        interstitialAd.setFullScreenContentCallback(new SplashAdCallback(activity, 1));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Neither the ad nor the flag is set, and skip is tested first in the check, so the next
        // tick proceeds.
        skip.element = true;
    }
}
