// Stand-in for Firebase Analytics (not served here): nothing is sent anywhere. Each event that logEvent gets
// is kept in memory and logged, so runs and tests can read what was logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public final List<Event> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Accepts any name and params unchecked, whereas Firebase rejects invalid or reserved event
     * names.
     */
    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
