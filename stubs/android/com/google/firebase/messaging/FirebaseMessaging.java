// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: hands out this process's registration token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    // Made once per process.
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // Fresh each process, unlike FCM, whose token survives restarts.
        return Tasks.forResult(token);
    }

}
