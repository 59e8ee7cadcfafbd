/*
 * Handles clicks on the disconnecting screen. Type 0 hides the positive button, shows
 * "Disconnected" and shows a loaded ad in order of preference: a rewarded interstitial, then a
 * plain interstitial. It finishes the activity only when no interstitial is enabled with an ad
 * unit and loaded. Any other type builds and shows an exit confirmation dialog. Its negative
 * button only dismisses (DialogDismissListener type 2), and its positive button disconnects and
 * closes the activity (DisconnectDialogClickListener type 0).
 */
package app.disconnect.ads;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.selrabex.jimbo2023.R;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;

import binding.ExitDialogBinding;
import logging.ErrorReporter;
import settings.AppSettingKey;

public final class DisconnectingClickListener implements View.OnClickListener {
    public final DisConnectingActivity activity;
    // Selects which click action this listener performs.
    public final int type;

    public DisconnectingClickListener(DisConnectingActivity disConnectingActivity, int type) {
        this.type = type;
        this.activity = disConnectingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DisConnectingActivity disConnectingActivity = this.activity;
        switch (this.type) {
            case 0:
                disConnectingActivity.binding.positiveButton.setVisibility(View.INVISIBLE);
                disConnectingActivity.binding.messageText.setText("Disconnected");
                // The rewarded ad is used only when it is enabled, its ad unit is set and an ad is
                // already loaded; with no loaded ad the code falls through to the interstitial
                // check rather than finishing.
                if (AppSettingKey.REW_INT_DIS_ACTIVE.getBoolean() && AppSettingKey.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString() != null) {
                    RewardedInterstitialAd rewardedInterstitialAd = disConnectingActivity.rewardedInterstitialAd;
                    if (rewardedInterstitialAd != null) {
                        // The activity is also passed as the reward listener, so it must implement
                        // the rewarded-ad listener interface.
                        rewardedInterstitialAd.show(disConnectingActivity, disConnectingActivity);
                        return;
                    }
                }
                // When an interstitial is shown, finish() is not called here; only when the
                // interstitial branch does not apply does the activity finish at once.
                if (AppSettingKey.INT_DIS_ACTIVE.getBoolean() && AppSettingKey.INTERSTITIAL_DISCONNECT_AD_UNIT.getString() != null && disConnectingActivity.interstitialAd != null) {
                    InterstitialAd interstitialAd = disConnectingActivity.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(disConnectingActivity);
                        return;
                    }
                    return;
                } else {
                    disConnectingActivity.finish();
                    return;
                }
            default:
                try {
                    Dialog dialog = new Dialog(disConnectingActivity);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setDimAmount(0.4f);
                    }
                    Window backgroundWindow = dialog.getWindow();
                    if (backgroundWindow != null) {
                        backgroundWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    // The binding is inflated with the dialog's own inflater, and its root later
                    // becomes the dialog content.
                    ExitDialogBinding dialogBinding = ExitDialogBinding.inflate(dialog.getLayoutInflater());
                    LinearLayoutCompat linearLayoutCompat = dialogBinding.contentLayout;
                    dialogBinding.messageText.setText(disConnectingActivity.getString(R.string.exit_question));
                    dialogBinding.negativeButton.setOnClickListener(new DialogDismissListener(dialog, 2));
                    dialogBinding.positiveButton.setOnClickListener(new DisconnectDialogClickListener(dialog, disConnectingActivity, 0));
                    // Width is 90% of the screen: a 1080-pixel-wide display gives (int)(1080 *
                    // 0.9) = 972 pixels for the content layout.
                    int dialogWidth = (int) (disConnectingActivity.getResources().getDisplayMetrics().widthPixels * 0.9d);
                    dialog.setContentView(dialogBinding.rootView);
                    ViewGroup.LayoutParams layoutParams = linearLayoutCompat.getLayoutParams();
                    layoutParams.width = dialogWidth;
                    linearLayoutCompat.setLayoutParams(layoutParams);
                    // Cancelable, so the back key closes the dialog just as the negative button
                    // does.
                    dialog.setCancelable(true);
                    dialog.show();
                    return;
                } catch (Exception e) {
                    // A failure while building or showing the dialog is reported with the
                    // activity's log tag instead of being thrown.
                    ErrorReporter.report(disConnectingActivity.logTag, "showExitDialog", e, "");
                    return;
                }
        }
    }
}
