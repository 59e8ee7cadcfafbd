// Stand-in for Google Mobile Ads (not served here): what the interstitial and the rewarded interstitial
// share. No ad is fetched or drawn: a load answers on the main looper after LOAD_MILLIS, filling for a
// well-formed unit id (ca-app-pub-<digits>/<digits>) and failing as an invalid request otherwise; a show
// runs showed and impression on the main looper, then, SHOW_MILLIS later, the reward (if any) and
// dismissed, as if the user watched it and closed it; a second show of one ad fails to show.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.regex.Pattern;

public abstract class FullScreenAd {
    public static final String DOMAIN = "com.google.android.gms.ads";
    public static final long LOAD_MILLIS = 1000;
    public static final long SHOW_MILLIS = 5000;
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected static <AdT> void deliver(String adUnitId, AdT ad, AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches()) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: ad unit id '" + adUnitId + "'", DOMAIN));
            }
        }, LOAD_MILLIS);
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        Handler main = new Handler(Looper.getMainLooper());
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            main.post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown.", DOMAIN));
            });
            return;
        }
        shown = true;
        main.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
        main.postDelayed(() -> {
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {
            });
            if (callback != null) callback.onAdDismissedFullScreenContent();
        }, SHOW_MILLIS);
    }
}
