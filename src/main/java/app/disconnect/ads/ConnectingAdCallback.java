/*
 * Reacts to each stage of an interstitial shown on the connecting screen and logs it to Firebase
 * Analytics. The logged detail says whether the ad was loaded over the VPN (type 0) or without it
 * (any other type). ConnectingAdLoadCallback attaches an instance once an ad loads, passing type 0
 * or 1. On dismissal or a failure to show, it clears the activity's interstitialAd and moves the
 * connection forward. The VPN path broadcasts a switch of the UI to connected; the other path
 * broadcasts the connect request and calls continueConnecting(). Click and impression callbacks
 * only log.
 */
package app.disconnect.ads;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

import bundle.BundleFactory;
import appcontext.AppContextHolder;
import helpers.UiStateHelper;
import settings.AppSettingKey;

public final class ConnectingAdCallback extends FullScreenContentCallback {
    // 0: ad loaded through the VPN, otherwise loaded without it.
    public final int type;
    /**
     * Activity whose interstitialAd, adHandled and disconnectAfterAd fields and whose connection
     * methods these callbacks read and drive.
     */
    public final ConnectingActivity activity;

    public ConnectingAdCallback(ConnectingActivity connectingActivity, int type) {
        super();
        this.type = type;
        this.activity = connectingActivity;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        // Only type 0 counts as the VPN case; 1 and any other value fall to the default branch and
        // log WithOutVPN.
        switch (this.type) {
            case 0:
                Bundle vpnBundle = BundleFactory.create("label", "Interstitial", "detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdClicked78.2", vpnBundle);
                return;
            default:
                Bundle noVpnBundle = BundleFactory.create("label", "Interstitial", "detail", "WithOutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdClicked78.2", noVpnBundle);
                return;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        ConnectingActivity connectingActivity = this.activity;
        switch (this.type) {
            case 0:
                Bundle vpnBundle = BundleFactory.create("label", "Interstitial", "detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdDismissedFullScreenContent78.2", vpnBundle);
                // Cleared so the activity no longer holds an ad that has already been shown and
                // closed.
                connectingActivity.interstitialAd = null;
                // Because this ad came over the VPN, this branch broadcasts only the UI change to
                // connected and sends no connect request, unlike the default branch.
                Intent connectedIntent = new Intent("v2dark2vpnchangeUiStateToConnectedBroadCastIntentFilter");
                connectingActivity.sendBroadcast(connectedIntent);
                // When disconnectAfterAd is set, the stop-and-disconnect broadcast follows the
                // connected broadcast, so both go out, in that order.
                if (connectingActivity.disconnectAfterAd) {
                    Intent stopIntent = new Intent("v2dark2vpnStopV2rayServiceAndDisconnectIntentFilter");
                    connectingActivity.sendBroadcast(stopIntent);
                }
                // completeConnection() runs only when CLICK_TO_CON is false; when it is true the
                // method returns after the broadcasts alone.
                if (!AppSettingKey.CLICK_TO_CON.getBoolean()) {
                    connectingActivity.completeConnection();
                    return;
                }
                return;
            default:
                Bundle noVpnBundle = BundleFactory.create("label", "Interstitial", "detail", "WithOutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdDismissedFullScreenContent78.2", noVpnBundle);
                connectingActivity.interstitialAd = null;
                // Without the VPN, the connect broadcast is sent first and then
                // continueConnecting() is called; CLICK_TO_CON and disconnectAfterAd are not read
                // on this path.
                Intent connectIntent = new Intent("v2dark2vpnconnectV2rayBroadCastIntentFilter");
                connectingActivity.sendBroadcast(connectIntent);
                connectingActivity.continueConnecting();
                return;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        ConnectingActivity connectingActivity = this.activity;
        int type = this.type;
        switch (type) {
            case 0:
                // The error detail joins domain, code and message; for example, domain X, code 3
                // and message M give "ByVPN - Error: domain: X, code: 3, message: M".
                String error = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
                Bundle vpnBundle = BundleFactory.create("label", "Interstitial", "detail", "ByVPN - Error: " + error);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdFailedToShowFullScreenContent78.2", vpnBundle);
                connectingActivity.interstitialAd = null;
                // adHandled is set on both failure paths but not on dismissal, and here it is set
                // before canContinue() is called.
                connectingActivity.adHandled = true;
                // After a show failure the connected broadcast depends on canContinue(), whereas
                // after a dismissal it is sent unconditionally.
                if (connectingActivity.canContinue()) {
                    Intent connectedIntent = new Intent("v2dark2vpnchangeUiStateToConnectedBroadCastIntentFilter");
                    connectingActivity.sendBroadcast(connectedIntent);
                }
                if (!AppSettingKey.CLICK_TO_CON.getBoolean()) {
                    connectingActivity.completeConnection();
                    return;
                }
                return;
            default:
                String noVpnError = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
                // No space follows "Error:" in this branch, so a code-3 failure logs "WithOutVPN -
                // Error:domain: X, code: 3, message: M".
                Bundle noVpnBundle = BundleFactory.create("label", "Interstitial", "detail", "WithOutVPN - Error:" + noVpnError);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdFailedToShowFullScreenContent78.2", noVpnBundle);
                connectingActivity.interstitialAd = null;
                connectingActivity.adHandled = true;
                // A failure without the VPN proceeds like a dismissal (connect broadcast, then
                // continueConnecting()) but also marks adHandled.
                Intent connectIntent = new Intent("v2dark2vpnconnectV2rayBroadCastIntentFilter");
                connectingActivity.sendBroadcast(connectIntent);
                connectingActivity.continueConnecting();
                return;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
        switch (this.type) {
            case 0:
                Bundle vpnBundle = BundleFactory.create("label", "Interstitial", "detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdImpression78.2", vpnBundle);
                return;
            default:
                Bundle noVpnBundle = BundleFactory.create("label", "Interstitial", "detail", "WithOutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdImpression78.2", noVpnBundle);
                return;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        ConnectingActivity connectingActivity = this.activity;
        switch (this.type) {
            case 0:
                Bundle vpnBundle = BundleFactory.create("label", "Interstitial", "detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdShowedFullScreenContent78.2", vpnBundle);
                // Both branches set the activity's UI state to "connect" as soon as the ad covers
                // the screen; they differ only in the order of logging and in building the bundle
                // by hand.
                UiStateHelper.updateState(connectingActivity, "connect");
                return;
            default:
                UiStateHelper.updateState(connectingActivity, "connect");
                Bundle bundle = new Bundle();
                bundle.putString("label", "Interstitial");
                bundle.putString("detail", "WithOutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntConAdShowedFullScreenContent78.2", bundle);
                return;
        }
    }
}
