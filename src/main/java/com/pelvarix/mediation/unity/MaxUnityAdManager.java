/*
 * Holds one process-wide callback that receives events as JSON text, plus helpers for filling that
 * JSON. An event object is turned into a string and passed to the callback. If the caller is on
 * the main looper, that call runs on a small shared pool; otherwise it runs on the caller's own
 * thread.
 */
package com.pelvarix.mediation.unity;

import android.os.Looper;

import com.common.decrypt_string;
import com.google.android.gms.Docking;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxUnityAdManager {

    /**
     * Three core threads, shared by every event sent from the main thread.
     */
    private static final ScheduledThreadPoolExecutor threadPoolExecutor;

    public static BackgroundCallback backgroundCallback;

    static {
        threadPoolExecutor = new ScheduledThreadPoolExecutor(3);
    }

    public interface BackgroundCallback {
        void onEvent(String eventJson);
    }

    public interface Listener {
    }


    public void addListener(Listener listener, Object context) {
    }

    /**
     * 返回包含调用方方法名的描述
     */

    public static String __FUNC__() {
        // Index 1 of a fresh exception's stack trace is the method that called this one, so the
        // returned text names the caller.
        StackTraceElement element = new Exception().getStackTrace()[1];
        return decrypt_string.decrypt(new int[]{31489, 76, 96, 121, 84, 111, 104, 117, 120, 64, 101, 76, 96, 111, 96,
                102, 100, 115, 33}) + element.getMethodName() + decrypt_string.decrypt(new int[]{5112, 216});
    }

    public static void setBackgroundCallback(BackgroundCallback callback) {
        Docking.log(__FUNC__());
        backgroundCallback = callback;
    }

    /**
     * A null object is ignored and any JSONException from put is swallowed, so callers need no try
     * block.
     */
    public static void putBoolean(JSONObject object, String key, boolean value) {
        if (object == null) return;
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putString(JSONObject object, String key, String value) {
        if (object == null) return;
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private static void forwardUnityEvent(final JSONObject jsonObject) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                backgroundCallback.onEvent(jsonObject.toString());
            }
        };
        // Main-thread events are queued to the pool so the callback stays off the main thread;
        // background callers deliver synchronously, in call order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            threadPoolExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
