/*
 * Receives package broadcasts, forwards removals to a single listener, and can push per-package
 * download state to the report manager. When the switch is on, the singleton joins
 * ActivityTracker2 so it registers on foreground and unregisters on background. The registered
 * flag makes both operations idempotent. A separate store setting, edgeEnabled, adds a second
 * action to the filter, enables registerIfEdgeEnabled and turns on dispatchDownloadState.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.config.ReportManager;
import com.qq.e.comm.plugin.setting.SwitchConfig;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @description: 安装包处理广播接收器
 */
public class ApkPackageReceiver extends BroadcastReceiver implements ActivityTracker2.Listener {

    /**
     * Built eagerly at class load, so the store setting and switch are read at that moment and the
     * tracker listener is added then.
     */
    private static final ApkPackageReceiver INSTANCE = new ApkPackageReceiver();
    /**
     * Compare-and-set on this flag lets only one caller register, and only one unregister, even
     * across threads.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private final boolean edgeEnabled;
    private ApkPackageReceiver.Listener listener;

    /**
     * Package-visible and mutable; register reads it on every call.
     */
    boolean enabled;

    private ApkPackageReceiver() {
        // Only the store value 1 enables it; the default 0 leaves it off.
        edgeEnabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{36191, 45, 62, 54, 44, 45}), 0) == 1;
        enabled = SwitchConfig.isEnabled(decrypt_string.decrypt(new int[]{64967, 175, 174, 162, 174, 165}));
        if (enabled) {
            // The receiver follows foreground and background transitions only when the switch is
            // on.
            ActivityTracker2.getInstance().addListener(this);
        }
    }

    public static ApkPackageReceiver getInstance() {
        return INSTANCE;
    }

    public void setListener(ApkPackageReceiver.Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldRemoveOnForeground() {
        register();
        // Returning false keeps this listener attached for every later transition.
        return false;
    }

    @Override
    public boolean shouldRemoveOnBackground() {
        unregister();
        return false;
    }

    public void registerIfEdgeEnabled() {
        if (edgeEnabled) {
            register();
        }
    }

    void register() {
        // With the switch on, registering is refused while in the background. With it off there is
        // no gate, and no tracker callback will unregister it.
        if (enabled && !ActivityTracker2.getInstance().isForeground()) {
            return;
        }
        // Only the caller that flips the flag from false to true builds the filter and registers.
        if (registered.compareAndSet(false, true)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{64336 , 49 , 62 , 52 , 34 , 63 , 57 , 52 , 126 , 57 , 62 , 36 , 53 , 62 , 36 , 126 , 49 , 51 , 36 , 57 , 63 , 62 , 126 , 0 , 17 , 19 , 27 , 17 , 23 , 21 , 15 , 17 , 20 , 20 , 21 , 20 }));
            if (edgeEnabled) {
                filter.addAction(decrypt_string.decrypt(new int[]{27663 , 110 , 97 , 107 , 125 , 96 , 102 , 107 , 33 , 102 , 97 , 123 , 106 , 97 , 123 , 33 , 110 , 108 , 123 , 102 , 96 , 97 , 33 , 95 , 78 , 76 , 68 , 78 , 72 , 74 , 80 , 93 , 74 , 66 , 64 , 89 , 74 , 75 }));
            }
            // The data scheme is required because these broadcasts carry a data URI, and a filter
            // without a scheme would not match them.
            filter.addDataScheme(decrypt_string.decrypt(new int[]{44756 , 164, 181, 183, 191, 181, 179, 177}));
            // A thrown registration error is swallowed and the flag stays true, so later register
            // calls do nothing until unregister resets it.
            try {
                PluginManager.getInstance().getAppContext().registerReceiver(this, filter);
            } catch (Throwable ignored) {
            }
        }
    }

    void unregister() {
        // Unregisters only if a prior register set the flag.
        if (registered.compareAndSet(true, false)) {
            try {
                PluginManager.getInstance().getAppContext().unregisterReceiver(this);
            } catch (Throwable ignored) {
            }
        }
    }

    public void onReceive(Context context, Intent intent) {
        // The data string is the full URI. When it starts with the expected prefix, the first 8
        // characters are dropped, leaving the package name. Other strings pass through unchanged,
        // and null stays null.
        String packageName = intent.getDataString();
        if (packageName != null && packageName.startsWith(decrypt_string.decrypt(new int[]{ 39724 , 92 , 77 , 79 , 71 , 77 , 75 , 73 , 22 }))) {
            packageName = packageName.substring(8);
        }
        String action = intent.getAction();
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{ 35505 , 214 , 213 , 197 , 238 , 197 , 208 , 214 , 238 , 213 , 222 , 198 , 223 , 221 , 222 , 208 , 213 , 238 , 208 , 193 , 218 }), decrypt_string.decrypt(new int[]{ 58562 , 112583 , 110799 , 248 , 226 , 231 , 177 , 238 , 226 , 163 , 161 , 182 , 171 , 173 , 172 , 226 , 231 , 177 }), new Object[]{packageName, action});
        String intentAction = intent.getAction();
        // The removal action notifies the listener, if one is set, and dispatches state false. The
        // other action dispatches true.
        if (decrypt_string.decrypt(new int[]{ 18729 , 72 , 71 , 77 , 91 , 70 , 64 , 77 , 7 , 64 , 71 , 93 , 76 , 71 , 93 , 7 , 72 , 74 , 93 , 64 , 70 , 71 , 7 , 121 , 104 , 106 , 98 , 104 , 110 , 108 , 118 , 104 , 109 , 109 , 108 , 109 }).equals(intentAction)) {
            ApkPackageReceiver.Listener listener = this.listener;
            if (listener != null) {
                listener.onPackageRemoved(packageName);
            }
            dispatchDownloadState(packageName, false);
        } else if (decrypt_string.decrypt(new int[]{ 32164 , 197 , 202 , 192 , 214 , 203 , 205 , 192 , 138 , 205 , 202 , 208 , 193 , 202 , 208 , 138 , 197 , 199 , 208 , 205 , 203 , 202 , 138 , 244 , 229 , 231 , 239 , 229 , 227 , 225 , 251 , 246 , 225 , 233 , 235 , 242 , 225 , 224 }).equals(action)) {
            dispatchDownloadState(packageName, true);
        }
    }

    interface Listener {
        void onPackageRemoved(String packageName);
    }

    /**
     * No-op unless edgeEnabled. For true only, it looks up the download task by package and
     * reports event 1100937 when a task exists.
     */
    private void dispatchDownloadState(final String packageName, final boolean downloading) {
        if (!edgeEnabled) {
            return;
        }
        ThreadPools.commonPool.submit(new Runnable() {
            public void run() {
                ReportManager.getInstance().setOption(packageName, downloading);
                if (downloading) {
                    ApkDownloadTask task = ApkManager.getInstance().getTaskByPkg(packageName);
                    if (task != null) {
                        ApkReporter.reportEvent(1100937, task);
                    }
                }
            }
        });
    }
}
