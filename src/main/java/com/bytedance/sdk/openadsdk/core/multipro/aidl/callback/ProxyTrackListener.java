/*
 * Receives tracking events across a binder boundary and relays them to a local ControllerListener
 * on the main thread. Each overridden TrackListener method delegates to a public method of a
 * different name: onIdle to onShow, onActive to onClick, onPaused to onSkip, onFailed to onClose,
 * onFinished to onEvent and onInstalled to onTrack. Those methods post a Runnable to a main-looper
 * Handler. The listener is checked twice: once before posting, so nothing is queued after release,
 * and again inside the Runnable, because release may clear it while the post waits.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.TrackListener;
import com.bytedance.sdk.openadsdk.core.track.listener.ControllerListener;
import com.common.decrypt_string;

/**
 * 多进程跨进程回调
 */
public class ProxyTrackListener extends TrackListener.Stub {
    /**
     * volatile so that a Runnable's read on the main thread sees a null written by release on
     * another thread.
     */
    private volatile ControllerListener listener;
    /**
     * Cleared by release and rebuilt by getHandler on the next post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ProxyTrackListener(ControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the local copy, so a release racing with this call still yields a usable handler.
     */
    private Handler getHandler() {
        Handler h = handler;
        if (h == null) {
            h = new Handler(Looper.getMainLooper());
            handler = h;
        }
        return h;
    }

    public void onShow() throws RemoteException {
        // A released proxy returns here without posting anything.
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // One read of the volatile field into a local keeps the check and the call on
                    // the same listener.
                    final ControllerListener l = listener;
                    if (!isListenerSet(l)) {
                        return;
                    }
                    l.handleShow();
                }
            });
        }
    }

    /**
     * Arguments are forwarded unchanged. Unlike in onTrack, no default replaces a null percent or
     * areaKey.
     */
    public void onClick(final long trackTime, final long timeElapsed, final String percent, final String areaKey) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final ControllerListener l = listener;
                    if (!isListenerSet(l)) {
                        return;
                    }
                    l.handleClick(trackTime, timeElapsed, percent, areaKey);
                }
            });
        }
    }

    public void onSkip(final long trackTime, final long timeElapsed, final String percent, final String areaKey) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final ControllerListener l = listener;
                    if (!isListenerSet(l)) {
                        return;
                    }
                    l.handleSkip(trackTime, timeElapsed, percent, areaKey);
                }
            });
        }
    }

    public void onClose(final long trackTime, final long timeElapsed, final String percent, final String areaKey) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final ControllerListener l = listener;
                    if (!isListenerSet(l)) {
                        return;
                    }
                    l.handleClose(trackTime, timeElapsed, percent, areaKey);
                }
            });
        }
    }

    public void onEvent(final long trackTime, final String action, final String message) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final ControllerListener l = listener;
                    if (!isListenerSet(l)) {
                        return;
                    }
                    l.handleEvent(trackTime, action, message);
                }
            });
        }
    }

    public void onTrack(final String eventTag, final String eventSource) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final ControllerListener l = listener;
                    if (!isListenerSet(l)) {
                        return;
                    }
                    // The same default replaces a null eventTag and a null eventSource
                    // independently; a non-null value passes through as is.
                    String defaultValue = decrypt_string.decrypt(new int[]{15787});
                    String eventTagLocal = eventTag;
                    if (eventTagLocal == null) {
                        eventTagLocal = defaultValue;
                    }
                    String eventSourceLocal = eventSource;
                    if (eventSourceLocal == null) {
                        eventSourceLocal = defaultValue;
                    }
                    l.handleTrack(eventTagLocal, eventSourceLocal);
                }
            });
        }
    }

    /**
     * Does not cancel queued Runnables; they run later, read the null listener and return.
     */
    public void release() {
        this.listener = null;
        this.handler = null;
    }

    /**
     * Equivalent to l != null.
     */
    private boolean isListenerSet(final ControllerListener l) {
        if (l == null) {
            return false;
        } else {
            return true;
        }
    }

    // The main process's commands (TrackListener, as RemoteCallbackRegistry calls them).
    @Override
    public void onIdle() throws RemoteException {
        onShow();
    }

    @Override
    public void onActive(long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException {
        onClick(trackTime, timeElapsed, percent, areaKey);
    }

    @Override
    public void onPaused(long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException {
        onSkip(trackTime, timeElapsed, percent, areaKey);
    }

    @Override
    public void onFailed(long trackTime, long timeElapsed, String percent, String areaKey) throws RemoteException {
        onClose(trackTime, timeElapsed, percent, areaKey);
    }

    @Override
    public void onFinished(long trackTime, String action, String message) throws RemoteException {
        onEvent(trackTime, action, message);
    }

    @Override
    public void onInstalled(String eventTag, String eventSource) throws RemoteException {
        // Routed through onTrack, so a null tag or source reaches the listener as the default
        // string.
        onTrack(eventTag, eventSource);
    }
}
