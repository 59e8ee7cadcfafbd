/*
 * A static slot that SplashAdCallback type 0 empties when its ad closes or fails to show.
 */
package smartdisconnect;

import com.google.android.gms.ads.interstitial.InterstitialAd;

// The smart-disconnect interstitial loaded on the splash, kept for the screens after it.
public final class SmartDisconnectAd {
    public static InterstitialAd interstitialAd;
}
