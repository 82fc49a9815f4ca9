/*
 * Attaches one composite Printer to the main Looper so that several printers can receive its
 * message logging. install() reads the Looper's current printer by reflection and keeps it first
 * in the list, then sets the composite as the logging printer if ApmConfig is enabled. addPrinter
 * only queues a printer. PrinterDispatcher moves queued printers into its live list at the next
 * line starting with '>', so a new printer starts at a message's beginning. install must run
 * before addPrinter, because it creates dispatcher.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import com.ralnevan.insight.ApmConfig;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class PrinterInstaller {

    static final class PrinterDispatcher implements Printer {

        @Override
        public final void println(String x) {
            if (TextUtils.isEmpty(x)) {
                return;
            }
            // Queued printers are merged at a begin line so they receive whole begin/end pairs;
            // printers already in the list are skipped.
            if (x.charAt(0) == '>' && hasPending) {
                for (Printer printer : pendingPrinters) {
                    if (!printers.contains(printer)) {
                        printers.add(printer);
                    }
                }
                pendingPrinters.clear();
                hasPending = false;
            }
            // More than maxSize printers only logs an error; every non-null printer is still
            // called.
            if (printers.size() > maxSize) {
                Log.e(decrypt_string.decrypt(new int[]{27153, 93, 126, 126, 97, 116, 99, 65, 99, 120, 127, 101, 116, 99, 68, 101, 120, 125, 98}), decrypt_string.decrypt(new int[]{53586, 37, 32, 51, 34, 34, 55, 32, 114, 49, 61, 60, 38, 51, 59, 60, 33, 114, 38, 61, 61, 114, 63, 51, 60, 43, 114, 34, 32, 59, 60, 38, 55, 32, 126, 34, 62, 55, 51, 33, 55, 114, 49, 58, 55, 49, 57, 114, 59, 52, 114, 38, 58, 55, 114, 39, 33, 55, 62, 55, 33, 33, 114, 34, 32, 59, 60, 38, 55, 32, 114, 58, 51, 36, 55, 114, 48, 55, 55, 60, 114, 32, 55, 63, 61, 36, 55, 54}));
            }
            for (Printer printer : printers) {
                if (printer != null) {
                    printer.println(x);
                }
            }
        }

        List<Printer> printers = new ArrayList<>();
        private List<Printer> deferred = new ArrayList<>();
        List<Printer> pendingPrinters = new ArrayList<>();
        private boolean muted = false;
        boolean hasPending = false;
    }

    public interface Marker {

    }

    private static PrinterDispatcher dispatcher;
    private static Printer originalPrinter;
    private static boolean installed = false;
    /**
     * The printer count above which println logs an error.
     */
    private static int maxSize = 5;

    public static void install() {
        if (installed) {
            return;
        }
        installed = true;
        dispatcher = new PrinterDispatcher();

        // The existing printer goes first in the list, so it keeps receiving every line after the
        // composite replaces it.
        originalPrinter = findMainPrinter();
        if (originalPrinter != null) {
            dispatcher.printers.add(originalPrinter);
        }

        // When ApmConfig reports disabled, the composite is built but never attached, so the
        // printers added to it receive no lines.
        if (ApmConfig.isEnabled()) {
            Looper.getMainLooper().setMessageLogging(dispatcher);
        }
    }

    public static void addPrinter(Printer printer) {
        if (printer != null && !dispatcher.pendingPrinters.contains(printer)) {
            dispatcher.pendingPrinters.add(printer);
            dispatcher.hasPending = true;
        }
    }

    /**
     * Reads the main Looper's logging printer through a field whose name is decrypted at runtime;
     * it returns null when the class or field cannot be found or read, and install then adds no
     * original printer.
     */
    private static Printer findMainPrinter() {
        Class<?> clazz;
        try {
            clazz = Class.forName(decrypt_string.decrypt(new int[]{27936, 65, 78, 68, 82, 79, 73, 68, 14, 79, 83, 14, 108, 79, 79, 80, 69, 82}));
        } catch (Exception e) {
            return null;
        }
        try {
            Field f = clazz.getDeclaredField(decrypt_string.decrypt(new int[]{58623, 146, 179, 144, 152, 152, 150, 145, 152}));
            f.setAccessible(true);
            return (Printer) f.get(Looper.getMainLooper());
        } catch (Exception e) {
        }
        return null;
    }


}
