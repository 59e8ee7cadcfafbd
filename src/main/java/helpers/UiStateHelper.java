/*
 * Each sender builds an Intent with its own action, puts the string under one extra, state or
 * event, and broadcasts it through the given context; a null string travels as a null extra.
 */
package helpers;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the rest of the app about UI state changes and ad events, each as one broadcast carrying the
 * string.
 */
public final class UiStateHelper {
    public static void updateState(Context context, String state) {
        Intent intent = new Intent("v2dark2vpnUpdateUiStateBroadCastIntentFilter");
        intent.putExtra("state", state);
        context.sendBroadcast(intent);
    }

    public static void notifyAdEvent(Context context, String event) {
        Intent intent = new Intent("v2dark2vpnAdEventBroadCastIntentFilter");
        intent.putExtra("event", event);
        context.sendBroadcast(intent);
    }
}
