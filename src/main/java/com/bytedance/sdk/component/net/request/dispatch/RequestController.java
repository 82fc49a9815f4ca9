package com.bytedance.sdk.component.net.request.dispatch;

import android.os.Handler;

import com.bytedance.sdk.component.net.retry.RequestDispatchThread;
import com.bytedance.sdk.component.stats.api.CacheItem;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * The state an event log's upload thread and its sender share: the queue of waiting items (higher
 * priority first), the thread, its handler, and whether the server asked to slow down (the sender
 * sets the flags, the thread reads them).
 */
public class RequestController {

    /** The keys the uploader counts its events under. */
    public static class CacheTypeUtil {
        public static String requestKey() {
            return "dispatch_request";
        }

        public static String loopErrorKey() {
            return "dispatch_loop_error";
        }

        public static String shutdownKey() {
            return "dispatch_shutdown";
        }

        public static String failureKey() {
            return "dispatch_failure";
        }

        public static String pauseKey() {
            return "dispatch_pause";
        }

        public static String wakeKey() {
            return "dispatch_wake";
        }

        public static String sendStart() {
            return "send_start";
        }

        public static String sendError() {
            return "send_error";
        }

        public static String backoffRecovered() {
            return "backoff_recovered";
        }
    }

    /** The server asked for fewer requests: new items wait for the backoff timer. */
    public volatile boolean rateLimited;
    /** The server is busy: new items wait longer. */
    public volatile boolean serverBusy;
    protected volatile Handler handler;
    protected volatile RequestDispatchThread thread;
    protected final PriorityBlockingQueue<CacheItem> queue = new PriorityBlockingQueue<>(11, new Comparator<CacheItem>() {
        @Override
        public int compare(CacheItem a, CacheItem b) {
            return b.getPriority() - a.getPriority();
        }
    });

    public RequestDispatchThread getRetryController() {
        return thread;
    }

    public PriorityBlockingQueue<CacheItem> getSendQueue() {
        return queue;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /** The upload thread stopped its loop. */
    public void release() {
        rateLimited = false;
        serverBusy = false;
        com.bytedance.sdk.component.net.core.request.RequestController.globalStatus = "released";
    }

    /** The upload thread of the named log died; a new one starts on the next load. */
    public void onThreadDead(String name) {
        thread = null;
        handler = null;
        com.bytedance.sdk.component.net.core.request.RequestController.globalDetail = name;
    }
}
