// Stand-in for Google Mobile Ads (not served here): an interstitial ad (see FullScreenAd for what it does).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class InterstitialAd extends FullScreenAd {
    /**
     * Ignores context and request, which the real SDK uses to fetch.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request, InterstitialAdLoadCallback callback) {
        deliver(adUnitId, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        present(null);
    }
}
