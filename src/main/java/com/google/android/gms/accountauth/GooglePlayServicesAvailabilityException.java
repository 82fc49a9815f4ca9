/*
 * Recoverable auth exception that also keeps the connection status code it was built with,
 * returned unchanged by getConnectionStatusCode.
 */
package com.google.android.gms.accountauth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    private final int zza;

    GooglePlayServicesAvailabilityException(int statusCode, String message, Intent intent) {
        super(message, intent);
        this.zza = statusCode;
    }

    public int getConnectionStatusCode() {
        return this.zza;
    }
}
