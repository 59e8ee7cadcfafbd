/*
 * Logs each event of a native banner ad to Firebase Analytics and does nothing else. It keeps no
 * state and touches no views. Each of its seven callbacks sends an event with the label
 * "NativeBanner". All of them leave the detail empty except load failure, which fills it with the
 * error's domain, code and message.
 */
package app.disconnect.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import appcontext.AppContextHolder;

import bundle.BundleFactory;

import checks.Checks;

/**
 * No fields, so every callback depends only on its argument and the application context.
 */
public final class NativeBannerAdListener extends AdListener {
    // Handle ad click event
    @Override
    public void onAdClicked() {
        // The detail is left empty, unlike the full-screen callbacks, which always add a VPN
        // marker.
        Bundle params = BundleFactory.create("label", "NativeBanner", "detail", "");
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("NatDisDialogAdClicked78.2", params);
    }

    // Handle ad load failure
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The error is checked before its fields are read into the detail.
        Checks.notNull("loadAdError", loadAdError);

        // For code 3 the detail is "domain: <domain>, code: 3, message: <message>".
        String details = "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage();

        // Prefixing an empty string leaves details as it is, so the banner failure carries no
        // "WithoutVPN" or "ByVPN" prefix.
        String detailsParam1 = "" + details;
        Checks.notNull("detail", detailsParam1);
        Bundle params = BundleFactory.create("label", "NativeBanner", "detail", detailsParam1);
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("NatDisDialogAdFailedToLoad78.2", params);
    }

    // Handle ad impression event
    @Override
    public void onAdImpression() {
        Bundle params = BundleFactory.create("label", "NativeBanner", "detail", "");
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("NatDisDialogAdImpression78.2", params);
    }

    // Handle ad load event
    @Override
    public void onAdLoaded() {
        Bundle params = BundleFactory.create("label", "NativeBanner", "detail", "");
        // The load event is logged only. The ad view itself is handled elsewhere.
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("NatDisDialogAdLoaded78.2", params);
    }

    // Handle ad open event
    @Override
    public void onAdOpened() {
        Bundle params = BundleFactory.create("label", "NativeBanner", "detail", "");
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("NatDisDialogAdOpened78.2", params);
    }

    // Handle ad close event
    @Override
    public void onAdClosed() {
        Bundle params = BundleFactory.create("label", "NativeBanner", "detail", "");
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("NatDisDialogAdClosed78.2", params);
    }

    // Handle ad swipe gesture click event
    @Override
    public void onAdSwipeGestureClicked() {
        Bundle params = BundleFactory.create("label", "NativeBanner", "detail", "");
        // The swipe-gesture click is logged under its own event name, separate from the ordinary
        // click.
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("NatDisDialogAdSwipeGestureClicked78.2", params);
    }
}
