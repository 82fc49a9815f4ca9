package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the mediation layer's latest server sections: the last reply that carried the mediation
 * section i3.d() checks for, and the last stripped settings copy i3.f() stored.
 */
public class n5 {

    private static final AtomicReference<JSONObject> lastMediationReply = new AtomicReference<>();
    private static final AtomicReference<JSONObject> lastSettings = new AtomicReference<>();

    /** A reply that carries the mediation section. */
    public static void a(JSONObject reply, SdkCore sdk) {
        lastMediationReply.set(reply);
    }

    /** The settings copy, with the keys i3 strips already removed. */
    public static void a(JSONObject settings) {
        lastSettings.set(settings);
    }
}
