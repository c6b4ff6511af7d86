/* Stand-in for Firebase, whose clients start only with a Firebase project on Google's servers: only the members this project calls. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();
}
