/*
 * Passes download progress and completion between components as broadcasts limited to this app's
 * package. Senders build an intent whose action is the host package name plus a suffix, then post
 * sendBroadcast to a handler. A registered instance binds the remote service on completion, or
 * unpacks package, progress, version code and total bytes and forwards them to the
 * ListenerRegistry.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.core.PluginManager;

/**
 * @description: 下载进度接收器
 */
public class DownloadProgressReceiver extends BroadcastReceiver {
    /**
     * Prefixing the action with the host package name keeps it distinct per app. These are
     * computed at class load, so PluginManager must already hold an app context.
     */
    private final static String progressAction = PluginManager.getInstance().getAppContext().getPackageName() + decrypt_string.decrypt(new int[]{5372,210,155,152,136,152,147,139,146,144,147,157,152});
    private final static String completeAction = PluginManager.getInstance().getAppContext().getPackageName() + decrypt_string.decrypt(new int[]{30864,190,247,244,228,227,245,226,230,249,243,245,243,226,245,241,228,245});
    private final com.qq.e.comm.plugin.apkmanager.status.ListenerRegistry listener;
    DownloadProgressReceiver(com.qq.e.comm.plugin.apkmanager.status.ListenerRegistry listener) {
        this.listener = listener;
    }

    /**
     * Sending is deferred through HandlerUtil. A broadcast failure is logged there instead of
     * reaching the caller.
     */
    private static void sendBroadcastSafely(final Context context, final Intent intent) {
        HandlerUtil.post(new Runnable() {
            public void run() {
                try {
                    context.sendBroadcast(intent);
                } catch (Throwable e) {
                    Logger2.error(e.getMessage(), e);
                }
            }
        });
    }

    public static void sendProgressBroadcast(String packageName, int progress, int versionCode, long totalBytes) {
        Intent intent = new Intent(progressAction);
        Context context = PluginManager.getInstance().getAppContext();
        intent.putExtra(decrypt_string.decrypt(new int[]{32482,146,131,129,137,131,133,135}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{5672,91,92,73,92,93,91}), progress);
        intent.putExtra(decrypt_string.decrypt(new int[]{36778,218,216,197,205,216,207,217,217}), versionCode);
        intent.putExtra(decrypt_string.decrypt(new int[]{15481,13,22,13,24,21,42,16,3,28}), totalBytes);
        // setPackage limits delivery to receivers inside the same app.
        intent.setPackage(context.getPackageName());
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{11705,251,220,223,214,203,220,153,219,203,214,216,221,250,216,202,205,131,131}) + intent, new Object[]{});
        sendBroadcastSafely(context, intent);
    }

    static void sendCompleteBroadcast(Context context) {
        Intent intent = new Intent(completeAction);
        intent.setPackage(context.getPackageName());
        sendBroadcastSafely(context, intent);
    }

    /**
     * Registers for both actions on the given context and returns this, so it can be constructed
     * and registered in one expression.
     */
    DownloadProgressReceiver register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(progressAction);
        intentFilter.addAction(completeAction);
        context.registerReceiver(this, intentFilter);
        return this;
    }

    public void onReceive(Context context, Intent intent) {
        // The completion intent carries no extras and short-circuits into binding the remote
        // service.
        if (TextUtils.equals(intent.getAction(), completeAction)) {
            ApkManager.getInstance().bindRemoteService();
            return;
        }
        try {
            // Missing extras default to 0, or null for the package. Any exception, including one
            // thrown by a listener, is logged and swallowed.
            String pkgInfo = intent.getStringExtra(decrypt_string.decrypt(new int[]{26935,71,86,84,92,86,80,82}));
            int progress = intent.getIntExtra(decrypt_string.decrypt(new int[]{43676,239,232,253,232,233,239}), 0);
            int versionCode = intent.getIntExtra(decrypt_string.decrypt(new int[]{59079,183,181,168,160,181,162,180,180}), 0);
            long totalBytes = intent.getLongExtra(decrypt_string.decrypt(new int[]{62881,213,206,213,192,205,242,200,219,196}), 0L);
            listener.notifyListeners(pkgInfo, progress, versionCode, totalBytes);
        } catch (Throwable t) {
            Logger2.error(decrypt_string.decrypt(new int[]{25673,26,61,40,61,60,58,11,59,38,40,45,10,40,58,61,27,44,42,44,32,63,44,59,103,38,39,27,44,42,44,32,63,44,79768,69974,80715,80497}),
                    t);
        }
    }
}
