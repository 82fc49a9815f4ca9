package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Collects the SDK's own failures (crashes of its calls, caught exceptions) into the log.
 */
public class StabilityMonitor {
    private static final String TAG = "StabilityMonitor";
    private static final StabilityMonitor INSTANCE = new StabilityMonitor();
    private Context context;
    private int count;

    public static StabilityMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getCount() {
        return count;
    }

    private synchronized void record(String kind, Throwable t, boolean fatal) {
        count++;
        LOG.e(TAG, kind + (fatal ? " (fatal)" : ""), t);
    }

    public void reportCrash(Throwable t, boolean fatal) {
        record("crash", t, fatal);
    }

    public void reportException(Throwable t, boolean fatal) {
        record("exception", t, fatal);
    }

    public void reportThrowable(Throwable t, boolean fatal) {
        record("throwable", t, fatal);
    }

    public void report(Throwable t, boolean fatal) {
        record("error", t, fatal);
    }
}
