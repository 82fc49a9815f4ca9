/*
 * Client for the QR-code login flow. auth validates input, registers the listener and starts a
 * single d task on a background executor unless one is already running. The task reports to the
 * dispatcher b, which fans events out to every listener in c and, on finish, clears d so that a
 * new auth can start. stopAuth cancels the running task and clears d; detach also drops all
 * listeners.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class a implements IDiffDevOAuth {
    private OAuthListener dispatcher;
    /**
     * Created lazily by the first valid auth call. While it is null, b drops scan notifications.
     */
    Handler handler;
    /**
     * Registered listeners, kept free of duplicates by addListener. b copies this list before each
     * notification.
     */
    List<OAuthListener> c;
    /**
     * The running task, or null when idle. auth starts a new task only while this is null.
     */
    d d;

    public a() {
        this.handler = null;
        this.c = new ArrayList();
        // dispatcher is bound to this client, so results from the task reach the current contents of c, not
        // a single listener.
        this.dispatcher = new b(this);
    }

    public final void addListener(OAuthListener listener) {
        if (!this.c.contains(listener)) {
            this.c.add(listener);
        }
    }

    /**
     * Returns false only for a null or empty appId or scope. Otherwise the listener is added even
     * when a task is already running; in that case it joins the current run and true is returned
     * without a new request.
     */
    public final boolean auth(String appId, String scope, String noncestr, String timestamp, String signature, OAuthListener listener) {
        String TAG = decrypt_string.decrypt(new int[]{52747, 70, 98, 104, 121, 100, 70, 120, 108, 37, 88, 79, 64, 37, 79, 98, 109, 109, 79, 110, 125, 68, 74, 126, 127, 99});
        Log.i(TAG, (new StringBuilder(decrypt_string.decrypt(new int[]{61796, 23, 16, 5, 22, 16, 68, 5, 17, 16, 12, 72, 68, 5, 20, 20, 45, 0, 68, 89, 68})).append(appId)).toString());
        if (appId == null || appId.length() <= 0 || scope == null || scope.length() <= 0) {
            Log.d(TAG, String.format(decrypt_string.decrypt(new int[]{43388, 29, 9, 8, 20, 92, 26, 29, 21, 16, 80, 92, 21, 18, 10, 29, 16, 21, 24, 92, 29, 14, 27, 9, 17, 25, 18, 8, 80, 92, 29, 12, 12, 53, 24, 92, 65, 92, 89, 15, 80, 92, 15, 31, 19, 12, 25, 92, 65, 92, 89, 15}), new Object[] {
                    appId, scope
            }));
            return false;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        addListener(listener);
        if (d != null) {
            Log.d(TAG, decrypt_string.decrypt(new int[]{32662, 247, 227, 226, 254, 186, 182, 247, 250, 228, 243, 247, 242, 239, 182, 228, 227, 248, 248, 255, 248, 241, 186, 182, 248, 249, 182, 248, 243, 243, 242, 182, 226, 249, 182, 229, 226, 247, 228, 226, 182, 247, 227, 226, 254, 182, 247, 241, 247, 255, 248}));
            return true;
        }
        // The task reports to the internal dispatcher, which forwards to all registered listeners
        d = new d(appId, scope, noncestr, timestamp, signature, dispatcher);
        // From Honeycomb on, execute() runs AsyncTasks one after another, so the thread pool
        // executor lets this task run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            d.execute(new Void[0]);
        }
        return true;
    }

    public final void detach() {
        Log.i(decrypt_string.decrypt(new int[]{47206, 43, 15, 5, 20, 9, 43, 21, 1, 72, 53, 34, 45, 72, 34, 15, 0, 0, 34, 3, 16, 41, 39, 19, 18, 14}), decrypt_string.decrypt(new int[]{30505, 77, 76, 93, 72, 74, 65}));
        c.clear();
        stopAuth();
    }

    public final void removeAllListeners() {
        c.clear();
    }

    public final void removeListener(OAuthListener listener) {
        c.remove(listener);
    }

    public final boolean stopAuth() {
        String TAG = decrypt_string.decrypt(new int[]{44340, 121, 93, 87, 70, 91, 121, 71, 83, 26, 103, 112, 127, 26, 112, 93, 82, 82, 112, 81, 66, 123, 117, 65, 64, 92});
        Log.i(TAG, decrypt_string.decrypt(new int[]{12673, 242, 245, 238, 241, 192, 244, 245, 233}));
        boolean result = false;

        try {
            // With no task there is nothing to cancel, so the result is true; otherwise it is
            // d.a()'s cancel result. d is cleared even when that throws, so the next auth starts a
            // fresh task.
            result = d == null ? true : d.a();
        } catch (Exception e) {
            Log.w(TAG, (new StringBuilder(decrypt_string.decrypt(new int[]{4630, 101, 98, 121, 102, 87, 99, 98, 126, 54, 112, 119, 127, 122, 58, 54, 115, 110, 54, 43, 54})).append(e.getMessage())).toString());
        }
        d = null;
        return result;
    }

}
