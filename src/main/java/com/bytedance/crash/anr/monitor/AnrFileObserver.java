/*
 * Watches a path with Android's FileObserver and reports a file that was closed after writing, if
 * its path contains a fixed marker string. After each report it ignores further matches for five
 * seconds. The armed flag is shared by the observer's callback thread and a short-lived RearmTask
 * thread. onEvent clears the flag before reporting, and RearmTask sets it back after sleeping, so
 * a burst of writes inside the window gives one report.
 */
package com.bytedance.crash.anr.monitor;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.executor.thread.NamedThread;
import com.common.decrypt_string;

public class AnrFileObserver extends FileObserver {

    private final LogReporter listener;
    private final int timeoutMs = 5000;
    private volatile boolean armed = true;

    public AnrFileObserver(LogReporter listener, String file, int mask) {
        // super must run first, so the watch is created before the argument check below can reject
        // it.
        super(file, mask);

        // A null listener or an empty path fails here with IllegalArgumentException.
        if (listener == null || TextUtils.isEmpty(file)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{3796, 164, 181, 166, 181, 185, 167, 244, 189, 167, 244, 186, 187, 160, 244, 166, 189, 179, 188, 160, 244, 164, 181, 160, 188, 244, 189, 167, 244, 186, 161, 184, 184, 244, 187, 166, 244, 149, 154, 134, 153, 181, 186, 181, 179, 177, 166, 244, 189, 167, 244, 186, 161, 184, 184}));
        }

        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        // The event must equal CLOSE_WRITE exactly, so an event value with other bits set does not
        // match.
        if (armed && event == CLOSE_WRITE && !TextUtils.isEmpty(path) && path.contains(decrypt_string.decrypt(new int[]{49404, 136, 142, 157, 159, 153})) && listener != null) {
            // The flag is cleared before the report call, so events that arrive while
            // reportToServer runs are dropped.
            armed = false;

            // The report text is a fixed prefix followed by the full event path.
            listener.reportToServer(200, decrypt_string.decrypt(new int[]{21460, 251, 176, 181, 160, 181, 251, 181, 186, 166, 251}) + path, 80);

            // Throttle: re-arm only after the delay
            new RearmTask(timeoutMs).start();
        }
    }

    private final class RearmTask extends NamedThread {

        /**
         * The constructor overwrites this with the value it is given; for onEvent that is
         * timeoutMs, 5000.
         */
        private int delayMs = 0;

        RearmTask(int delayMs) {
            super(decrypt_string.decrypt(new int[]{13375, 126, 113, 109, 121, 86, 83, 90, 112, 93, 76, 90, 77, 73, 90, 77, 27, 109, 90, 76, 75, 94, 77, 75, 114, 80, 81, 86, 75, 80, 77, 107, 87, 77, 90, 94, 91}));
            this.delayMs = delayMs;
        }

        @Override
        public void run() {
            SystemClock.sleep(delayMs);

            armed = true;
        }
    }
}
