/*
 * Handles the positive button of two dialogs. Type 0 dismisses the dialog, broadcasts the request
 * to stop the V2Ray service and disconnect, and closes the activity. Any other type treats the
 * activity as a ServerActivity, opens a store page with a VIEW intent and closes the activity,
 * reporting any exception through ErrorReporter.
 */
package app.disconnect.ads;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selrabex.jimbo2023.app.ui.servers.ServerActivity;

import logging.ErrorReporter;
import settings.AppSettingKey;

public final class DisconnectDialogClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final Dialog dialog;
    // 0: confirm disconnect, otherwise open the store page for an update.
    public final int type;

    public DisconnectDialogClickListener(Dialog dialog, AppCompatActivity appCompatActivity, int type) {
        this.type = type;
        this.dialog = dialog;
        this.activity = appCompatActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppCompatActivity appCompatActivity = this.activity;
        Dialog dialog = this.dialog;
        switch (this.type) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent("v2dark2vpnStopV2rayServiceAndDisconnectIntentFilter");
                appCompatActivity.sendBroadcast(intent);
                appCompatActivity.finish();
                return;
            default:
                // The cast is made before the try so the catch can use serverActivity.logTag;
                // non-zero types must be built with a ServerActivity.
                ServerActivity serverActivity = (ServerActivity) appCompatActivity;
                try {
                    dialog.dismiss();
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    String url = "https://play.google.com/store/apps/details?id=com.dark.vpn.free";
                    // The configured GOOGLE_PLAY_LINK replaces the built-in URL only when it is
                    // non-null and non-empty; otherwise the built-in URL is used.
                    String string = AppSettingKey.GOOGLE_PLAY_LINK.getString();
                    if (string != null && string.length() != 0) {
                        url = AppSettingKey.GOOGLE_PLAY_LINK.getString();
                    }
                    viewIntent.setData(Uri.parse(url));
                    // If no app handles the VIEW intent, startActivity throws, the catch reports
                    // it, finish() is skipped and the activity stays open.
                    appCompatActivity.startActivity(viewIntent);
                    appCompatActivity.finish();
                    return;
                } catch (Exception e) {
                    ErrorReporter.report(serverActivity.logTag, "showInvalidUpdateDialog", e, "btnUpdate.setOnClickListener");
                    return;
                }
        }
    }
}
