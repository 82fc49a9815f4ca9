package com.qq.e.comm.plugin.collect.provider;

import android.content.Context;

/**
 * The device id an ad request carries (the Android id, empty when unknown), and its request key.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public static String getKey() {
        return "did";
    }

    public String getId(Context context) {
        return com.qq.e.comm.plugin.device.identity.EventReporter.readId(context);
    }
}
