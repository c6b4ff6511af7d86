/* Stand-in for Firebase, whose clients start only with a Firebase project on Google's servers: only the members this project calls. */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** The id is made on this device once and kept for the run. */
public class FirebaseInstanceId {
    private static FirebaseInstanceId m_instance;

    private final String m_sId = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        if (m_instance == null) {
            m_instance = new FirebaseInstanceId();
        }
        return m_instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult((InstanceIdResult) () -> m_sId);
    }
}
