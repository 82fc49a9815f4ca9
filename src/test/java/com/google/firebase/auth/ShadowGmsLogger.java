package com.google.firebase.auth;

import com.google.android.gms.common.internal.Preconditions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The gms loggers reject tags over 23 characters; the hidden tags of this tree read back as their
 * number texts, which are longer. Under test only that one check is let through; every other
 * argument check fails as before.
 */
@Implements(Preconditions.class)
public class ShadowGmsLogger {
    @Implementation
    protected static void checkArgument(boolean expression, String errorMessage, Object... errorMessageArgs) {
        if (!expression && !errorMessage.startsWith("tag \"")) {
            throw new IllegalArgumentException(String.format(errorMessage, errorMessageArgs));
        }
    }
}
