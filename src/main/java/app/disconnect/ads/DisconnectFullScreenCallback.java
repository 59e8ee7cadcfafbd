/*
 * Reacts to the full-screen lifecycle of an ad shown from DisConnectingActivity by logging a
 * Firebase Analytics event for each callback. The event name and label depend on type: 0 selects
 * the interstitial names, and any other value selects the rewarded interstitial names. Dismissal
 * and show failure also clear the matching ad field on the activity and finish it, which ends the
 * disconnect screen. Show, impression and click only log. Within this package,
 * InterstitialLoadCallback attaches an instance with type 0 and RewardedInterstitialLoadCallback
 * attaches one with type 1, right after the ad has loaded.
 */
package app.disconnect.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;

import appcontext.AppContextHolder;

import bundle.BundleFactory;

import checks.Checks;

public final class DisconnectFullScreenCallback extends FullScreenContentCallback {
    // 0 for the interstitial ad, any other value for the rewarded interstitial ad
    public final int type;
    /**
     * The screen whose interstitialAd or rewardedInterstitialAd field is cleared and which is
     * finished once the ad is gone.
     */
    public final DisConnectingActivity activity;

    /**
     * Nothing checks type here, so any nonzero value behaves like 1 and picks the rewarded names
     * and the rewardedInterstitialAd field.
     */
    public DisconnectFullScreenCallback(DisConnectingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    // Handle disconnect ad dismissal
    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissal is the normal end of the ad, so each branch drops the activity's reference to
        // the ad that was just shown and then finishes the activity.
        switch (type) {
            case 0: {
                Bundle params = BundleFactory.create("label", "InterstitialDisconnect", "detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisAdDismissedFullScreenContent78.2", params);
                activity.interstitialAd = null;
                activity.finish();
                return;
            }
            default: {
                Bundle params = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisAdDismissedFullScreenContent78.2", params);
                activity.rewardedInterstitialAd = null;
                activity.finish();
                return;
            }
        }
    }

    // Handle disconnect ad failure
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The error is checked before its domain, code and message are read into the event detail.
        Checks.notNull("adError", adError);
        switch (type) {
            case 0: {
                // For code 3 the detail becomes "WithoutVPN - Error: domain: <domain>, code: 3,
                // message: <message>", with a space after "Error:", unlike some of the load
                // callbacks.
                String details = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
                String detailsParam = "WithoutVPN - Error: " + details;
                Checks.notNull("detail", detailsParam);

                Bundle params = BundleFactory.create("label", "InterstitialDisconnect", "detail", detailsParam);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisAdFailedToShowFullScreenContent78.2", params);

                // A failed show ends the screen the same way as a dismissal, so the disconnect
                // flow moves on whether or not the user saw the ad.
                activity.interstitialAd = null;
                activity.finish();
                return;
            }
            default: {
                String details = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
                String detailsParam = "WithoutVPN - Error: " + details;
                Checks.notNull("detail", detailsParam);

                Bundle params = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", detailsParam);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisAdFailedToShowFullScreenContent78.2", params);

                // The rewarded field is cleared here instead of interstitialAd, because this
                // callback only reaches this branch for the rewarded ad.
                activity.rewardedInterstitialAd = null;
                activity.finish();
                return;
            }
        }
    }

    // Handle disconnect ad showing
    @Override
    public void onAdShowedFullScreenContent() {
        // Showing only logs. The activity stays open until the dismissal or failure callback
        // finishes it.
        switch (type) {
            case 0: {
                Bundle params = BundleFactory.create("label", "InterstitialDisconnect", "detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisAdShowedFullScreenContent78.2", params);
                return;
            }
            default: {
                Bundle params = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisAdShowedFullScreenContent78.2", params);
                return;
            }
        }
    }

    // Handle disconnect ad impression
    @Override
    public void onAdImpression() {
        // An impression only logs, using the same label and "WithoutVPN" detail as the other
        // success events.
        switch (type) {
            case 0: {
                Bundle params = BundleFactory.create("label", "InterstitialDisconnect", "detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisAdImpression78.2", params);
                return;
            }
            default: {
                Bundle params = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisAdImpression78.2", params);
                return;
            }
        }
    }

    // Handle disconnect ad click
    @Override
    public void onAdClicked() {
        // A click only logs, and the ad's own dismissal later closes the screen.
        switch (type) {
            case 0: {
                Bundle params = BundleFactory.create("label", "InterstitialDisconnect", "detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisAdClicked78.2", params);
                return;
            }
            default: {
                Bundle params = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisAdClicked78.2", params);
                return;
            }
        }
    }
}
