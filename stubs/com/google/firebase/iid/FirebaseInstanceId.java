// Stand-in for Firebase's FirebaseInstanceId (Firebase instance id, not served): one random token
// identifies this app instance for the life of the process; nothing is registered with a server.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
