// Stand-in for Firebase Analytics, which no registry here serves: it logs each event and keeps it,
// name and parameters, in events.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Every logged event, oldest first; the parameters are null where none were given. */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
        // Any name is kept; Firebase drops events with invalid names, such as ones over 40
        // characters.
        events.add(Pair.create(name, params));
    }
}
