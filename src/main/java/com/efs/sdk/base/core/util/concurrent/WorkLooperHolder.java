package com.efs.sdk.base.core.util.concurrent;

import android.os.HandlerThread;

/** The two looper threads of the efs SDK: log sending and bookkeeping. */
public final class WorkLooperHolder {
    public static final HandlerThread handlerThread = start("efs-send");
    public static final HandlerThread workThread = start("efs-work");

    private static HandlerThread start(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }
}
