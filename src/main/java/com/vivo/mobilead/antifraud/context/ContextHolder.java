package com.vivo.mobilead.antifraud.context;

import android.content.Context;

/**
 * The application context the anti-fraud module was started with (VivoAntiFraud.init).
 */
public final class ContextHolder {
    public static volatile Context context;
}
