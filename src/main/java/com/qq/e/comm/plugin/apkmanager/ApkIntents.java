/*
 * Builds and reads explicit Intents aimed at the download service component. Each creator starts
 * from createBaseIntent, which sets the service class and attaches the plugin's name and version,
 * then adds one extra marking the request kind (install, task, retry, cancel). The static readers
 * pull those extras back out on the receiving side. Boolean readers default to false when an extra
 * is absent.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ComponentNames;
import com.qq.e.comm.plugin.core.PluginManager;

public class ApkIntents {
    static Intent createInstallIntent(Context context) {
        return createBaseIntent(context).putExtra(decrypt_string.decrypt(new int[]{ 49046 , 245 , 228 , 243 , 247 , 226 , 243 , 201 , 229 , 243 , 228 , 224 , 255 , 245 , 243 }), true);
    }

    /**
     * The task is serialized with toBundle and attached as a Bundle extra, together with a second
     * boolean extra set to true.
     */
    static Intent createTaskIntent(Context context, ApkDownloadTask task) {
        Intent taskIntent = createBaseIntent(context);
        Bundle bundle = task.toBundle();
        return taskIntent.putExtra(decrypt_string.decrypt(new int[]{ 33390 , 9 , 10 , 26 , 49 , 15 , 30 , 5 , 10 , 1 , 25 , 0 , 2 , 1 , 15 , 10 , 49 , 26 , 15 , 29 , 5 }), bundle).putExtra(decrypt_string.decrypt(new int[]{ 1698 , 198 , 205 , 213 , 204 , 206 , 205 , 195 , 198 }), true);
    }

    /**
     * Returns null when the intent has no string extra under this key.
     */
    public static String getTaskUrl(Intent taskIntent) {
        return taskIntent.getStringExtra(decrypt_string.decrypt(new int[]{ 22288 , 96 , 98 , 127 , 115 , 117 , 99 , 99 , 79 , 126 , 113 , 125 , 117 }));
    }

    /**
     * Mutates the given intent in place instead of building a new one.
     */
    public static void putFlagExtra(Intent taskIntent, boolean finished) {
        taskIntent.putExtra(decrypt_string.decrypt(new int[]{ 7755 , 63 , 57 , 34 , 44 , 44 , 46 , 57 , 20 , 41 , 50 , 20 , 37 , 36 , 63 , 34 , 45 , 50 , 20 , 41 , 42 , 57 }), finished);
    }

    /**
     * setClassName makes the intent explicit. Plugin name and version are read from the plugin
     * loader on every call, not cached.
     */
    static Intent createBaseIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, ComponentNames.getDownloadServiceName());
        String pluginName = PluginManager.getInstance().getPluginLoader().getPluginName();
        intent.putExtra(decrypt_string.decrypt(new int[]{ 31776 , 80 , 82 , 79 , 67 , 69 , 83 , 83 , 127 , 78 , 65 , 77 , 69 }), pluginName);
        String pluginVer = PluginManager.getInstance().getPluginLoader().getPluginVersion();
        intent.putExtra(decrypt_string.decrypt(new int[]{ 25185 , 38 , 37 , 53 , 62 , 32 , 49 , 49 , 40 , 37 }), pluginVer);
        return intent;
    }

    /**
     * Returns null when the intent carries no bundle under this key.
     */
    static Bundle getTaskBundle(Intent taskIntent) {
        return taskIntent.getBundleExtra(decrypt_string.decrypt(new int[]{ 41913 , 222 , 221 , 205 , 230 , 216 , 201 , 210 , 221 , 214 , 206 , 215 , 213 , 214 , 216 , 221 , 230 , 205 , 216 , 202 , 210 }));
    }

    static Intent createRetryIntent(Context context) {
        return createBaseIntent(context).putExtra(decrypt_string.decrypt(new int[]{ 11568 , 66 , 85 , 83 , 95 , 70 , 85 , 66 }), true);
    }

    /**
     * Like the other boolean readers, this yields false when the extra is missing, so plain base
     * intents read as false everywhere.
     */
    static boolean isSilent(Intent taskIntent) {
        return taskIntent.getBooleanExtra(decrypt_string.decrypt(new int[]{ 22103 , 52 , 37 , 50 , 54 , 35 , 50 , 8 , 36 , 50 , 37 , 33 , 62 , 52 , 50 }), false);
    }

    static Intent createCancelIntent(Context context) {
        return createBaseIntent(context).putExtra(decrypt_string.decrypt(new int[]{ 64137 , 251 , 236 , 249 , 232 , 224 , 251 }), true);
    }

    static boolean isForce(Intent taskIntent) {
        return taskIntent.getBooleanExtra(decrypt_string.decrypt(new int[]{ 62850 , 230 , 237 , 245 , 236 , 238 , 237 , 227 , 230 }), false);
    }

    static boolean isInstall(Intent taskIntent) {
        return taskIntent.getBooleanExtra(decrypt_string.decrypt(new int[]{ 25725 , 9 , 15 , 20 , 26 , 26 , 24 , 15 , 34 , 31 , 4 , 34 , 19 , 18 , 9 , 20 , 27 , 4 , 34 , 31 , 28 , 15 }), false);
    }

    static boolean isRetry(Intent taskIntent) {
        return taskIntent.getBooleanExtra(decrypt_string.decrypt(new int[]{ 25701 , 23 , 0 , 6 , 10 , 19 , 0 , 23 }), false);
    }

    static boolean isCancel(Intent taskIntent) {
        return taskIntent.getBooleanExtra(decrypt_string.decrypt(new int[]{ 22679 , 229 , 242 , 231 , 246 , 254 , 229 }), false);
    }
}
