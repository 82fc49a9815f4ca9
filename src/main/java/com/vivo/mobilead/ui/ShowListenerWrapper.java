package com.vivo.mobilead.ui;

import android.content.DialogInterface;

import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

/**
 * Holds the show listener only weakly, so the dialog does not keep it reachable; failures in the
 * listener are logged and never reach the dialog.
 */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    protected WeakReference<T> listenerRef;

    public ShowListenerWrapper(T listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        try {
            T listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        } catch (Throwable e) {
            VADLog.e("ShowListenerWrapper", "onShow error: " + e.getMessage());
        }
    }
}
