/*
 * Click handler for dialog buttons that dismisses the dialog it holds, with type naming the button
 * it serves. Types 4 and 6 also store the current time in LAST_UPDATE_TIME before dismissing;
 * every other value, including any above 7, only dismisses.
 */
package app.disconnect.ads;

import android.app.Dialog;
import android.view.View;

import settings.AppSettingKey;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    // Selects which dialog button this listener serves.
    public final int type;

    public DialogDismissListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // Type 2 is the value DisconnectingClickListener passes for its exit dialog's negative
        // button.
        switch (this.type) {
            // ConnectingActivity dialogs
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            // DisConnectingActivity exit dialog
            case 2:
                dialog.dismiss();
                return;
            // MainActivity dialogs
            case 3:
                dialog.dismiss();
                return;
            case 4:
                // System.currentTimeMillis() is milliseconds since the epoch, so whatever reads
                // LAST_UPDATE_TIME must compare in that unit.
                AppSettingKey.LAST_UPDATE_TIME.setLong(System.currentTimeMillis());
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                AppSettingKey.LAST_UPDATE_TIME.setLong(System.currentTimeMillis());
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
