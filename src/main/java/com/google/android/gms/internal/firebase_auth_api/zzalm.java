package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;

/** Raised when bytes cannot be read as the message asked for. */
public class zzalm extends IOException {
    public zzalm(String message) {
        super(message);
    }
}
