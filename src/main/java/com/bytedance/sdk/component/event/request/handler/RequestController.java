package com.bytedance.sdk.component.event.request.handler;

import com.bytedance.sdk.component.event.api.EventHandler;
import com.bytedance.sdk.component.net.retry.RequestDispatchThread;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;

/**
 * An event log's upload: load starts the upload thread over the log's queue, release stops it,
 * and each new item is handed to the thread.
 */
public class RequestController extends com.bytedance.sdk.component.net.core.dispatch.RequestController implements EventHandler {

    private final AppConfig config;

    public RequestController(AppConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void onLoad() {
        RequestDispatchThread current = thread;
        if (current == null || !current.isAlive()) {
            current = new RequestDispatchThread(queue, config, this);
            thread = current;
            current.start();
        }
        com.bytedance.sdk.component.net.core.request.RequestController.globalStatus = "running";
    }

    @Override
    public synchronized void onRelease() {
        RequestDispatchThread current = thread;
        if (current != null) {
            current.setRunning(false);
            current.quitSafely();
            thread = null;
        }
        com.bytedance.sdk.component.net.core.request.RequestController.globalStatus = "paused";
    }

    @Override
    public void onResult(CacheItem item) {
        if (item == null) {
            return;
        }
        RequestDispatchThread current = thread;
        if (current != null) {
            current.enqueue(item, false);
        } else {
            queue.add(item);
        }
    }
}
