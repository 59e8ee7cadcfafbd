/*
 * Receives interstitial load results and routes them by type to one of three screens: 0 goes to
 * DisConnectingActivity, 1 to MainActivity and any other value to SecondSplashActivity. On success
 * each branch logs an event, stores the ad in that screen's field and attaches the screen's own
 * full-screen callback. It then notifies the screen, updates its disconnect button or, for the
 * splash, also publishes the ad through SmartDisconnectAd. On failure each branch logs the error
 * and nulls the same references. The casts rely on the type and activity pairing, so a mismatched
 * pair throws ClassCastException at the first cast.
 */
package app.disconnect.ads;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;
import com.selrabex.jimbo2023.app.ui.home.MainActivity;
import com.selrabex.jimbo2023.app.ui.secondsplash.SecondSplashActivity;

import appcontext.AppContextHolder;

import bundle.BundleFactory;

import checks.Checks;

import com.selrabex.jimbo2023.R;

import home.InterstitialAdCallback;

import smartdisconnect.SmartDisconnectAd;

import splash.SplashAdCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    // 0: DisConnectingActivity, 1: MainActivity, any other value: SecondSplashActivity
    public final int type;
    /**
     * Held as the common supertype and cast to the concrete screen in each branch of the two
     * callbacks.
     */
    public final AppCompatActivity activity;

    /**
     * Callers must pair 0 with DisConnectingActivity, 1 with MainActivity and any other value with
     * SecondSplashActivity.
     */
    public InterstitialLoadCallback(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * The ad is checked before any branch stores it or attaches a callback to it.
     */
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Checks.notNull("interstitialAd", interstitialAd);

        switch (type) {
            // The ad is stored and given its callback before onAdLoadFinished runs, so the
            // activity can already find it when notified.
            case 0: {
                // Log ad loaded event
                Bundle params = new Bundle();
                params.putString("label", "InterstitialDisconnect");
                params.putString("detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisAdLoaded78.2", params);

                ((DisConnectingActivity) activity).interstitialAd = interstitialAd;

                // Set fullscreen content callback
                interstitialAd.setFullScreenContentCallback(
                        new DisconnectFullScreenCallback((DisConnectingActivity) activity, 0));

                ((DisConnectingActivity) activity).onAdLoadFinished();
                return;
            }
            // This branch logs the same event name as type 0, "IntDisAdLoaded78.2", and only the
            // detail "ByVPN" versus "WithoutVPN" tells the two screens apart.
            case 1: {
                // Log ad loaded event
                Bundle params = new Bundle();
                params.putString("label", "InterstitialDisconnect");
                params.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisAdLoaded78.2", params);

                ((MainActivity) activity).interstitialAd = interstitialAd;

                // Set fullscreen content callback
                interstitialAd.setFullScreenContentCallback(
                        new InterstitialAdCallback((MainActivity) activity, 0));

                // Update UI elements to indicate ad loaded
                MainActivity mainActivity = (MainActivity) this.activity;
                // The disconnect button is turned white, restyled, enabled and made clickable, and
                // the progress bar is hidden. The failure branch repeats the same five steps, so
                // the user can disconnect whether or not an ad arrived.
                mainActivity.getBinding().disconnectButton.setTextColor(Color.WHITE);
                mainActivity.getBinding().disconnectButton.setBackgroundResource(R.drawable.bg_primary_btn);
                mainActivity.getBinding().disconnectButton.setEnabled(true);
                mainActivity.getBinding().disconnectButton.setClickable(true);
                mainActivity.getBinding().progressBar.setVisibility(View.GONE);
                return;
            }
            // The splash branch keeps the ad in two places, SecondSplashActivity and SmartDisconnectAd.
            // The failure branch clears both together.
            default: {
                // Log ad loaded event
                Bundle params = new Bundle();
                // The splash branch uses the label "Interstitial" and an event name containing a
                // space, "SmartDisconnectAd Loaded78.2", rather than the IntDis names.
                params.putString("label", "Interstitial");
                params.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("SmartDisconnectAd Loaded78.2", params);

                ((SecondSplashActivity) activity).smartDisconnectAd = interstitialAd;

                // Set fullscreen content callback
                interstitialAd.setFullScreenContentCallback(
                        new SplashAdCallback((SecondSplashActivity) activity, 0));

                // Update SmartDisconnectAd object
                SmartDisconnectAd.interstitialAd = interstitialAd;
                // Unlike types 0 and 1, no screen method is called and no view changes; the ad
                // just waits in both references.
                return;
            }
        }
    }

    /**
     * The error is checked, and its details string is built once, before the switch and shared by
     * all three branches.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Checks.notNull("adError", adError);

        // For code 2 this gives "domain: <domain>, code: 2, message: <message>".
        String details = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();

        switch (type) {
            case 0: {
                // Log ad failed to load event
                String detailsParams1 = "WithoutVPN - Error:" + details;
                Checks.notNull("detail", detailsParams1);
                // With no space after "Error:", the detail reads "WithoutVPN - Error:domain:
                // <domain>, code: 2, message: <message>".
                Bundle params = BundleFactory.create("label", "InterstitialDisconnect", "detail", detailsParams1);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisAdFailedToLoad78.2", params);

                ((DisConnectingActivity) activity).interstitialAd = null;
                ((DisConnectingActivity) activity).onAdLoadFinished();
                return;
            }
            case 1: {
                // Log ad failed to load event
                String detailsParams1 = "ByVPN - Error:" + details;
                Checks.notNull("detail", detailsParams1);
                // This is also the no-space form, "ByVPN - Error:domain: ...". The default branch
                // below puts a space after "Error:".
                Bundle params = BundleFactory.create("label", "InterstitialDisconnect", "detail", detailsParams1);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisAdFailedToLoad78.2", params);

                ((MainActivity) activity).interstitialAd = null;

                // Update UI elements to indicate ad failed to load
                MainActivity mainActivity = (MainActivity) this.activity;
                // These are the same button and progress-bar changes as in the success branch.
                mainActivity.getBinding().disconnectButton.setTextColor(Color.WHITE);
                mainActivity.getBinding().disconnectButton.setBackgroundResource(R.drawable.bg_primary_btn);
                mainActivity.getBinding().disconnectButton.setEnabled(true);
                mainActivity.getBinding().disconnectButton.setClickable(true);
                mainActivity.getBinding().progressBar.setVisibility(View.GONE);
                return;
            }
            default: {
                // Log ad failed to load event
                String componentName = "Interstitial";
                String detailsParams1 = "ByVPN - Error: " + details;
                Checks.notNull("detail", detailsParams1);
                // The failure is logged under "SmartDisconnectAd Failed78.2" with label
                // "Interstitial", matching the splash success event.
                Bundle params = BundleFactory.create("label", componentName, "detail", detailsParams1);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("SmartDisconnectAd Failed78.2", params);

                ((SecondSplashActivity) activity).smartDisconnectAd = null;
                // Reset SmartDisconnectAd object
                SmartDisconnectAd.interstitialAd = null;
                return;
            }
        }
    }
}
