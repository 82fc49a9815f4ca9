/*
 * Waits a delay, then tells a BatteryMonitor whether the app has been in the foreground longer
 * than that delay. The singleton registers itself with ForegroundMonitor when created and stamps
 * each foreground event, which the delayed check compares against.
 */
package com.ss.android.downloadlib.open;

import com.common.decrypt_string;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;

public class ActionDelayer implements ForegroundMonitor.ForegroundListener {
    private long lastBackgroundTime = 0;

    private static class SingletonHolder {
        private static ActionDelayer INSTANCE = new ActionDelayer();
    }

    public static ActionDelayer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Registration happens once, when the holder first builds the instance through getInstance.
     */
    private ActionDelayer() {
        ForegroundMonitor.getInstance().addListener(this);
    }

    @Override
    public void onForeground() {
        // Despite the field's name, the stamp is taken on coming to the foreground; its initial 0
        // makes the elapsed time huge until the first event.
        this.lastBackgroundTime = System.currentTimeMillis();
    }

    @Override
    public void onBackground() {
    }

    public void checkAfterDelay(final BatteryMonitor batteryMonitor, final long delayMillis) {
        if (batteryMonitor == null) {
            return;
        }
        DownloadExecutors.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // With a 5000 ms delay and a foreground event 2000 ms before this runs, 2000 is
                // not over 5000, so the result is true.
                if (ForegroundMonitor.getInstance().isAppForeground() && System.currentTimeMillis() - ActionDelayer.this.lastBackgroundTime > delayMillis) {
                    batteryMonitor.onResult(false);
                } else {
                    batteryMonitor.onResult(true);
                }
            }
        }, delayMillis);
    }

    public void checkWithDefaultDelay(BatteryMonitor batteryMonitor) {
        checkAfterDelay(batteryMonitor, 5000L);
    }

    public void checkWithConfiguredDelay(BatteryMonitor batteryMonitor) {
        if (batteryMonitor == null) {
            return;
        }
        int delayMillis = AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{58655, 124, 119, 122, 124, 116, 64, 126, 113, 64, 109, 122, 108, 106, 115, 107, 64, 123, 122, 115, 126, 102}), 1200);
        // Falls back to 1200 ms when the configured delay is not positive
        if (delayMillis <= 0) {
            delayMillis = 1200;
        }
        checkAfterDelay(batteryMonitor, delayMillis);
    }
}
