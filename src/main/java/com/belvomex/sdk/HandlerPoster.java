package com.belvomex.sdk;

import android.os.Handler;

public class HandlerPoster {

    public static Handler getMainHandler() {
        return HandlerPool.getInstance().getPrimaryHandler();
    }

    /**
     * A null runnable or a missing handler is ignored and nothing is queued.
     */
    public static void post(Runnable runnable) {
        if (runnable != null) {
            Handler handler = getMainHandler();
            if (handler != null) {
                handler.post(runnable);
            }
        }
    }

    public static Handler getWorkerHandler() {
        return HandlerPool.getInstance().getSecondaryHandler();
    }

    /**
     * Same as post, but on the secondary handler from HandlerPool.
     */
    public static void postWorker(Runnable runnable) {
        if (runnable != null) {
            Handler handler = getWorkerHandler();
            if (handler != null) {
                handler.post(runnable);
            }
        }
    }

}
