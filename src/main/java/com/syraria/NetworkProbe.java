package com.syraria;

import android.content.Context;

/**
 * Holds the application context the throttle store works in (set by the host at start).
 */
public class NetworkProbe {
    public static volatile Context appContext;
}
