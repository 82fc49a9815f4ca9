package com.galbetec;

import android.app.Application;

import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.mobilead.plugin.PluginUpdateTask;
import com.vivo.mobilead.util.AdLoaderHelper;
import com.vivo.mobilead.util.VADLog;

/**
 * Whether the ads run from a downloaded plugin (LightApp) or from the built-in SDK. Plugin mode is
 * on until a plugin fails to load; the ad wrappers read it when they are made.
 */
public class PluginLoader {
    private static final String TAG = "PluginLoader";
    /** Protocol and bridge versions sent with the update check. */
    private static final int PROTOCOL_VERSION = 1;
    private static final int BRIDGE_VERSION = 1;

    private static volatile boolean pluginEnabled = true;
    private static volatile PluginApplication pluginApplication;

    public static boolean isPluginModeEnabled() {
        return pluginEnabled;
    }

    public static void setPluginEnabled(boolean enabled) {
        pluginEnabled = enabled;
    }

    /** Starts the ready plugin's application object on the host's application. */
    public static void initPlugin(Application host, PluginApplication app) {
        pluginApplication = app;
        try {
            app.onCreate();
        } catch (Throwable e) {
            VADLog.print(e);
        }
        VADLog.d(TAG, "plugin application started for " + host.getPackageName());
    }

    /** Sends the plugin update check in the background; the updater keeps the answer. */
    public static void checkRemoteUpdate2(PluginUpdater updater) {
        if (updater == null) {
            return;
        }
        AdLoaderHelper.submit(new PluginUpdateTask(PROTOCOL_VERSION, BRIDGE_VERSION, updater));
    }
}
