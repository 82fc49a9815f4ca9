/*
 * Passes the main Looper's dispatch log lines on to registered TraceListeners. install() builds a
 * Printer that sends lines starting with '>' to dispatch as begins and lines starting with '<' as
 * ends, and hands it to PrinterInstaller. dispatch stamps the shared TraceListener time fields,
 * then calls the listeners, pairing starts and ends through each listener's active flag.
 */
package com.ralnevan.insight.anr;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageDispatcher {

    public interface Snapshot {
        String getKey();

        String getValue();

        String getSource();
    }

    //主线程劫持
    private static Printer printer;
    /**
     * Copy-on-write, so dispatch can iterate without locking while register adds listeners.
     */
    private static final CopyOnWriteArrayList<TraceListener> records = new CopyOnWriteArrayList<>();
    private static volatile boolean enabled = false;


    private static volatile boolean installed;

    public static void install() {
        if (installed) return;
        installed = true;
        printer = new Printer() {
            @Override
            public final void println(String x) {
                if (TextUtils.isEmpty(x)) {
                    return;
                }
                if (x.charAt(0) == '>') {
                    MessageDispatcher.dispatch(true, x);
                } else if (x.charAt(0) == '<') {
                    MessageDispatcher.dispatch(false, x);
                }
            }
        };
        PrinterInstaller.install();
        PrinterInstaller.addPrinter(printer);
    }

    public static void register(TraceListener listener) {
        synchronized (records) {
            records.add(listener);
        }
    }


    /**
     * A begin reaches only inactive listeners and an end only active ones, so a listener does not
     * get two starts in a row. An end for a disabled listener that is still active calls onEnd
     * with a fixed decrypted name.
     */
    public static void dispatch(boolean isBegin, String msg) {
        // Stamped once per line, so every listener sees the same millisecond and thread-time
        // values.
        TraceListener.lastNanos = System.nanoTime() / 1000 / 1000L;
        TraceListener.lastThreadMs = SystemClock.currentThreadTimeMillis();
        List<TraceListener> list = records;
        for (int i = 0; i < list.size(); i++) {
            TraceListener listener = list.get(i);
            if (listener != null && listener.isEnabled()) {
                if (isBegin) {
                    if (!listener.active) {
                        listener.onStart(msg);
                    }
                } else if (listener.active) {
                    listener.onEnd(msg);
                }
            } else if (!isBegin && listener.active) {
                listener.onEnd(decrypt_string.decrypt(new int[]{31700}));
            }
        }
    }

}
