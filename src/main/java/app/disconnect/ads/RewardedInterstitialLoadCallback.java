/*
 * Handles rewarded interstitial load results for two screens: type 0 goes to DisConnectingActivity
 * and any other value to MainActivity. For type 0 it mirrors the interstitial path. It logs the
 * event, stores the ad, attaches DisconnectFullScreenCallback with type 1 and calls
 * onAdLoadFinished on both success and failure. For MainActivity a loaded ad is accepted only
 * while adDialog is null or showing. An accepted ad is stored, given an InterstitialAdCallback
 * with type 1, shown at once if the dialog is showing, and then the dialog is cancelled. On
 * failure for MainActivity the ad is nulled, and the dialog gets retry text and becomes
 * cancelable.
 */
package app.disconnect.ads;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;
import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import appcontext.AppContextHolder;

import binding.DialogBinding;

import bundle.BundleFactory;

import checks.Checks;

import com.selrabex.jimbo2023.R;

import dialog.AdDialog;

import home.InterstitialAdCallback;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    // 0: DisConnectingActivity, any other value: MainActivity
    public final int type;
    public final AppCompatActivity activity;

    /**
     * type is not checked, so any nonzero value takes the MainActivity branch and its cast.
     */
    public RewardedInterstitialLoadCallback(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardInterstitialAd) {
        // The ad is checked before either branch stores it.
        Checks.notNull("rewardInterstitialAd", rewardInterstitialAd);

        switch (type) {
            // Type 1 is passed to DisconnectFullScreenCallback so that its dismissal and failure
            // callbacks clear rewardedInterstitialAd rather than interstitialAd.
            case 0: {
                // Log ad loaded event
                Bundle params = new Bundle();
                params.putString("label", "RewardedInterstitialDisconnect");
                params.putString("detail", "WithoutVPN");
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisAdLoaded78.2", params);

                ((DisConnectingActivity) activity).rewardedInterstitialAd = rewardInterstitialAd;

                // Set fullscreen content callback
                rewardInterstitialAd.setFullScreenContentCallback(
                        new DisconnectFullScreenCallback((DisConnectingActivity) activity, 1));

                ((DisConnectingActivity) activity).onAdLoadFinished();
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) activity;
                Dialog dialog = mainActivity.adDialog;
                // If the dialog exists but is no longer showing, the ad is dropped: nothing is
                // logged, stored or cancelled. If the dialog is null, the ad is stored and its
                // callback attached. The show check below then fails, and dialogToCancel is null,
                // so nothing is shown or cancelled.
                if (dialog == null || dialog.isShowing()) {
                    // Log ad loaded event
                    Bundle params = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", "ByVPN");
                    FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisAdLoaded78.2", params);

                    // The ad is stored before the try block reads
                    // mainActivity.rewardedInterstitialAd back, so the null checks below see this
                    // ad.
                    mainActivity.rewardedInterstitialAd = rewardInterstitialAd;

                    // Set fullscreen content callback
                    rewardInterstitialAd.setFullScreenContentCallback(
                            new InterstitialAdCallback(mainActivity, 1));

                    // Any exception from show or the checks is printed and swallowed, so the
                    // dialog cancel after the block still runs.
                    try {
                        if (mainActivity.rewardedInterstitialAd != null) {
                            Dialog currentDialog = mainActivity.adDialog;
                            if (currentDialog != null && currentDialog.isShowing()) {
                                if (mainActivity.rewardedInterstitialAd != null) {
                                    // Passing mainActivity as the second argument makes it the
                                    // OnUserEarnedRewardListener, so it receives the reward when
                                    // the user earns it.
                                    mainActivity.rewardedInterstitialAd.show(mainActivity, mainActivity);
                                }
                            } else {
                                // When the dialog is not showing there is no show, only the check
                                // on tag.
                                Checks.notNull("tag", mainActivity.tag);
                            }
                        } else {
                            Checks.notNull("tag", mainActivity.tag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog is read again and cancelled after the show attempt, whether or
                    // not the ad was actually shown.
                    AdDialog dialogToCancel = mainActivity.adDialog;
                    if (dialogToCancel != null) {
                        dialogToCancel.cancel();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Checks.notNull("adError", adError);

        // The error details are built once and shared by both branches.
        String details = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();

        switch (type) {
            case 0: {
                // Log ad failed to load event
                String detailsParam1 = "WithoutVPN - Error: " + details;
                Checks.notNull("detail", detailsParam1);
                // This gives a detail such as "WithoutVPN - Error: domain: <domain>, code: 3,
                // message: <message>", with a space after "Error:".
                Bundle params = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", detailsParam1);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisAdFailedToLoad78.2", params);

                ((DisConnectingActivity) activity).rewardedInterstitialAd = null;
                ((DisConnectingActivity) activity).onAdLoadFinished();
                // As on success, the screen is notified with onAdLoadFinished, here with
                // rewardedInterstitialAd left null.
                return;
            }
            default: {
                // Log ad failed to load event
                String detailsParam1 = "ByVPN - Error: " + details;
                Checks.notNull("detail", detailsParam1);
                Bundle params = BundleFactory.create("label", "RewardedInterstitialDisconnect", "detail", detailsParam1);
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("RewIntDisAdFailedToLoad78.2", params);

                ((MainActivity) activity).rewardedInterstitialAd = null;

                // The dialog updates are wrapped in a try, and each binding and view is
                // null-checked, because the dialog may not have been built.
                try {
                    MainActivity mainActivity = (MainActivity) activity;

                    DialogBinding dialogBinding = mainActivity.dialogBinding;
                    if (dialogBinding != null) {
                        TextView textView = dialogBinding.titleText;
                        if (textView != null) {
                            // The title is replaced with the our_service_is string resource and
                            // the message below with please_try_again_later, so the open dialog
                            // reports the failure.
                            textView.setText(R.string.our_service_is);
                        }
                    }

                    DialogBinding dialogBinding2 = mainActivity.dialogBinding;
                    if (dialogBinding2 != null) {
                        TextView textView2 = dialogBinding2.messageText;
                        if (textView2 != null) {
                            textView2.setText(R.string.please_try_again_later);
                        }
                    }

                    // Instead of cancelling the dialog as the success path does, this leaves it
                    // open and lets the user dismiss it.
                    AdDialog dialog = mainActivity.adDialog;
                    if (dialog != null) {
                        dialog.setCancelable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
