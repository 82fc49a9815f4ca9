// Stand-in for Firebase App Check's interop InteropAppCheckTokenProvider (outside code:
// com.google.firebase.appcheck, not served in this build). Hands out App Check tokens.
package com.google.firebase.appcheck.interop;

import com.google.android.gms.tasks.Task;
import com.google.firebase.appcheck.AppCheckTokenResult;

public interface InteropAppCheckTokenProvider {
    Task<AppCheckTokenResult> getToken(boolean forceRefresh);
}
