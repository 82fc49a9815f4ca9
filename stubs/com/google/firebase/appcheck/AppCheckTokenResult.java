// Stand-in for Firebase App Check's AppCheckTokenResult (outside code: com.google.firebase.appcheck,
// not served in this build). A token and the error met while getting it.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseException;

public abstract class AppCheckTokenResult {
    public abstract String getToken();

    public abstract FirebaseException getError();
}
