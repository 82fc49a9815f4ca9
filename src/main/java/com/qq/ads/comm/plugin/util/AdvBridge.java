/*
 * Static entry points that hand each call, with its arguments, to a gdtadv method together with a
 * fixed index and the value 1. Where a method returns something, gdtadv's result is cast to the
 * declared type. The two token fields are filled during class initialisation through loadUserToken
 * and loadDeviceToken, so those lookups run the first time the class is used. All fields are
 * volatile, so a write made on one thread is seen by other threads.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.tencent.turingfd.sdk.ams.au.ITuringDID;

import org.json.JSONObject;

import yaq.gdtadv;

// Method bodies are dispatched through gdtadv by index.
public class AdvBridge {

    /**
     * Assigned when the class is initialised, so loadUserToken has already run before the first
     * call to any method here finishes.
     */
    private static volatile String userToken = loadUserToken();
    private static volatile String deviceToken = loadDeviceToken();
    private static volatile long lastCheckTime = 0L;
    private static volatile int mode = 1;
    private static volatile boolean enabled = false;
    private static volatile boolean running;
    private static volatile boolean pending;
    private static volatile boolean loaded;
    private static volatile int statusCode;

    /**
     * Package-private; InitTask calls it between two gdtadv.getZresult(363, 1, ...) calls, passing
     * true before it and false after it.
     */
    static void start() {
        gdtadv.getVresult(355, 1);
    }

    public static void initialize(Context context) {
        gdtadv.getVresult(356, 1, context);
    }

    public static void report(JsonWrapper jsonWrapper, String str) {
        gdtadv.getVresult(357, 1, jsonWrapper, str);
    }

    private static void applyDid(ITuringDID iTuringDID) {
        gdtadv.getVresult(358, 1, iTuringDID);
    }

    private static void logEvent(String str) {
        gdtadv.getVresult(359, 1, str);
    }

    private static void logPair(String str, String str2) {
        gdtadv.getVresult(360, 1, str, str2);
    }

    public static void reportJson(JSONObject jSONObject, String str) {
        gdtadv.getVresult(361, 1, jSONObject, str);
    }

    /**
     * The flag is boxed with Boolean.valueOf so that it travels to gdtadv as an object alongside
     * the other arguments.
     */
    public static void reportJsonFlagged(boolean z, JSONObject jSONObject, String str) {
        gdtadv.getVresult(362, 1, Boolean.valueOf(z), jSONObject, str);
    }

    private static String loadDeviceToken() {
        return (String) gdtadv.getobjresult(364, 1);
    }

    private static void logMessage(String str) {
        gdtadv.getVresult(365, 1, str);
    }

    private static String loadUserToken() {
        return (String) gdtadv.getobjresult(366, 1);
    }

    /**
     * The cast is unchecked, so nothing here verifies the element types of the returned Pair.
     */
    public static Pair<String, String> getTokenPair() {
        return (Pair) gdtadv.getobjresult(367, 1);
    }

    private static boolean checkState() {
        return gdtadv.getZresult(368, 1);
    }

    private static void stop() {
        gdtadv.getVresult(369, 1);
    }

    private static void refresh() {
        gdtadv.getVresult(370, 1);
    }
}
