/*
 * Passes an optional integer from a bridge call to a process-wide listener. register adds a
 * factory under a fixed name, and the factory builds a new handler for each call, each holding the
 * controller weakly. run3 reads one integer field from the argument and reports it through
 * onValue. It calls onEmpty when the argument or the field is absent. The listener is static and
 * shared by every handler, so nothing is reported until setListener has been called.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class CallbackHandler extends Task2<JSONObject, JSONObject> {

    public interface Listener {
        void onValue(int value);

        void onEmpty();
    }

    /**
     * Held weakly, so the handler does not keep the listener alive; once the listener is
     * collected, get returns null and run3 reports nothing.
     */
    private static WeakReference<Listener> listener;

    public static void register(RequestManager rm, final AdWebController core) {
        Factory factory = new Factory() {
            @Override
            public Task2 create() {
                return new CallbackHandler(core);
            }
        };
        rm.add(decrypt_string.decrypt(new int[]{16109, 130, 131, 174, 129, 132, 142, 134, 175, 159, 130, 154, 158, 136, 174, 129, 130, 158, 136, 174, 140, 129, 129, 143, 140, 142, 134}), factory);
    }

    private WeakReference<AdWebController> coreRef;

    private CallbackHandler(AdWebController core) {
        coreRef = new WeakReference<>(core);
    }

    @Override
    protected void run3(JSONObject arg, CallContext ctx) throws Exception {
        // Copied to a local so that one call works with a single reference, even if setListener
        // replaces the field during the call.
        WeakReference<Listener> listener = CallbackHandler.listener;
        Listener l = null;
        if (listener != null) {
            l = listener.get();
        }
        // Only the reference object is checked, not its referent, so a collected controller does
        // not by itself lead to onEmpty.
        if (coreRef == null || arg == null) {
            if (l != null) {
                l.onEmpty();
            }
            return;
        }
        // Integer.MIN_VALUE is the fallback for a missing or non-numeric key, so a real value of
        // MIN_VALUE is also reported as empty. Example: an empty object gives MIN_VALUE and
        // onEmpty, while a field of 7 gives onValue(7).
        int value = arg.optInt(decrypt_string.decrypt(new int[]{1891, 17, 6, 14, 2, 10, 13, 55, 10, 14, 6}), Integer.MIN_VALUE);
        if (value == Integer.MIN_VALUE) {
            if (l != null) {
                l.onEmpty();
            }
        } else {
            if (l != null) {
                l.onValue(value);
            }
        }

    }

    /**
     * Replaces any earlier listener, but keeps only a weak reference, so the caller must keep its
     * own strong reference for values to keep arriving.
     */
    public static void setListener(Listener listener) {
        CallbackHandler.listener = new WeakReference<>(listener);
    }

    @Override
    protected void doCancel() {

    }
}
