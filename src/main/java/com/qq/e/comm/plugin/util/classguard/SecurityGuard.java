/*
 * Public entry point of the class guard. It holds the two class checkers, the two stack matchers,
 * a pending class list and an id cache. Every method except getCachedCount forwards its receiver
 * and arguments to gdtadv with a fixed selector and returns that call's result. The private
 * constructor runs init() at once.
 */
package com.qq.e.comm.plugin.util.classguard;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import yaq.gdtadv;

public class SecurityGuard {
    private boolean initialized;
    private CopyOnWriteArrayList<String> pendingClasses;
    private PluginClassChecker pluginChecker;
    private SdkClassChecker classChecker;
    private ConcurrentHashMap<String, Integer> idCache;
    private ConfigStackMatcher configMatcher;
    private JsonStackMatcher jsonMatcher;

    private static class InstanceHolder {
        private static final SecurityGuard instance = new SecurityGuard();
    }

    private SecurityGuard() {
        init();
    }

    private int queryId(String s) {
        return gdtadv.getIresult(424, 0, this, s);
    }

    public static SecurityGuard getInstance() {
        return (SecurityGuard) gdtadv.getobjresult(425, 1);
    }

    public int getIdFor(String s) {
        return gdtadv.getIresult(426, 0, this, s);
    }

    public int check(String s, Context context) {
        return gdtadv.getIresult(427, 0, this, s, context);
    }

    public void start() {
        gdtadv.getVresult(428, 0, this);
    }

    public void setFlag(int i) {
        gdtadv.getVresult(429, 0, this, i);
    }

    public void put(String s, int i) {
        gdtadv.getVresult(430, 0, this, s, i);
    }

    boolean matchCaller(StackTraceElement[] elements, String s, int i) {
        return gdtadv.getZresult(431, 0, this, elements, s, i);
    }

    boolean matchRelay(StackTraceElement[] elements, String s, int i) {
        return gdtadv.getZresult(432, 0, this, elements, s, i);
    }

    public int getIdOf(String s) {
        return gdtadv.getIresult(433, 0, this, s);
    }

    /** The count cached for a placement, -1 when none is. */
    public int getCachedCount(String posId) {
        // Only this method reads idCache directly. A stored value of -1 cannot be told apart from
        // a missing entry.
        Integer count = idCache.get(posId);
        return count == null ? -1 : count;
    }

    public void init() {
        gdtadv.getVresult(434, 0, this);
    }
}
