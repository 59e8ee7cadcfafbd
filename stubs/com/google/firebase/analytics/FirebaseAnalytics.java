// Stand-in for Firebase Analytics (not served here): nothing is sent anywhere. The app logs through the field
// `a` and its `b(params, origin, name, false)`, as the files call it; each event is kept in memory and logged,
// so runs and tests can read what was logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public final EventLog a = new EventLog();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class EventLog {
        public final List<Event> events = new ArrayList<>();

        public void b(Bundle params, String origin, String name, boolean ignored) {
            events.add(new Event(name, params));
            Log.i("FirebaseAnalytics", name + " " + params);
        }
    }
}
