package com.bytedance.init;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the crash filter and the crash callbacks.
 */
public class CallbackCenter {

    private volatile CrashFilter crashFilter;
    private final List<CrashCallback> crashCallbacks = new CopyOnWriteArrayList<>();

    public CrashFilter getCrashFilter() {
        return crashFilter;
    }

    public void setCrashFilter(CrashFilter filter) {
        this.crashFilter = filter;
    }

    public List<CrashCallback> getCrashCallbacks() {
        return crashCallbacks;
    }

    public void addCrashCallback(CrashCallback callback) {
        if (callback != null) {
            crashCallbacks.add(callback);
        }
    }
}
