/* Stand-in for Firebase, whose clients start only with a Firebase project on Google's servers: only the members this project calls. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Logs each event and keeps its latest params while collection is on; off until turned on. */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics m_instance;

    public boolean m_bCollectionEnabled = false;
    public final Map<String, Bundle> m_mapLastEvent = new HashMap<>();

    public static FirebaseAnalytics getInstance(Context context) {
        if (m_instance == null) {
            m_instance = new FirebaseAnalytics();
        }
        return m_instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        m_bCollectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (!m_bCollectionEnabled) return;
        Log.d(TAG, name + " " + params);
        m_mapLastEvent.put(name, params);
    }
}
