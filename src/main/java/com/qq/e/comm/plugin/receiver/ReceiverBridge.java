/*
 * Registers broadcast receivers through a class looked up by reflection rather than
 * Context.registerReceiver. The static block tries a primary class name and then a fallback; each
 * attempt calls a static factory with the app context to get the bridge object, checks that an
 * Intent-taking method exists, and caches the register method. If both attempts fail, bridge stays
 * null and registerReceiver does nothing.
 */
package com.qq.e.comm.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.core.PluginManager;

import java.lang.reflect.Method;

public final class ReceiverBridge {

  private static final String TAG = "b";

  private static Class receiverClass, backupReceiverClass;
  private static Object bridge;
  private static Method registerMethod;

  static {
    String registerMethodName = decrypt_string.decrypt(new int[] { 41367, 229, 242, 240, 254, 228, 227, 242, 229, 197, 242, 244, 242, 254, 225, 242, 229 });
    String intentMethodName = decrypt_string.decrypt(new int[] { 15887, 124, 106, 97, 107, 77, 125, 96, 110, 107, 108, 110, 124, 123 });
    String factoryMethodName = decrypt_string.decrypt(new int[] { 45006, 169, 171, 186, 135, 160, 189, 186, 175, 160, 173, 171 });
    String clzName = decrypt_string.decrypt(new int[] { 59432, 73, 70, 76, 90, 71, 65, 76, 6, 91, 93, 88, 88, 71, 90, 92, 6, 94, 28, 6, 75, 71, 70, 92, 77, 70, 92, 6, 100, 71, 75, 73, 68, 106, 90, 71, 73, 76, 75, 73, 91, 92, 101, 73, 70, 73, 79, 77, 90 });
    try {
      receiverClass = Class.forName(clzName);
      // Needs PluginManager's app context during class initialization; a failure here or in either
      // getMethod below moves control to the fallback.
      bridge = receiverClass.getMethod(factoryMethodName, Context.class).invoke(null, PluginManager.getInstance().getAppContext());
      // only checks that the method exists
      receiverClass.getMethod(intentMethodName, Intent.class);
      registerMethod = receiverClass.getMethod(registerMethodName, BroadcastReceiver.class, IntentFilter.class);
    } catch (Throwable e) {
      clzName = decrypt_string.decrypt(new int[] { 55864, 89, 86, 92, 74, 87, 81, 92, 64, 22, 84, 87, 91, 89, 84, 90, 74, 87, 89, 92, 91, 89, 75, 76, 85, 89, 86, 89, 95, 93, 74, 22, 91, 87, 86, 76, 93, 86, 76, 22, 116, 87, 91, 89, 84, 122, 74, 87, 89, 92, 91, 89, 75, 76, 117, 89, 86, 89, 95, 93, 74 });
      try {
        backupReceiverClass = Class.forName(clzName);
        bridge = backupReceiverClass.getMethod(factoryMethodName, Context.class).invoke(null, PluginManager.getInstance().getAppContext());
        backupReceiverClass.getMethod(intentMethodName, Intent.class);
        registerMethod = backupReceiverClass.getMethod(registerMethodName, BroadcastReceiver.class, IntentFilter.class);
      } catch (Throwable e1) {
        // Clearing bridge and registerMethod together keeps them non-null only as a pair; the
        // message logged is the primary attempt's exception e.
        backupReceiverClass = null;
        bridge = null;
        registerMethod = null;
        Logger2.errorWithThrowable(TAG, e.getMessage(), e);
      }
    }
  }

  public static void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
    // Checking bridge alone suffices: after the static block it is non-null exactly when
    // registerMethod is too, since every path either sets both or clears both.
    if (bridge != null)
      try {
        // Anything the invoked method throws is logged and swallowed, so callers get no signal
        // that registration failed.
        registerMethod.invoke(bridge, receiver, intentFilter);
      } catch (Throwable t) {
        Logger2.errorWithThrowable(TAG, t.getMessage(), t);
      }
  }

}
