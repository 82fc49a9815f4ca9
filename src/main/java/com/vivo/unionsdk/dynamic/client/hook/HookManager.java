package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Prepares the app for the client's pages and then runs the task. A client built into the app has
 * its pages in the app's own manifest, so there is nothing to hook and the task runs on the main
 * thread.
 */
public class HookManager {
    public static void hook(Context context, String hookConfig, SafetyTask afterHook) {
        ThreadUtils.runOnUiThread(afterHook);
    }
}
