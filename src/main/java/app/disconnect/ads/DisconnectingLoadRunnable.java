/*
 * Runs steps of the disconnecting screen as Runnables, picked by type. Type 0 broadcasts the
 * stop-and-disconnect request and posts a type-2 instance on the main looper two seconds later.
 * Type 1 calls continueDisconnect(), and any other type requests the disconnect-screen ad. That
 * request goes to RewardedInterstitialLoadCallback or InterstitialLoadCallback, each built with
 * the activity and type 0. When neither ad is enabled, continueDisconnect() is called directly.
 */
package app.disconnect.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;

import appcontext.AppContextHolder;
import settings.AppSettingKey;

public final class DisconnectingLoadRunnable implements Runnable {
    public final DisConnectingActivity activity;
    // Selects which of the bundled actions run() performs.
    public final int type;

    public DisconnectingLoadRunnable(DisConnectingActivity disConnectingActivity, int type) {
        this.type = type;
        this.activity = disConnectingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DisConnectingActivity disConnectingActivity = this.activity;
        switch (this.type) {
            case 0:
                Intent intent = new Intent("v2dark2vpnStopV2rayServiceAndDisconnectIntentFilter");
                disConnectingActivity.sendBroadcast(intent);
                // The ad request runs 2000 ms after the stop broadcast rather than at once, and
                // posting to the main looper starts it on the UI thread whichever thread ran this.
                new Handler(Looper.getMainLooper()).postDelayed(new DisconnectingLoadRunnable(disConnectingActivity, 2), 2000L);
                return;
            case 1:
                disConnectingActivity.continueDisconnect();
                return;
            default:
                // Prefer the rewarded interstitial, then the plain interstitial, else continue without an ad.
                if (AppSettingKey.REW_INT_DIS_ACTIVE.getBoolean() && AppSettingKey.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString() != null) {
                    // The request is built with default settings and no extra targeting.
                    String adUnit = AppSettingKey.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString();
                    AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                    RewardedInterstitialAd.load(disConnectingActivity, adUnit, request, new RewardedInterstitialLoadCallback(disConnectingActivity, 0));
                    Bundle bundle = new Bundle();
                    bundle.putString("label", "RewardedInterstitialDisconnect");
                    bundle.putString("detail", "WithoutVPN");
                    // The event is logged right after the load call, so it records that a request
                    // was made, not its result.
                    FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisReqload78.2", bundle);
                } else if (AppSettingKey.INT_DIS_ACTIVE.getBoolean() && AppSettingKey.INTERSTITIAL_DISCONNECT_AD_UNIT.getString() != null) {
                    String adUnit = AppSettingKey.INTERSTITIAL_DISCONNECT_AD_UNIT.getString();
                    AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                    InterstitialAd.load(disConnectingActivity, adUnit, request, new InterstitialLoadCallback(disConnectingActivity, 0));
                    Bundle bundle = new Bundle();
                    bundle.putString("label", "InterstitialDisconnect");
                    bundle.putString("detail", "WithoutVPN");
                    FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("IntDisReqload78.2", bundle);
                } else {
                    // With neither ad enabled and configured, the disconnect continues with no ad.
                    disConnectingActivity.continueDisconnect();
                }
                return;
        }
    }
}
