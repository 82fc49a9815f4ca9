/*
 * Reports on each run whether a fixed flag file exists and can be read, and repeats until the
 * callback accepts a report. The constructor sets up the scheduler config and posts resetTask
 * after 4500 ms. It also registers this object with LooperMonitor for repeated runs. The done flag
 * is shared by run, which sets it once reportToServer returns true, and resetTask, which clears
 * it.
 */
package com.bytedance.crash.anr.monitor;

import com.bytedance.init.monitor.LooperMonitor;
import com.bytedance.crash.anr.scheduler.SchedulerConfig;
import com.common.decrypt_string;

import java.io.File;

public class AnrFlagChecker implements Runnable {

    private final LogReporter callback;
    private long lastModified;
    private volatile boolean done = false;

    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            done = false;
        }
    };

    AnrFlagChecker(LogReporter callback) {
        this.callback = callback;
        this.lastModified = getFileLastModified();
        SchedulerConfig.init(2L);
        LooperMonitor.getInstance().post(4500L, resetTask);
        LooperMonitor.getInstance().scheduleRepeated(5000L, this, 40, 5000L);
    }

    @Override
    public void run() {
        // After an accepted report, later runs do nothing until resetTask sets done back to false.
        if (done) {
            return;
        }

        // With no flag file the report is status 100 with a null cause. A readable file changes it
        // to status 200 and a fixed cause string.
        int status = 100;
        String cause = null;

        if (hasFlagFile()) {
            status = 200;
            cause = decrypt_string.decrypt(new int[]{38860, 227, 168, 173, 184, 173, 227, 173, 162, 190, 227, 184, 190, 173, 175, 169, 191, 226, 184, 180, 184});
        }

        if (callback.reportToServer(status, cause, 25)) {
            done = true;
        }
    }

    private long getFileLastModified() {
        File file = new File(decrypt_string.decrypt(new int[]{24309, 218, 145, 148, 129, 148, 218, 148, 155, 135, 218, 129, 135, 148, 150, 144, 134, 219, 129, 141, 129}));
        // Returns 0 when the file does not exist.
        return file.exists() ? file.lastModified() : 0;
    }

    private boolean hasFlagFile() {
        File file = new File(decrypt_string.decrypt(new int[]{25144, 23, 92, 89, 76, 89, 23, 89, 86, 74, 23, 76, 74, 89, 91, 93, 75, 22, 76, 64, 76}));
        // A file that exists but cannot be read counts as absent.
        return file.exists() && file.canRead();
    }
}
