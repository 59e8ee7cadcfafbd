/*
 * The stop action it sends is the one ConnectingActivity listens for and MainActivity sends on
 * disconnect.
 */
package util;

import android.app.Activity;
import android.content.Intent;

public final class ExitHandler {
    // Leaving before the app proceeded stops the tunnel. The reason code is not used.
    public static void onExit(Activity activity, int reason) {
        activity.sendBroadcast(new Intent("v2dark2vpnStopV2rayServiceAndDisconnectIntentFilter"));
    }
}
