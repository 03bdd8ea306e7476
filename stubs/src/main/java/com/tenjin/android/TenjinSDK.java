// Stand-in for the Tenjin attribution SDK, which no registry here serves: it logs each connect and
// event and keeps them where a test can read them.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TenjinSDK {
    private static TenjinSDK instance;

    public final String apiKey;
    public int connects;
    /** The names of the events sent, oldest first. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null || !Objects.equals(instance.apiKey, apiKey)) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void connect() {
        Log.i("Tenjin", "connect " + apiKey);
        connects++;
    }

    public void eventWithName(String name) {
        Log.i("Tenjin", "event " + name);
        events.add(name);
    }
}
