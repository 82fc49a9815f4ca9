package com.ralnevan.insight.runtime;

import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The host's crash callbacks and filter. */
public final class CallbackRegistry {
    private static final CallbackRegistry instance = new CallbackRegistry();
    private static volatile boolean ready;
    private final List<ICrashCallback> crashCallbacks = new CopyOnWriteArrayList<ICrashCallback>();
    private final List<ICrashCallback> launchCallbacks = new CopyOnWriteArrayList<ICrashCallback>();
    private final List<ICrashCallback> javaCallbacks = new CopyOnWriteArrayList<ICrashCallback>();
    private final List<IOOMCallback> oomCallbacks = new CopyOnWriteArrayList<IOOMCallback>();
    private volatile ICrashFilter crashFilter;

    public static CallbackRegistry getInstance() {
        return instance;
    }

    /** True once the SDK is started, so queued reports may go out. */
    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean value) {
        ready = value;
    }

    /** Registers callback for the given types (ANR, launch and Java crashes). */
    public void addCrashCallback(ICrashCallback callback) {
        crashCallbacks.add(callback);
        launchCallbacks.add(callback);
        javaCallbacks.add(callback);
    }

    public void addOomCallback(IOOMCallback callback) {
        oomCallbacks.add(callback);
    }

    public void setCrashFilter(ICrashFilter filter) {
        crashFilter = filter;
    }

    public List<ICrashCallback> getCrashCallbacks() {
        return crashCallbacks;
    }

    public List<ICrashCallback> getLaunchCrashCallbacks() {
        return launchCallbacks;
    }

    public List<ICrashCallback> getJavaCrashCallbacks() {
        return javaCallbacks;
    }

    public List<IOOMCallback> getOomCallbacks() {
        return oomCallbacks;
    }

    public ICrashFilter getCrashFilter() {
        return crashFilter;
    }
}
