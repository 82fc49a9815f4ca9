/*
 * Keeps at most one ResultCallback per key, each held in its own RemoteCallbackList inside a
 * static map shared through the lazily created singleton. Registering under a key swaps in a new
 * list and kills any list the key held before. Dispatching removes the key's list, sends onDone
 * for a null error or onResult otherwise, and then finishes and kills the list. A registration is
 * therefore consumed by its first dispatch, so a key needs a new registration before each
 * dispatch. invoke maps two string commands from the shared binder interface onto these two
 * methods.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.u;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ResultCallback;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlBinderFactory;
import com.common.decrypt_string;

import java.util.HashMap;

public class it extends AidlBinderFactory {

  /**
   * volatile is needed for the double-checked locking in f() so that another thread never sees a
   * partly constructed instance.
   */
  private static volatile it instance;

  /**
   * A plain HashMap, so every access in u and f is wrapped in synchronized(callbacks); the map is
   * static and shared by all callers of the singleton.
   */
  private static HashMap<String, RemoteCallbackList<ResultCallback>> callbacks;

  public static it f() {
    if (instance == null) {
      synchronized (it.class) {
        if (instance == null) {
          instance = new it();
        }
      }
    }
    return instance;
  }

  static {
    callbacks = new HashMap<String, RemoteCallbackList<ResultCallback>>();
  }

  /**
   * A null callback is ignored without logging. Registering a second time under the same key
   * replaces the first registration, and the earlier callback then never receives a result.
   */
  public void u(String key, ResultCallback callback) throws RemoteException {
    if (callback == null) {
      return;
    }
    Logger2.debug(
        decrypt_string.decrypt(
            new int[] {49107, 158, 166, 191, 167, 186, 131, 161, 188, 176, 182, 160, 160}),
        decrypt_string.decrypt(
            new int[] {
              33137,
              50,
              30,
              28,
              28,
              30,
              31,
              33,
              20,
              3,
              28,
              24,
              2,
              2,
              24,
              30,
              31,
              61,
              24,
              2,
              5,
              20,
              31,
              20,
              3,
              60,
              16,
              31,
              16,
              22,
              20,
              3,
              56,
              28,
              1,
              29,
              81,
              3,
              20,
              22,
              24,
              2,
              5,
              20,
              3,
              33,
              20,
              3,
              28,
              24,
              2,
              2,
              24,
              30,
              31,
              61,
              24,
              2,
              5,
              20,
              31,
              20,
              3
            }));
    // A fresh list per registration, rather than adding to an existing one, keeps each key at
    // exactly one callback.
    RemoteCallbackList<ResultCallback> remoteCallbackList = new RemoteCallbackList<ResultCallback>();
    remoteCallbackList.register(callback);
    RemoteCallbackList<ResultCallback> previous;
    synchronized (callbacks) {
      // put returns the replaced list, so the swap and the read of the old value happen atomically
      // under the lock.
      previous = callbacks.put(key, remoteCallbackList);
    }
    // The old list is killed outside the lock; kill unregisters its callbacks so they cannot be
    // broadcast to later.
    if (previous != null) {
      previous.kill();
    }
  }

  /**
   * Dispatches a result for the key once. If the key has no list, because it was never registered
   * or was already dispatched, the method returns after logging.
   */
  public void f(String type, String error) throws RemoteException {
    Logger2.debug(
        decrypt_string.decrypt(
            new int[] {
              5332, 153, 161, 184, 160, 189, 132, 166, 187, 183, 177, 167, 167,
            }),
        decrypt_string.decrypt(
                new int[] {
                  61597, 173, 173, 173, 173, 173, 189, 222, 242, 240, 240, 242, 243, 205, 248, 239, 240, 244, 238,
                  238,
                  244, 242, 243, 209, 244, 238, 233, 248, 243, 248, 239, 208, 252, 243, 252, 250, 248, 239, 212, 240,
                  237,
                  241, 189, 255, 239, 242, 252, 249, 254, 252, 238, 233, 217, 244, 252, 241, 242, 250, 209, 244, 238,
                  233,
                  248, 243, 248, 239, 167, 189, 173, 173, 173, 173, 173,
                })
            + type
            + decrypt_string.decrypt(new int[] {29351, 139, 135})
            + error);
    RemoteCallbackList<ResultCallback> remoteCallbackList;
    synchronized (callbacks) {
      // Removing the list under the lock means that when two dispatches for the same key race,
      // only one thread gets the list and broadcasts.
      remoteCallbackList = callbacks.remove(type);
    }
    if (remoteCallbackList == null) {
      return;
    }
    // beginBroadcast returns the number of live callbacks, and it must be paired with
    // finishBroadcast. The finally block keeps that pairing even when a callback throws
    // RemoteException, which then propagates to the caller.
    int n = remoteCallbackList.beginBroadcast();
    try {
    for (int i = 0; i < n; i++) {
      ResultCallback dispatcher = remoteCallbackList.getBroadcastItem(i);
      if (dispatcher != null) {
        Logger2.debug(
            decrypt_string.decrypt(
                new int[] {
                  5332, 153, 161, 184, 160, 189, 132, 166, 187, 183, 177, 167, 167,
                }),
            decrypt_string.decrypt(
                    new int[] {
                      33646,
                      45,
                      1,
                      3,
                      3,
                      1,
                      0,
                      62,
                      11,
                      28,
                      3,
                      7,
                      29,
                      29,
                      7,
                      1,
                      0,
                      34,
                      7,
                      29,
                      26,
                      11,
                      0,
                      11,
                      28,
                      35,
                      15,
                      0,
                      15,
                      9,
                      11,
                      28,
                      39,
                      3,
                      30,
                      2,
                      78,
                      12,
                      28,
                      1,
                      15,
                      10,
                      13,
                      15,
                      29,
                      26,
                      42,
                      7,
                      15,
                      2,
                      1,
                      9,
                      34,
                      7,
                      29,
                      26,
                      11,
                      0,
                      11,
                      28,
                      84,
                      78
                    })
                + type
                + decrypt_string.decrypt(new int[] {29351, 139, 135})
                + error);
        // A null error counts as success and calls onDone; any non-null string goes to onResult.
        if (error == null) {
          dispatcher.onDone();
        } else {
          dispatcher.onResult(error);
        }
      }
    }
    } finally {
      remoteCallbackList.finishBroadcast();
      // The list has already left the map, so killing it releases its remaining registrations.
      remoteCallbackList.kill();
    }
  }

  /** DownloadManager2's registerCallback / dispatchAndRelease reach this manager through invoke. */
  @Override
  public Bundle invoke(String key, String command, Bundle params) throws RemoteException {
    if ("registerCallback".equals(command)) {
      // The callback binder is read from params under the key IBinder.class.getName(); a null
      // interface from asInterface is dropped by u.
      u(key, ResultCallback.asInterface(params.getBinder(IBinder.class.getName())));
    } else if ("dispatchAndRelease".equals(command)) {
      // A missing "result" entry yields null from getString, which f treats as success.
      f(key, params.getString("result"));
    }
    // Returns null for every command, including unrecognised ones, which do nothing.
    return null;
  }
}
