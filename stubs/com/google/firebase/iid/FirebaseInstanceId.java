// Stand-in for Firebase Instance ID's FirebaseInstanceId (com.google.firebase:firebase-iid, not
// served here): hands out this app install's push token. Like the real service it makes one random
// token per install and gives it again on every call; tokenRequests counts the calls.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    /** How many times the token was asked for. */
    public int tokenRequests = 0;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        tokenRequests++;
        InstanceIdResult result = () -> token;
        return Tasks.forResult(result);
    }
}
