package com.google.android.gms.accountauth;

public final class R {
    private R() {
    }
}
