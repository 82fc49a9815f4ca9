/*
 * Controls one shared TraceMonitor through values in the plugin store. start builds the monitor
 * lazily, and only when the open flag is non-zero, configuring it with two thresholds and a
 * first-mode flag read at creation. stop stops the monitor and drops the instance, so the next
 * start builds a new one from fresh settings. Both paths use double-checked locking on
 * TraceMonitor.class with a volatile field.
 */
package com.qq.e.comm.plugin.monitor;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

public class TraceSwitch {

    private static final String TAG = "i";
    /**
     * Volatile so a thread that skips the lock sees a fully configured monitor, because the field
     * is assigned only after setThresholds and setFirstMode.
     */
    private static volatile TraceMonitor instance;

    private static TraceMonitor getInstance() {
        if (instance == null) {
            synchronized (TraceMonitor.class) {
                if (instance == null) {
                    final TraceMonitor traceMonitor = new TraceMonitor();
                    // Settings are read once per instance; later changes in the store take effect
                    // only after stop and a new start.
                    Pair<Integer, Integer> config = loadConfig();
                    traceMonitor.setThresholds(config.first, config.second)
                            .setFirstMode(isFirstMode());
                    instance = traceMonitor;
                }
            }
        }
        return instance;
    }

    private static Pair<Integer, Integer> loadConfig() {
        String config = PluginManager.getInstance()
                .getStore()
                .getString(decrypt_string.decrypt(new int[]{13145, 60, 52, 45, 61}),
                        decrypt_string.decrypt(
                                new int[]{29392, 231, 224, 224, 252, 225, 224, 224}));
        String split = decrypt_string.decrypt(new int[]{37931, 7});
        try {
            // A value missing the separator leaves one part and split1[1] throws; non-numeric text
            // or a null value also throws. Each case falls back to 700 and 100, and any parts past
            // the second are ignored.
            String[] split1 = config.split(split);
            return new Pair<>(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]));
        } catch (Exception e) {
            return new Pair<>(700, 100);
        }
    }

    private static boolean isFirstMode() {
        return PluginManager.getInstance()
                .getStore()
                .getInt(decrypt_string.decrypt(new int[]{8681, 140, 132, 157, 154}), 0) == 1;
    }

    private static boolean isOpen() {
        return PluginManager.getInstance()
                .getStore()
                .getInt(decrypt_string.decrypt(new int[]{4002, 199, 207, 214, 209}), 0) != 0;
    }

    public static boolean isPrefetchEnabled() {
        return PluginManager.getInstance()
                .getStore()
                .getInt(decrypt_string.decrypt(
                        new int[]{50310, 224, 246, 245, 217, 227, 232, 231, 228, 234, 227}), 1)
                == 1;
    }

    public static void start() {
        if (isOpen()) {
            // Repeated starts reuse the existing instance and call its start again.
            getInstance().start();
        } else {
            Logger2.debugMessage(TAG,
                    decrypt_string.decrypt(new int[]{
                            55389, 46, 41, 60, 47, 41, 24, 43, 52, 49, 16, 56, 41, 53, 50, 57,
                            16, 50, 51, 52, 41, 50, 47, 103, 125, 59, 60, 52, 49, 56, 57
                    }));
        }
    }

    public static void stop() {
        // Does nothing when no instance exists; the second check inside the lock keeps two
        // concurrent stops from stopping it twice.
        if (instance != null) {
            synchronized (TraceMonitor.class) {
                if (instance != null) {
                    instance.stop();
                    instance = null;
                }
            }
        }
    }
}
