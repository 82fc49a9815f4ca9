/*
 * Singleton broadcast receiver that, once registered, passes one string extra of each matching
 * broadcast to gdtadv.getVresult. register reads a stored integer flag and returns while it is 0
 * (the default when unset); otherwise it hands the lazily created instance and a filter for one
 * package-prefixed action to ReceiverBridge.
 */
package com.qq.e.comm.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.core.PluginManager;

import yaq.gdtadv;

public class ActionReceiver extends BroadcastReceiver {
    private static final String TAG = "com.qq.e.comm.plugin.g.a";
    /**
     * Computed during class initialization, so PluginManager must already have an app context
     * before ActionReceiver is first used.
     */
    private static final String ACTION = PluginManager.getInstance().getAppContext().getPackageName() + decrypt_string.decrypt(new int[]{39807, 81, 56, 59, 43, 32, 62, 60, 43, 54, 48, 49});

    public static void register() {
        if (PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{22945, 205, 195, 204, 196}), 0) == 0) {
            return;
        }
        ReceiverBridge.registerReceiver(InstanceHolder.INSTANCE, new IntentFilter(ACTION));
    }

    private void reportAction(String key) {
        gdtadv.getVresult(443, 0, this, key);
    }

    /**
     * The holder defers creating the receiver until register first reads INSTANCE, and class
     * initialization guarantees a single instance.
     */
    private static class InstanceHolder {
        private static final ActionReceiver INSTANCE = new ActionReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras are ignored; a bundle lacking the key passes null on to
        // reportAction.
        if (bundle == null) {
            return;
        }
        reportAction(bundle.getString(decrypt_string.decrypt(new int[]{23700, 245, 247, 224, 253, 251, 250})));
    }

}
