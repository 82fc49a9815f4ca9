package com.tencent.turingfd.sdk.ams.au;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks the host's device-info provider on a thread of its own; its fields go into the request
 * map unless Ginkgo has stopped waiting. It then wakes Ginkgo through lock.
 */
public class Foxnut extends Thread {
    public final Ginkgo ginkgo;
    public final AtomicBoolean timedOut;
    public final Map<String, String> map;
    public final ITuringDeviceInfoProvider provider;
    public final long beginTime;
    public final Object lock;

    public Foxnut(Ginkgo ginkgo, AtomicBoolean timedOut, Map<String, String> map,
                  ITuringDeviceInfoProvider provider, long beginTime, Object lock) {
        this.ginkgo = ginkgo;
        this.timedOut = timedOut;
        this.map = map;
        this.provider = provider;
        this.beginTime = beginTime;
        this.lock = lock;
    }

    @Override
    public void run() {
        Map<String, String> info = null;
        try {
            info = provider.getDeviceInfo();
        } catch (Throwable t) {
        }
        synchronized (lock) {
            if (info != null && !timedOut.get()) {
                map.putAll(info);
            }
            lock.notifyAll();
        }
    }
}
