package com.google.android.gms.internal.play_billing;

/**
 * zza is 1 when the code runs on an Android device (its libcore classes are present), else 0.
 */
final class zzbb {
    static final int zza;

    static {
        int onAndroid;
        try {
            Class.forName("libcore.io.Memory");
            onAndroid = 1;
        } catch (Throwable e) {
            onAndroid = 0;
        }
        zza = onAndroid;
    }

    private zzbb() {
    }
}
