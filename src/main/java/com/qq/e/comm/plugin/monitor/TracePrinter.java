/*
 * A Printer that passes each line to the wrapped printer first and then, from the line's first
 * character, sends start or end notifications to every non-null listener of the monitor. A line
 * starting with '>' triggers onDispatchStart, a line starting with '<' triggers onDispatchEnd, and
 * any other non-empty line only writes a debug log. The monitor supplies the listener list anew on
 * each notification.
 */
package com.qq.e.comm.plugin.monitor;

import android.text.TextUtils;
import android.util.Printer;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

class TracePrinter implements Printer {

    private static final String TAG = "h";
    private final LooperMonitor monitor;

    /**
     * May be null; println then skips forwarding and only does the dispatch tracking.
     */
    private final Printer delegate;

    public TracePrinter(LooperMonitor monitor, Printer printer) {
        this.monitor = monitor;
        this.delegate = printer;
    }

    public void notifyStart() {
        for (LooperMonitor.Listener listener : this.monitor.getListeners()) {
            // Null entries in the listener list are skipped rather than failing the whole loop.
            if (listener != null) {
                listener.onDispatchStart();
            }
        }
    }

    public void notifyEnd() {
        for (LooperMonitor.Listener listener : this.monitor.getListeners()) {
            if (listener != null) {
                listener.onDispatchEnd();
            }
        }
    }

    public Printer getDelegate() {
        return delegate;
    }

    @Override
    public void println(String x) {
        // Forwarding comes first, so the wrapped printer sees every line, empty ones included,
        // even when a listener throws afterwards.
        if (delegate != null) {
            delegate.println(x);
        }

        // Null or empty lines stop here, which also keeps charAt(0) below from throwing.
        if (TextUtils.isEmpty(x)) {
            return;
        }
        // Looper logs a line starting with '>' before and one starting with '<' after each message.
        if (x.charAt(0) == '>') {
            Logger2.debugMessage(TAG,
                    decrypt_string.decrypt(
                            new int[]{17856, 176, 178, 169, 174, 180, 172, 174, 250, 224, 141, 165, 179,
                                    179, 161, 167, 165, 224, 72900, 78278, 71565}));
            notifyStart();
        } else if (x.charAt(0) == '<') {
            Logger2.debugMessage(TAG,
                    decrypt_string.decrypt(
                            new int[]{63467, 155, 153, 130, 133, 159, 135, 133, 209, 203, 166, 142, 152,
                                    152, 138, 140, 142, 203, 110319, 99309, 100664, 102580}));
            notifyEnd();
        } else {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(
                    new int[]{410, 234, 232, 243, 244, 238, 246, 244, 160, 186, 91258, 91346,
                            96030, 93202, 90613}));
        }
    }
}
