package com.qq.e.comm.plugin.apkinstall;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Waits for the page a click opened to be done with: callbacks registered after a click are told
 * once, at the next notifyComplete, and then dropped. A callback registered twice is told once.
 */
public class InstallMonitor {

    public interface Callback {
        void onComplete();
    }

    private static final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public static void register(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void notifyComplete() {
        for (Callback callback : callbacks) {
            callbacks.remove(callback);
            callback.onComplete();
        }
    }
}
