/*
 * Receives the result of an interstitial request made from the connecting screen and hands the
 * outcome back to the activity. Type 0 marks a request made through the VPN and any other value
 * one made without it, and the type also picks the detail logged to Firebase Analytics. On success
 * the ad is stored in the activity's interstitialAd and given a ConnectingAdCallback of matching
 * type before onInterstitialLoadFinished() is called. That order means the show callbacks are
 * attached before the activity is told the load ended. On failure the VPN path defers to
 * onVpnInterstitialLoadFailed(), while the other path marks adHandled and reports the load as
 * finished.
 */
package app.disconnect.ads;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

import bundle.BundleFactory;
import appcontext.AppContextHolder;

public final class ConnectingAdLoadCallback extends InterstitialAdLoadCallback {
    public final ConnectingActivity activity;
    // 0: ad requested through the VPN, otherwise requested without it.
    public final int type;

    public ConnectingAdLoadCallback(ConnectingActivity connectingActivity, int type) {
        super();
        this.type = type;
        this.activity = connectingActivity;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        ConnectingActivity connectingActivity = this.activity;
        int type = this.type;
        switch (type) {
            case 0:
                String error = "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage();
                Bundle vpnBundle = BundleFactory.create("label", "Interstitial", "detail", "ByVPN - Error: " + error);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdFailedToLoad78.2", vpnBundle);
                connectingActivity.interstitialAd = null;
                // A VPN-path failure neither sets adHandled nor calls
                // onInterstitialLoadFinished(); what follows is left to
                // onVpnInterstitialLoadFailed().
                connectingActivity.onVpnInterstitialLoadFailed();
                return;
            default:
                String noVpnError = "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage();
                Bundle noVpnBundle = BundleFactory.create("label", "Interstitial", "detail", "WithOutVPN - Error:" + noVpnError);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdFailedToLoad78.2", noVpnBundle);
                connectingActivity.interstitialAd = null;
                // Without the VPN a failed load counts as the ad step being done: adHandled is
                // already true when onInterstitialLoadFinished() runs.
                connectingActivity.adHandled = true;
                connectingActivity.onInterstitialLoadFinished();
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        ConnectingActivity connectingActivity = this.activity;
        switch (this.type) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("label", "Interstitial");
                bundle.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdLoaded78.2", bundle);
                connectingActivity.interstitialAd = interstitialAd;
                // The show callback gets type 0 here and 1 in the default branch, so a load with
                // any other type, say 2, is shown with the no-VPN behaviour.
                interstitialAd.setFullScreenContentCallback(new ConnectingAdCallback(connectingActivity, 0));
                connectingActivity.onInterstitialLoadFinished();
                return;
            default:
                Bundle noVpnBundle = new Bundle();
                noVpnBundle.putString("label", "Interstitial");
                noVpnBundle.putString("detail", "WithOutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdLoaded78.2", noVpnBundle);
                connectingActivity.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new ConnectingAdCallback(connectingActivity, 1));
                connectingActivity.onInterstitialLoadFinished();
                return;
        }
    }
}
