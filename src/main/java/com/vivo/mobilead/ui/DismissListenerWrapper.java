/*
 * Forwards dialog dismiss events to a listener reachable only through a weak reference, so the
 * dialog holding this wrapper does not keep the listener alive; once the listener is collected,
 * dismissals are dropped.
 */
package com.vivo.mobilead.ui;

import android.content.DialogInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    /**
     * Protected so subclasses can reach the same referent.
     */
    protected WeakReference<T> listenerRef;

    public DismissListenerWrapper(T listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any Throwable from the listener is logged here instead of propagating into the dialog's
        // dismiss dispatch.
        try {
            T listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        } catch (Throwable e) {
            VADLog.e(decrypt_string.decrypt(new int[]{13344, 119, 69, 65, 75, 111, 78, 100, 73, 83, 77, 73, 83, 83, 108, 73, 83, 84, 69, 78, 69, 82}), decrypt_string.decrypt(new int[]{8019, 60, 61, 23, 58, 32, 62, 58, 32, 32, 115, 54, 33, 33, 60, 33, 105}) + e.getMessage());
        }
    }
}
