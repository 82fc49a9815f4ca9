package com.efs.sdk.base.core.controller;

import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.sender.LogSendHandler;
import com.efs.sdk.base.core.sender.ProcessLock;
import com.efs.sdk.base.core.stat.ActivityTracker;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.util.Log;

/**
 * Holds the host's settings and starts the reporter: the cross-process send lock, the stat
 * tracker and the send loop. Stat events it is given are cached as "wa" logs.
 */
public final class ControllerCenter {
    private static volatile GlobalEnvStruct globalEnvStruct;
    private static final ControllerCenter instance = new ControllerCenter();

    public static GlobalEnvStruct getGlobalEnvStruct() {
        return globalEnvStruct;
    }

    public static synchronized void init(GlobalEnvStruct env) {
        globalEnvStruct = env;
        Log.setDebug(env.isDebug());
        ProcessLock.ProcessLockHolder.getInstance();
        ActivityTracker.Holder.getInstance().start(instance, env.getAppid());
        LogSendHandler.getInstance().sendEmptyMessage(0);
    }

    /** Caches a stat event; the send loop takes it with the other logs. */
    public void send(StatEvent event) {
        CacheManager.getInstance().put("wa", (byte) 1, event.toString().getBytes(), false);
    }
}
