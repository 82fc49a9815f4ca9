/*
 * Hands out a Handler bound to a shared background HandlerThread, which is started when the class
 * loads. If that thread has died or been cleared, getHandler starts a new thread and binds a new
 * Handler to it. A configurable timeout with a 3000 ms fallback is also stored here.
 */
package com.bytedance.sdk.component.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.common.decrypt_string;

/**
 * 公共线程调度.
 */
public class BackgroundHandler {

    private static volatile Handler handler;
    /**
     * Nothing here assigns this field except the reset in getTimeout.
     */
    private static int timeoutMillis =3000;
    private static volatile HandlerThread handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{32484,
            135, 151, 142, 187, 133, 128, 187, 136, 139, 131}),
            Process.THREAD_PRIORITY_BACKGROUND);

    static {
        handlerThread.start();
    }

    /**
     * 获取后台线程handler.
     */
    public static Handler getHandler() {
        // The check is repeated inside the lock so that concurrent callers replace a dead thread
        // only once. The replacement uses a different name and a literal priority of -1 instead of
        // the background priority.
        if (handlerThread == null || !handlerThread.isAlive()) {
            synchronized (BackgroundHandler.class) {
                if (handlerThread == null || !handlerThread.isAlive()) {
                    handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{55005, 190, 174, 183, 130, 180,
                            179, 180, 169, 130, 181, 188, 179, 185, 177, 184}), -1);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        } else if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }

    /**
     * 获取超时时间。
     */
    public static int getTimeout() {
        // A zero or negative value is reset to 3000 before it is returned.
        if (timeoutMillis <= 0) {
            timeoutMillis = 3000;
        }
        return timeoutMillis;
    }
}
