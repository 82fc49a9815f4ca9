/*
 * Main-thread helpers: a Runnable runs at once when the caller is already on the main looper and
 * is otherwise posted through MainHandler. Two pass-throughs register and unregister an AsyncTask2
 * with TaskExecutor. runOnMainOrPost differs from runOnMainThread only in that a settings flag can
 * force the action to run inline on the calling thread.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.os.Looper;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.common.decrypt_string;

public class ThreadUtils2 {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnMainThread(Runnable action) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            MainHandler.getHandler().post(action);
        }
    }

    public static void registerCallback(AsyncTask2 executor) {
        TaskExecutor.register(executor);
    }

    public static void unregisterCallback(AsyncTask2 executor) {
        TaskExecutor.unregister(executor);
    }

    public static void runOnMainOrPost(Runnable action) {
        boolean runInline = AppContextHolder.getSettings().shouldRunInline();
        Logger2.printWithTag(decrypt_string.decrypt(new int[]{45889, 53, 41, 51, 36, 32, 37, 108, 49, 57, 51}), decrypt_string.decrypt(new int[]{61658, 185, 168, 191, 187, 174, 191, 250, 187, 190, 250, 147, 149, 250, 231, 250}) + runInline);

        // With the flag set, the action runs on whichever thread called, even a background one. A
        // posted action runs later, so the caller cannot rely on it having finished when this
        // returns.
        if (runInline || Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            MainHandler.getHandler().post(action);
        }
    }

}
