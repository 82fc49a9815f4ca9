/*
 * Installs a process-wide uncaught-exception handler that wraps whichever default handler was set
 * before, and keeps a watchdog on the main handler that reinstalls it whenever the weakly held
 * handler has been collected. The watchdog reschedules itself, taking its delay from the
 * CrashConfig timeline until the last listed time has passed.
 */
package com.qq.e.comm.plugin.crash;

import com.qq.e.comm.plugin.crash.CrashConfig;
import com.qq.e.comm.plugin.crash.MainHandler;

import java.lang.ref.WeakReference;

public class CrashHandler {

    private static WeakReference<UncaughtHandler> handlerRef;

    static void reinstall() {
        install();
    }

    public static void start() {
        install();
        MainHandler.get().post(new WatchdogTask());
    }

    private static void install() {
        UncaughtHandler handler = new UncaughtHandler(
                Thread.getDefaultUncaughtExceptionHandler()
        );
        Thread.setDefaultUncaughtExceptionHandler(handler);
        handlerRef = new WeakReference<>(handler);
    }

    private static class WatchdogTask implements Runnable {

        private long delay;
        private long nextTime;

        @Override
        public void run() {
            if (handlerRef.get() == null) {
                reinstall();
            }

            if (nextTime >= 0) {
                long curTs = System.currentTimeMillis();
                if (curTs > nextTime) {
                    // (time, delay) pairs; the trailing entry is the delay used once all times have passed
                    long[] timeline = CrashConfig.getTimeline();
                    // Steps through pairs: the first time still in the future becomes nextTime and
                    // its paired value becomes the delay. With {t1, d1, t2, d2, d} and t1 <= now <
                    // t2, i moves to 2 and picks t2 and d2. Once i reaches the last index,
                    // nextTime becomes -1, so the timeline is not read again and d is used.
                    for (int i = 0, l = timeline.length - 1; i <= l; ) {
                        if (i == l) {
                            nextTime = -1;
                            delay = timeline[l];
                            break;
                        }
                        if (timeline[i] > curTs) {
                            nextTime = timeline[i];
                            delay = timeline[++i];
                            break;
                        }
                        i += 2;
                    }
                }
            }

            // Zero or negative delays fall back to a fixed 10 seconds, including the initial zero
            // when no timeline entry set a delay.
            if (delay <= 0) {
                delay = 1000 * 10;
                nextTime = -1;
            }
            MainHandler.get().postDelayed(this, delay);
        }
    }
}
