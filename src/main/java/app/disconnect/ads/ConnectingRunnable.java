/*
 * Bundles several actions of the connecting screen into one Runnable, chosen by type. Types 0 and
 * 1 forward to completeConnection() and continueConnecting(), and type 2 calls i1_2.h with the
 * activity. Type 3 settles the ad step and moves the connection on, and every other type calls
 * handleReceivedMessage().
 */
package app.disconnect.ads;

import android.content.Intent;

import com.google.android.gms.internal.measurement.i1_2;
import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

import settings.AppSettingKey;

public final class ConnectingRunnable implements Runnable {
    public final ConnectingActivity activity;
    // Selects which of the bundled actions run() performs.
    public final int type;

    public ConnectingRunnable(ConnectingActivity connectingActivity, int type) {
        this.type = type;
        this.activity = connectingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConnectingActivity connectingActivity = this.activity;
        switch (this.type) {
            case 0:
                connectingActivity.completeConnection();
                return;
            case 1:
                connectingActivity.continueConnecting();
                return;
            case 2:
                i1_2.h(connectingActivity, 6);
                return;
            case 3:
                // Type 3 does nothing when canContinue() is false or the activity is cancelled;
                // otherwise it marks the ad as handled and carries on.
                if (connectingActivity.canContinue() && !connectingActivity.cancelled) {
                    connectingActivity.adHandled = true;
                    // When ads are not loaded over the VPN the connect broadcast is sent; when
                    // they are, only the connected UI broadcast is sent. Either way
                    // continueConnecting() follows.
                    if (!AppSettingKey.LOAD_ADS_BY_VPN.getBoolean()) {
                        Intent intent = new Intent("v2dark2vpnconnectV2rayBroadCastIntentFilter");
                        connectingActivity.sendBroadcast(intent);
                    } else {
                        Intent connectedIntent = new Intent("v2dark2vpnchangeUiStateToConnectedBroadCastIntentFilter");
                        connectingActivity.sendBroadcast(connectedIntent);
                    }
                    connectingActivity.continueConnecting();
                    return;
                }
                return;
            default:
                // Posted by the activity's message receiver.
                connectingActivity.handleReceivedMessage();
                return;
        }
    }
}
