/* Stand-in for Firebase, whose clients start only with a Firebase project on Google's servers: only the members this project calls. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static FirebaseMessaging m_instance;

    private boolean m_bAutoInitEnabled = false;

    public static FirebaseMessaging getInstance() {
        if (m_instance == null) {
            m_instance = new FirebaseMessaging();
        }
        return m_instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        m_bAutoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return m_bAutoInitEnabled;
    }
}
