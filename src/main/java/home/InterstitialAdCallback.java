/*
 * Reports each stage of a full-screen ad to Firebase Analytics and updates MainActivity when the
 * ad ends. adKind picks the branch in every callback: 0 uses the IntDis event names with the
 * InterstitialDisconnect label and clears activity.interstitialAd, and any other value uses the
 * RewIntDis names with the RewardedInterstitialDisconnect label and clears
 * activity.rewardedInterstitialAd. Only the kind 0 path calls finishDisconnect, once the ad is
 * dismissed or fails to show. The rewarded path changes no disconnect state; when it is shown it
 * sends a reward notice.
 */
package home;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import appcontext.AppContextHolder;
import helpers.UiStateHelper;
import bundle.BundleFactory;

// adKind 0 - interstitial ad callback; any other adKind - rewarded interstitial ad callback
public final class InterstitialAdCallback extends FullScreenContentCallback {
    /**
     * Set once per instance. Only 0 is tested, so 1, -1 or any other value all take the rewarded
     * branch.
     */
    public final int adKind;
    /**
     * Held for the ad's lifetime so the dismissal and failure callbacks can clear its ad field
     * and, for kind 0, finish the disconnect.
     */
    public final MainActivity activity;

    public InterstitialAdCallback(MainActivity activity, int adKind) {
        super();
        this.adKind = adKind;
        this.activity = activity;
    }

    // ---- onAdClicked ----
    @Override
    public final void onAdClicked() {
        // A click only logs an event; no activity state changes.
        int adKind = this.adKind;
        // Each branch builds a "label"/"detail" Bundle and passes a fixed event name to
        // firebaseAnalytics.logEvent. Only the label and the event name differ between branches.
        switch (adKind) {
            case 0: {
                Bundle params = BundleFactory.create("label", "InterstitialDisconnect", "detail", "ByVPN");
                Context context = AppContextHolder.getContext();
                // getInstance returns one shared instance per app, so looking it up in each
                // callback creates no new object.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.logEvent("IntDisAdClicked78.2", params);
                return;
            }
            default: {
                Bundle params2 = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", "ByVPN");
                Context context2 = AppContextHolder.getContext();
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(context2);
                firebaseAnalytics2.logEvent("RewIntDisAdClicked78.2", params2);
                return;
            }
        }
    }

    // ---- onAdDismissedFullScreenContent ----
    @Override
    public final void onAdDismissedFullScreenContent() {
        MainActivity activity = this.activity;
        int adKind = this.adKind;
        switch (adKind) {
            case 0: {
                Bundle data = BundleFactory.create("label", "InterstitialDisconnect", "detail", "ByVPN");
                Context context = AppContextHolder.getContext();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.logEvent("IntDisAdDismissedFullScreenContent78.2", data);
                // The field is cleared before finishDisconnect runs, so anything it calls already
                // sees no interstitial ad held. The disconnect notice goes out last.
                activity.interstitialAd = null;
                activity.finishDisconnect();
                UiStateHelper.notifyAdEvent(activity, "disconnect");
                return;
            }
            default: {
                Bundle data2 = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", "ByVPN");
                Context context2 = AppContextHolder.getContext();
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(context2);
                firebaseAnalytics2.logEvent("RewIntDisAdDismissedFullScreenContent78.2", data2);
                // The rewarded dismissal only clears the field; it neither finishes a disconnect
                // nor sends a notice.
                activity.rewardedInterstitialAd = null;
                return;
            }
        }
    }

    // ---- onAdFailedToShowFullScreenContent ----
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        MainActivity activity = this.activity;
        int adKind = this.adKind;
        switch (adKind) {
            case 0: {
                String inter_disconnect = "InterstitialDisconnect";
                // Builds the error text from the AdError. With domain d, code 3 and message m, the
                // detail becomes "ByVPN - Error:domain: d, code: 3, message: m". A null domain or
                // message is written as the text null by StringBuilder.append.
                StringBuilder sb = new StringBuilder();
                String domain_str = "domain: ";
                sb.append(domain_str);
                String domain = adError.getDomain();
                sb.append(domain);
                String code_str = ", code: ";
                sb.append(code_str);
                int code = adError.getCode();
                sb.append(code);
                String msg_str = ", message: ";
                sb.append(msg_str);
                String message = adError.getMessage();
                sb.append(message);
                String adErrorStr = sb.toString();
                StringBuilder sb2 = new StringBuilder();
                String by_vpn = "ByVPN";
                sb2.append(by_vpn);
                String error_prefix = " - Error:";
                sb2.append(error_prefix);
                sb2.append(adErrorStr);
                String detailFull = sb2.toString();
                Bundle data = BundleFactory.create("label", inter_disconnect, "detail", detailFull);
                Context context = AppContextHolder.getContext();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                String event_name = "IntDisAdFailedToShowFullScreenContent78.2";
                firebaseAnalytics.logEvent(event_name, data);
                // Unlike dismissal, a failure to show finishes the disconnect without calling
                // notifyAdEvent.
                activity.interstitialAd = null;
                activity.finishDisconnect();
                return;
            }
            default: {
                String reward_disconnect = "RewardedInterstitialDisconnect";
                StringBuilder sb3 = new StringBuilder();
                String domain_str2 = "domain: ";
                sb3.append(domain_str2);
                String domain2 = adError.getDomain();
                sb3.append(domain2);
                String code_str2 = ", code: ";
                sb3.append(code_str2);
                int code2 = adError.getCode();
                sb3.append(code2);
                String msg_str2 = ", message: ";
                sb3.append(msg_str2);
                String message2 = adError.getMessage();
                sb3.append(message2);
                String adErrorStr2 = sb3.toString();
                StringBuilder sb4 = new StringBuilder();
                String by_vpn2 = "ByVPN";
                sb4.append(by_vpn2);
                // This prefix has spaces around the colon, while the kind 0 branch uses " -
                // Error:". The same AdError therefore gives "ByVPN - Error : domain: d, code: 3,
                // message: m" here, so anything parsing the detail must accept both forms.
                String error_prefix2 = " - Error : ";
                sb4.append(error_prefix2);
                sb4.append(adErrorStr2);
                String detailFull2 = sb4.toString();
                Bundle data2 = BundleFactory.create("label", reward_disconnect, "detail", detailFull2);
                Context context2 = AppContextHolder.getContext();
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(context2);
                String event_name2 = "RewIntDisAdFailedToShowFullScreenContent78.2";
                firebaseAnalytics2.logEvent(event_name2, data2);
                // The rewarded failure only clears the field and logs; there is no disconnect
                // step.
                activity.rewardedInterstitialAd = null;
                return;
            }
        }
    }

    // ---- onAdImpression ----
    @Override
    public final void onAdImpression() {
        // An impression only logs an event, for either kind.
        int adKind = this.adKind;
        switch (adKind) {
            case 0: {
                Bundle data = BundleFactory.create("label", "InterstitialDisconnect", "detail", "ByVPN");
                Context context = AppContextHolder.getContext();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.logEvent("IntDisAdImpression78.2", data);
                return;
            }
            default: {
                Bundle data2 = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", "ByVPN");
                Context context2 = AppContextHolder.getContext();
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(context2);
                firebaseAnalytics2.logEvent("RewIntDisAdImpression78.2", data2);
                return;
            }
        }
    }

    // ---- onAdShowedFullScreenContent ----
    @Override
    public final void onAdShowedFullScreenContent() {
        int adKind = this.adKind;
        switch (adKind) {
            case 0: {
                // The kind 0 show only logs; the disconnect waits for dismissal or failure.
                Bundle data = BundleFactory.create("label", "InterstitialDisconnect", "detail", "ByVPN");
                Context context = AppContextHolder.getContext();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.logEvent("IntDisAdShowedFullScreenContent78.2", data);
                return;
            }
            default: {
                // reward notification first
                MainActivity activity = this.activity;
                UiStateHelper.notifyAdEvent(activity, "reward");
                // This Bundle is built directly, using the same "label" and "detail" keys that
                // BundleFactory.create gets elsewhere.
                Bundle data2 = new Bundle();
                data2.putString("label", "RewardedInterstitialDisconnect");
                data2.putString("detail", "ByVPN");
                Context context2 = AppContextHolder.getContext();
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(context2);
                // Logged after notifyAdEvent returns, so an exception thrown by the notice skips
                // this event.
                firebaseAnalytics2.logEvent("RewIntDisAdShowedFullScreenContent78.2", data2);
                return;
            }
        }
    }
}
