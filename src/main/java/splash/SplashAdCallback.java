/*
 * Every event is logged to Firebase Analytics with label Interstitial and a detail starting ByVPN,
 * named by ad kind, event and the suffix 78.2: type 1's dismissal logs SmartConnectAd
 * DismissedFullScreenContent78.2. Dismissal and failure to show both end in adClosed, so they
 * leave the same state.
 */
package splash;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.ui.secondsplash.SecondSplashActivity;

import appcontext.AppContextHolder;
import bundle.BundleFactory;
import smartdisconnect.SmartDisconnectAd;

/**
 * Full-screen events of the splash's interstitials. Type 0: the smart-disconnect ad, dropped from
 * both holders once it closed or failed to show. Any other type: the smart-connect ad, whose close
 * or failure to show leaves the splash.
 */
public final class SplashAdCallback extends FullScreenContentCallback {
    public final SecondSplashActivity activity;
    // 0: smart-disconnect ad, any other value: smart-connect ad
    public final int type;

    public SplashAdCallback(SecondSplashActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    private void log(String event, String detail) {
        Bundle params = BundleFactory.create("label", "Interstitial", "detail", detail);
        String ad = type == 0 ? "SmartDisconnectAd " : "SmartConnectAd ";
        // The prefix keeps its trailing space, so the name carries one space between kind and
        // event.
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(ad + event + "78.2", params);
    }

    private void adClosed() {
        if (type == 0) {
            // Type 0 sets the activity's field and the static holder to null together, so both
            // read null afterwards.
            activity.smartDisconnectAd = null;
            SmartDisconnectAd.interstitialAd = null;
        } else {
            activity.proceed();
        }
    }

    @Override
    public void onAdClicked() {
        log("Clicked", "ByVPN");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        log("DismissedFullScreenContent", "ByVPN");
        adClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Joined into the detail as domain, code and message, e.g. "domain: d, code: 3, message:
        // m".
        String details = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
        log("FailedToShowFullScreenContent", "ByVPN - Error: " + details);
        adClosed();
    }

    @Override
    public void onAdImpression() {
        log("Impression", "ByVPN");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        log("ShowedFullScreenContent", "ByVPN");
    }
}
