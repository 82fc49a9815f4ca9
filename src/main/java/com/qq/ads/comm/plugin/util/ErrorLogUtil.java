package com.qq.ads.comm.plugin.util;

/**
 * Error lines of the plugin's log.
 */
public class ErrorLogUtil {

    public static void logError(String message) {
        Logger2.warn("ErrorLogUtil", message);
    }

    /** Shows the message to the user as a short toast (on the main thread), and logs it. */
    public static void show(final String message) {
        logError(message);
        final android.content.Context context = com.qq.e.comm.plugin.core.PluginManager.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }
}
