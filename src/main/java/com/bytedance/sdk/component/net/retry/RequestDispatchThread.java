/*
 * Runs a dedicated handler thread that moves cached items from a shared priority queue to a
 * RetryScheduler in batches. When the looper is ready, message 1 starts processQueue on this
 * thread, which blocks on the queue. Each control RetryableRequest it takes sets the numeric
 * state, and processRequest then checks limits and permission, pulls a batch from the loader and
 * drops repeated batches. handleBatch then either sends the batch at once or adds it to pending,
 * which is flushed by the delayed message 11 or when it reaches a size threshold. The volatile
 * running flag and handler are read by outside callers of enqueue and postMessage to decide
 * whether to restart the loop.
 */
package com.bytedance.sdk.component.net.retry;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.net.core.dispatch.RequestController;
import com.bytedance.sdk.component.load.queue.dedupe.CacheResult;
import com.bytedance.sdk.component.load.queue.dedupe.DedupeLoader;
import com.bytedance.sdk.component.net.core.loader.RequestLoader;
import com.bytedance.sdk.component.net.core.model.RetryableRequest;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.log.Statistics;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestDispatchThread extends HandlerThread implements Handler.Callback {
    private final String logTag = decrypt_string.decrypt(new int[]{37865,136,143,157,140,155,182,156,153,133,134,136,141});
    private final String queueTag = decrypt_string.decrypt(new int[]{47662,74,71,93,94,79,90,77,70,113,64,75,89,113,75,88,75,64,90});
    private final String batchTag = decrypt_string.decrypt(new int[]{39257,55,54,45,48,63,32,6,53,60,56,42,45,6,54,55,58,60});
    private final String stateTag = decrypt_string.decrypt(new int[]{3340,124,126,105,124,109,126,105,83,121,124,96,99,109,104});
    /**
     * Holds both data items and RetryableRequest control items, because reportFailure adds the
     * latter, and they are taken in priority order; producers outside this thread add to it too.
     */
    private final PriorityBlockingQueue<CacheItem> queue;
    private final RequestController controller;
    /**
     * Starts as a DedupeLoader; it answers whether dispatch may proceed, collects batches, records
     * failures and builds cached results.
     */
    protected RequestLoader executor;
    private final AppConfig context;
    private final long timeoutMs = 5000;
    /**
     * 5000 ms times 1000 times 1000 gives 5,000,000,000 ns; the arithmetic is done in long because
     * timeoutMs is long, so it cannot overflow int.
     */
    private final long timeoutNanos = timeoutMs * 1000 * 1000; // 堵塞线程时时间
    /**
     * Counts consecutive empty polls of the queue; handleRequest and handleFailure reset it to
     * zero whenever an item arrives.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Deferred items waiting for a combined send; every flush copies the list and then clears it,
     * so sendBatch gets its own snapshot.
     */
    private final List<CacheItem> pending = new ArrayList<>();
    /**
     * Monitor handed to batchSender on every send; awaitDispatch waits on it in state 2.
     */
    private final Object lock = new Object();
    private volatile boolean running = true;
    private volatile Handler handler;
    /**
     * Fallback delay in milliseconds for the pending flush, used when the batch policy has no
     * batch config.
     */
    private static int defaultDelay = 200; // 延迟时间

    /**
     * Static, so a value read from one instance's batch policy in addToPending applies to every
     * instance until it is overwritten.
     */
    private static int maxBatchSize = 10;
    /**
     * Numeric state given to the loader, the scheduler and the report calls; it is numbered
     * separately from stateCode, e.g. a server-busy failure sets stateCode 6 but state 7.
     */
    private volatile int state;
    /**
     * stateCode and stateMessage are set together by setState and only feed logs and the label
     * passed to collectBatch.
     */
    private volatile int stateCode = 0;
    private volatile String stateMessage = decrypt_string.decrypt(new int[]{46829,169,168,171,172,184,161,185});
    private RetryScheduler batchSender;
    /**
     * Stays null until a repeated batch is detected, and is then passed to every later sendBatch
     * call.
     */
    private CacheResult cachedResult;
    /**
     * Maps a batch key to the last batch collected in state 1 or 2, so the next collection can be
     * compared with it; cleared on a repeat, on refused dispatch and in any other state.
     */
    private final HashMap<String,List<CacheItem>> catchAlive = new HashMap<>();

    /**
     * The thread is named from the config name plus a suffix; handler stays null until the looper
     * is prepared after start().
     */
    public RequestDispatchThread(PriorityBlockingQueue<CacheItem> queue, AppConfig context, RequestController controller) {
        super(context.getName() + decrypt_string.decrypt(new int[]{44334,113,66,65,73}));
        this.queue = queue;
        this.context = context;
        this.controller = controller;
        this.executor = new DedupeLoader(context);
        this.batchSender = new RetryScheduler(context, controller);
    }

    public RequestLoader getDispatcher() {
        return executor;
    }

    /**
     * Setting false makes processQueue leave its loop after the current pass and makes postMessage
     * post message 1 again.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 runs processQueue inside this callback, which blocks the looper, so messages
        // 2, 3 and 11 queued behind it are handled only after the loop stops.
        switch (msg.what) {
            case 1:
                try {
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{2737,249,240,255,245,253,244,227,238,252,244,226,226,240,246,244,238,248,255,248,229}),
                            context);
                    // Restores running before the loop, so a restart after setRunning(false)
                    // enters the loop again.
                    setRunning(true);
                    processQueue();
                } catch (Throwable e) {
                    SdkLogger.error(decrypt_string.decrypt(new int[]{48768,229,242,242,239,242,186})
                            + e.getMessage(), context);
                }
                break;
            // Codes 2 and 3 take the same restart path.
            case 2:
            case 3:
                try {
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{42049,108,108,108,108,108,108,108,108,108,108,108,108,108,108,108,108,108,50,36,51,55,36,51,97,35,52,50,56,97,41,32,47,37,45,36,12,36,50,50,32,38,36,108,108,108,108,108,108,108,108,108,108,108,108,108,108,108,108,97}),
                            context);
                    restart();
                } catch (Throwable e) {
                    SdkLogger.error(decrypt_string.decrypt(new int[]{48768,229,242,242,239,242,186})
                            + e.getMessage(), context);
                }
                break;
            // 延时到期，把等待中的任务整批发送
            case 11:
                try {
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{19057,46,30,1,5}),
                            decrypt_string.decrypt(new int[]{34502,162,169,230,179,182,170,169,167,162}), context);
                    // Copy before clearing so newly deferred items cannot change the list being
                    // sent.
                    ArrayList<CacheItem> copy = new ArrayList<>(pending);
                    pending.clear();
                    sendBatch(copy, false, decrypt_string.decrypt(new int[]{50309,241,236,232,224,234,240,241,218,225,236,246,245,228,241,230,237}));
                } catch (Throwable e) {
                    SdkLogger.error(decrypt_string.decrypt(new int[]{48768,229,242,242,239,242,186})
                            + e.getMessage(), context);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Checks the thread first, then queues a status-1 control item, which reportFailure does only
     * if dispatchRequest allows it.
     */
    private void restart() {
        SdkLogger.debug(decrypt_string.decrypt(new int[]{62012,79,89,82,88,111,89,78,74,89,78,126,73,79,69,115,78,110,83,73,72,85,82,89,121,78,78,83,78,110,89,72,78,69,113,89,79,79,93,91,89}), context);
        checkAlive();
        reportFailure(1, decrypt_string.decrypt(new int[]{48321,163,180,178,184,158,164,179,179,174,179}));
    }

    /**
     * A dead thread is reported to the controller by name; a live thread whose loop has stopped
     * gets a status-6 item, which reportFailure always queues.
     */
    private void checkAlive() {
        if (!isAlive()) {
            SdkLogger.debug(decrypt_string.decrypt(new int[]{60899,151,139,195,135,134,130,135}), context);
            controller.onThreadDead(context.getName());
        } else if (!isRunning()) {
            SdkLogger.debug(decrypt_string.decrypt(new int[]{37801,196,198,199,192,221,198,219,137,137,196,229,198,206,253,193,219,204,200,205,137}), context);
            reportFailure(6, decrypt_string.decrypt(new int[]{50484,69,65,93,64}));
        }
    }


    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Created on this thread's looper with this object as callback and shared with the
        // controller; until this runs, enqueue with waiting true cannot send and postMessage does
        // nothing.
        handler = new Handler(getLooper(), this);
        controller.setHandler(handler);
        // Posts the first message 1 so the queue loop starts as soon as the looper runs.
        handler.sendEmptyMessage(1);
        SdkLogger.debug(decrypt_string.decrypt(new int[]{18706,125,124,94,125,125,98,119,96,66,96,119,98,115,96,119,118}), context);
    }


    /**
     * Returns false when the config is null or its batch policy is missing or denies the context;
     * otherwise the loader decides from the state, the run flag, the message and the item.
     */
    public boolean dispatchRequest(
            int stateCode, boolean run, String msg, CacheItem item) {
        if (context == null) {
            return false;
        }
        BatchPolicy batchPolicy = context.getBatchPolicy();
        if (batchPolicy != null && batchPolicy.isAllowed(context.getContext())) {
            return executor.shouldDispatch(stateCode, run, msg, item);
        } else {
            SdkLogger.error(decrypt_string.decrypt(new int[]{58919,102,67,115,79,85,66,70,67,7,105,98,115,7,110,116,7,105,104,115,7,102,113,102,110,107,102,101,107,98,6,6,6}), context);
            return false;
        }
    }

    /**
     * A null item is ignored. With waiting true the single item bypasses the queue and is sent at
     * once on the caller's thread, without waiting; without a handler it is only logged. Otherwise
     * it is queued and the loop is woken if stopped.
     */
    public void enqueue(CacheItem item, boolean waiting) {
        if (item == null) {
            return;
        }
        SdkLogger.debug(decrypt_string.decrypt(new int[]{52344,23,12,16,29,10,88,12,16,10,29,25,28,88,17,31,22,23,10,29,88,10,29,11,13,20,12,88,66,88})+waiting + decrypt_string.decrypt(new int[]{11850,106,35,57,24,63,36,112})+ running + decrypt_string.decrypt(new int[]{42783,63,126,123,75,102,111,122,37,63})+ (int) item.getEventType(), context);
        if (waiting) {
            if (handler != null) {
                List<CacheItem> target = new ArrayList<>(1);
                target.add(item);
                sendBatch(target, true, decrypt_string.decrypt(new int[]{30462,151,153,144,145,140,155,161,140,155,141,139,146,138,161,154,151,141,142,159,138,157,150}));
            } else {
                SdkLogger.error(decrypt_string.decrypt(new int[]{42007,120,99,127,114,101,55,99,127,101,114,118,115,55,127,118,121,115,123,114,101,55,126,100,55,121,98,123,123,88859,126,112,121,120,101,114,55,126,100,55,99,101,98,114}), context);
            }
        } else {
            queue.add(item);
            postMessage(decrypt_string.decrypt(new int[]{51900,216,213,207,204,221,200,223,212,227,210,217,203,227,217,202,217,210,200}));
        }
    }

    // 状态码为6或请求被允许时，才把状态任务放回队列
    public void reportFailure(int statusCode, String msg) {
        try {
            // The check is made with no item and with the controller's rateLimited flag as the run
            // argument.
            boolean resume = dispatchRequest(statusCode, controller.rateLimited, msg + decrypt_string.decrypt(new int[]{53790,62,125,118,123,125,117}), null);
            SdkLogger.warn(decrypt_string.decrypt(new int[]{43872,14,15,20,9,6,25,64,18,21,14,47,14,3,5,64,3,8,5,3,11,90,64})
                    + resume + decrypt_string.decrypt(new int[]{35545,249})
                    + NetReportUtils.stateName(statusCode) + decrypt_string.decrypt(new int[]{45039,207,137,157,128,130})
                    + msg, context);
            // Status 6 is queued even when dispatch is refused; any other status only when
            // allowed, and queueing also restarts a stopped loop.
            if (statusCode == 6 || resume) {
                RetryableRequest obj = new RetryableRequest();
                obj.setCode(statusCode);
                obj.setMessage(msg);
                // This compiles only because RetryableRequest is a CacheItem, which is why
                // processQueue can tell control items apart with instanceof.
                queue.add(obj);
                postMessage(decrypt_string.decrypt(new int[]{49506,12,13,22,11,4,27,61,14,7,3,17,22,61,13,12,1,7}));
            }
        }catch (Throwable ex){
            SdkLogger.error(ex.getMessage(), context);
        }
    }


    /**
     * size is the queue length after the poll. With an empty queue, stateCode becomes 1 and state
     * takes the request code, and processing runs unless that code is 6. Otherwise only codes 1
     * and 2 are acted on and any other code is dropped; code 2 first drains 100 items when at
     * least 100 are queued.
     */
    private void handleRequest(CacheItem item, int size) {
        retryCount.set(0);// 获取到任务重置计数
        RetryableRequest request= (RetryableRequest) item;
        int code = request.getCode();
        if (size == 0) {
            setState(1, request.getMessage());
            state = code;
            if (state != 6) {
                Statistics.record(RequestController.CacheTypeUtil.requestKey(), 1, context);
                processRequest(item);
            }
        } else {
            if (code == 1) {
                state = 1;
                setState(2, request.getMessage());
                processRequest(item);
            } else if (code == 2) {
                SdkLogger.debug(decrypt_string.decrypt(new int[]{18289,19,20,23,30,3,20,81,2,24,11,20,75})
                                + size, context);
                drainQueue();
                SdkLogger.debug(decrypt_string.decrypt(new int[]{10662,199,192,210,195,212,134,213,207,220,195,134,156})
                                + size, context);
                state = 2;
                setState(3, request.getMessage());
                processRequest(item);
            }
        }
    }

    /**
     * Each exception is logged and counted, and the loop continues, so only running turning false
     * ends it.
     */
    private void processQueue() {
        while (isRunning()) {
            try {
                // 最多等待60秒取任务
                CacheItem item = queue.poll(60 * 1000, TimeUnit.MILLISECONDS);
                int size = queue.size();
                SdkLogger.debug(decrypt_string.decrypt(new int[]{24802,146,141,142,142,194,145,139,152,135,216})
                                + size, context);
                if (item instanceof RetryableRequest) {
                    handleRequest(item, size);
                } else if (item == null) {
                    // Example: passes 1 to 3 with nothing queued set state 1 and stateCode 4 and
                    // pull a batch from the loader with no item. From the 4th empty pass the
                    // thread shuts down if canRetry agrees, or else keeps polling silently.
                    int idleCount = retryCount.incrementAndGet();
                    if (canRetry(idleCount)) {
                        shutdown();
                        return;
                    } else if (idleCount >= 4) {
                        continue;
                    }
                    SdkLogger.warn(decrypt_string.decrypt(new int[]{6868,178,184,161,167,188,244,187,186,183,177,244,182,177,179,189,186,239,244,160,189,185,177,187,161,160,151,187,161,186,160,238})
                            + idleCount, context);
                    state = 1;
                    setState(4, decrypt_string.decrypt(new int[]{36657,83,80,69,82,89,110,94,95,82,84}));
                    processRequest(null);
                } else {
                    handleFailure(item);
                    processRequest(item);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                SdkLogger.error(decrypt_string.decrypt(new int[]{54422,228,227,248,182,243,238,245,243,230,226,255,249,248,172})
                        + e.getMessage(), context);
                Statistics.record(RequestController.CacheTypeUtil.loopErrorKey(), 1, context);
            }
        }
    }

    /**
     * Returns true, meaning shut down, only after at least 4 idle polls with no scheduler sends
     * pending and neither rateLimited nor serverBusy set.
     */
    private boolean canRetry(int idleCount) {
        // 如果超过3次，并且状态既不是run 也不是pause 就终止线程
        //等待多次后空队列时销毁队列和线程
        if (idleCount >= 4 && batchSender.pendingCount.get() == 0 && !controller.rateLimited && !controller.serverBusy) {
            return true;
        }
        return false;
    }

    //销毁线程,进入完结状态
    private void shutdown() {
        Statistics.record(RequestController.CacheTypeUtil.shutdownKey(), 1, context);
        setRunning(false);
        controller.release();
        SdkLogger.warn(decrypt_string.decrypt(new int[]{1076,81,76,93,64,20,88,91,83,20,64,92,70,81,85,80}), context);
    }

    /**
     * Example: with 150 queued, exactly 100 polls run and 50 items stay; with 99 queued nothing is
     * removed. Control items taken here are only logged and discarded, and data items go through
     * handleFailure.
     */
    private void drainQueue() {
        // 队列中不少于100个任务时，取出100个
        if (queue.size() >= 100) {
            int batchSize = 100;
            for (int i = 0; i < batchSize; i++) {
                CacheItem polled = queue.poll();
                if (polled instanceof RetryableRequest) {
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{40083,250,244,253,252,225,246,179,231,254}), context);
                } else if (polled != null) {
                    handleFailure(polled);
                } else {
                    SdkLogger.error(decrypt_string.decrypt(new int[]{29696,101,118,101,110,116,32,61,61,32,110,117,108,108}), context);
                }
            }
        }
    }

    /**
     * rateLimited is checked before serverBusy: rate limited gives stateCode 5 and state 5, server
     * busy gives stateCode 6 and state 7, and otherwise stateCode 7 and state 4. The resulting
     * state goes to the loader and both reports.
     */
    private void handleFailure(CacheItem item) {
        retryCount.set(0);//重置终止计数
        if (controller.rateLimited) {
            setState(5, decrypt_string.decrypt(new int[]{59657,103,108,126,86,107,124,122,112}));
            state = 5;
        } else if (controller.serverBusy) {
            setState(6, decrypt_string.decrypt(new int[]{4238,224,235,249,209,235,252,252,225,252}));
            state = 7;
        } else {
            setState(7, decrypt_string.decrypt(new int[]{50149,139,128,146,186,128,147,128,139,145}));
            state = 4;
        }
        Statistics.record(RequestController.CacheTypeUtil.failureKey(), 1, context);
        executor.onFailure(item, state);
        NetReportUtils.reportState(state, item, context);
        NetReportUtils.reportResult(item, context);
    }

    private void setState(int code, String stateMsg) {
        stateCode = code;
        stateMessage = stateMsg;
    }

    /**
     * Pauses only while rateLimited is set and state is 2, 4, 5, 6 or 7; states 1 and 3 never
     * pause.
     */
    private boolean shouldPause() {
        return controller.rateLimited && (state == 4 || state == 7 || state == 6 || state == 5 || state == 2);
    }

    // 返回true表示本次不再继续处理该任务
    private boolean handlePendingState(CacheItem item) {
        if (NetReportUtils.isLimited(context)) {
            if (context != null && context.isLimitEnabled()) {
                SdkLogger.warn(decrypt_string.decrypt(new int[]{57912,72,74,93,72,89,74,93,92,24,77,72,84,87,89,92,24,91,89,86,91,93,84,24,85,93,93,76,24,92,93,84,89,65,24,90,93,94,87,74,93,24,81,86,81,76,24,75,93,76,119354})
                                + NetReportUtils.describe(item, context), context);
                return true;
            }
        }
        if (shouldPause()) {
            SdkLogger.warn(decrypt_string.decrypt(new int[]{59181,93,95,72,93,76,95,72,73,13,88,93,65,66,76,73,13,78,76,67,78,72,65,13,64,72,72,89,13,79,88,94,84,23})
                            + NetReportUtils.stateName(state), context);
            Statistics.record(RequestController.CacheTypeUtil.pauseKey(), 1, context);
            // With an empty queue, a pause either resets the scheduler and lets processing go on
            // (no message 2 waiting), or stops the loop; with items still queued, this item is
            // just skipped.
            if (queue.size() == 0) {
                // handler is not null here because this runs inside the loop that message 1
                // started.
                if (!handler.hasMessages(2) && batchSender != null) {
                    batchSender.reset();
                    return false;
                } else {
                    setRunning(false);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Order: pause and limit checks, permission, batch collection, repeat check, then send or
     * defer; every path that sends nothing calls scheduleDispatch so pending items are not left
     * behind.
     */
    private void processRequest(CacheItem item) {
        if (handlePendingState(item)) {
            return;
        }
        boolean result = dispatchRequest(state, controller.rateLimited, decrypt_string.decrypt(new int[]{61693,147,152,152,153,168,141,145,146,156,153,221,158,149,152,158,150}), item);
        String tag = decrypt_string.decrypt(new int[]{47296,159,175,176,180});
        SdkLogger.debug(tag, decrypt_string.decrypt(new int[]{13070,126,124,107,126,111,124,107,91,126,98,97,111,106,46,109,102,107,109,101,46,107,96,106,46,106,107,108,123,105,67,107,125,125,111,105,107,52})
                        + stateCode + decrypt_string.decrypt(new int[]{44847,15,64,93,70,72,70,65,21}) + stateMessage, context);
        String water = decrypt_string.decrypt(new int[]{7294,14,12,27,14,31,12,27,33,11,14,18,17,31,26});
        if (result) {
            List<CacheItem> items = executor.collectBatch(state, item, stateCode + decrypt_string.decrypt(new int[]{44289,94}) + stateMessage);
            // Repeated batches are looked for only in states 1 and 2, against the batch stored
            // under the same key.
            if (state == 2 || state == 1) {
                String slotKey = NetReportUtils.batchKey(items);
                // On a repeat the map is cleared and a result built from the batch with code -3 is
                // kept for later sends; this batch is not sent.
                if (NetReportUtils.isDuplicate(items, catchAlive.get(slotKey), context)) {
                    catchAlive.clear();
                    cachedResult = executor.buildResult(-3, items);
                    SdkLogger.error(decrypt_string.decrypt(new int[]{26193,14,53,52,61,52,37,52}),
                            decrypt_string.decrypt(new int[]{20444,186,176,169,175,180,131,177,185,177,179,174,165,131,184,190,252,179,174,252,190,189,168,191,180,131,179,178,191,185,252,177,185,185,168,252,174,185,172,185,189,168,240,252,175,179,252,186,179,174,191,185,252,184,185,176,185,168,185}), context);
                    scheduleDispatch(water);
                    return;
                } else if (!TextUtils.isEmpty(slotKey)) {
                    catchAlive.put(slotKey, items);
                }
            } else {
                catchAlive.clear();
            }
            // An empty or null batch counts as a failed attempt, so result is logged as false.
            if (items == null || items.size() == 0) {
                SdkLogger.warn(tag, decrypt_string.decrypt(new int[]{47478,6,4,19,6,23,4,19,86,3,6,26,25,23,18,86,4,19,5,3,26,2,86,91,72,86,24,19,19,18,86,2,4,3,19,90,86,24,25,86,19,0,19,24,2,86,24,19,19,18,86,3,6,26,25,23,18}), context);
                scheduleDispatch(water);
                result = false;
            } else {
                SdkLogger.warn(tag, decrypt_string.decrypt(new int[]{14623,111,109,122,111,126,109,122,63,106,111,115,112,126,123,63,109,122,108,106,115,107,63,50,33,63,113,122,122,123,63,107,109,106,122,51,63,108,118,101,122,34})
                                + items.size(), context);
                handleBatch(items, state);
            }
        } else {
            // A refused dispatch also forgets stored batches, so the next allowed batch is never
            // compared with one from before the refusal.
            SdkLogger.warn(tag, decrypt_string.decrypt(new int[]{34792,152,154,141,152,137,154,141,200,157,152,132,135,137,140,200,154,141,155,157,132,156,200,197,214,200,134,141,141,140,200,142,137,132,155,141}), context);
            catchAlive.clear();
            scheduleDispatch(water);
        }
        SdkLogger.info(tag, decrypt_string.decrypt(new int[]{41368,244,247,247,232,184,184,246,253,253,252,237,232,244,247,249,252,162})
                        + result , context);
    }


    /**
     * With deferred items the delayed flush is armed; otherwise postMessage restarts the loop if
     * it has stopped.
     */
    private void scheduleDispatch(String water) {
        if (pending.size() != 0) {
            scheduleDelayedCheck();
        } else {
            postMessage(water);
        }
    }

    private void dispatchBatch(List<CacheItem> batch, String water) {
        sendBatch(batch, false, water);
    }

    // 按批次大小和首个任务的类型决定立即发送还是加入等待列表
    private void handleBatch(List<CacheItem> batch, int stateCode) {
        NetReportUtils.reportBatch(batch, queue.size(), context);
        CacheItem first = batch.get(0);
        // A null first element is logged and the whole batch is not sent.
        if (first == null) {
            SdkLogger.error(decrypt_string.decrypt(new int[]{54211,156,166,177,177,172,177}),
                    decrypt_string.decrypt(new int[]{63851,10,15,39,4,12,46,29,14,5,31,75,2,24,75,5,30,7,7}), context);
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{11372,60,45,40,32,56});
        if (batch.size() > 1 || NetReportUtils.isBatchEnabled(context) || NetReportUtils.isForceBatch(context)) {
            SdkLogger.info(tag, decrypt_string.decrypt(new int[]{28720,114,81,68,83,88,16,66,85,64,95,66,68,102200,16,92,95,83,81,92,16,95,66,16,67,68,81,68,67,16,102201}), context);
            if (first.getEventType() == 0 && first.getPriority() == 2 && stateCode == 4) {
                if (first.getSource() == 3) {
                    dispatchBatch(batch, decrypt_string.decrypt(new int[]{19665,167,180,163,162,184,190,191,142,167,226,142,179,176,165,178,185}));
                } else {
                    addToPending(batch, decrypt_string.decrypt(new int[]{64684,206,205,216,207,196,227,220,216,197,193,197,214,201}));
                }
            } else {
                dispatchBatch(batch, decrypt_string.decrypt(new int[]{34858,72,75,94,73,66,120,79,75,78}));
            }
        } else {
            if (first.getPriority() == 1) {
                dispatchBatch(batch, decrypt_string.decrypt(new int[]{56504,208,209,223,208,232,202,209,215,202,209,204,193}));
                SdkLogger.info(tag, decrypt_string.decrypt(new int[]{52190,141,183,176,185,178,187,254,182,183,185,182,254,174,172,183,177,172,183,170,167,254,79062,254,191,174,174,178,177,185,254,79063}), context);
            } else if (first.getEventType() == 0 && first.getPriority() == 2) {
                if (first.getSource() == 3) {
                    dispatchBatch(batch, decrypt_string.decrypt(new int[]{39508,34,49,38,39,61,59,58,11,34,103,11,39,61,58,51,56,49,11,48,61,38,49,55,32,56,45}));
                } else {
                    addToPending(batch, decrypt_string.decrypt(new int[]{28293,246,236,235,226,233,224,202,245,241,236,232,236,255,224}));
                }
            } else if (first.getEventType() == 1) {
                SdkLogger.info(tag, decrypt_string.decrypt(new int[]{35869,78,105,124,105,110,61,127,124,105,126,117,61,111,120,109,114,111,105,61,94997,61,110,105,124,105,110,61,94996}), context);
                dispatchBatch(batch, decrypt_string.decrypt(new int[]{63062,37,34,55,34,37,9,50,63,36,51,53,34,58,47}));
            } else if (first.getEventType() == 3) {
                dispatchBatch(batch, decrypt_string.decrypt(new int[]{1668,229,224,208,253,244,225,219,242,183,219,224,237,246,225,231,240,232,253}));
            } else if (first.getEventType() == 2) {
                SdkLogger.info(tag, decrypt_string.decrypt(new int[]{7190,69,127,120,113,122,115,54,126,127,113,126,54,102,100,127,121,100,127,98,111,54,123678,54,101,98,119,98,101,54,123679}), context);
                dispatchBatch(batch, decrypt_string.decrypt(new int[]{3182,1,26,6,11,28,49,10,7,28,11,13,26,2,23}));
            } else {
                SdkLogger.debug(decrypt_string.decrypt(new int[]{33869,18,34,61,57}), decrypt_string.decrypt(new int[]{29813,20,17,57,26,18,48,3,16,27,1,85,20,17,33,12,5,16,85,16,7,7,26,7}), context);
            }
        }
    }

    /**
     * The limit is re-read from the batch policy on every call. Example: with a limit of 10, 9
     * pending plus a batch of 2 gives 11, so all 11 are sent together and any armed timer is
     * cancelled; 8 would only arm the delayed flush.
     */
    private void addToPending(List<CacheItem> batch, String water) {
        pending.addAll(batch);
        SdkLogger.debug(decrypt_string.decrypt(new int[]{5199,16,32,63,59}), decrypt_string.decrypt(new int[]{36854,131,134,154,153,151,146,180,151,130,149,158,185,134,130,159,155,159,140,147,204}) + water + decrypt_string.decrypt(new int[]{13779,243,160,186,169,182,233}) + pending.size(), context);
        //获取最大可执行批次数量
        BatchPolicy batchPolicy = context.getBatchPolicy();
        if (batchPolicy != null && batchPolicy.getBatchConfig() != null) {
            maxBatchSize = batchPolicy.getBatchConfig().getMaxBatchSize();
        }
        if (pending.size() >= maxBatchSize) {
            /*
             * 如果等待队列数量达到maxBatchSize，触发执行
             * */
            if (handler.hasMessages(11)) {
                handler.removeMessages(11);
            }
            ArrayList<CacheItem> copy = new ArrayList<>(pending);
            pending.clear();
            sendBatch(copy, false, decrypt_string.decrypt(new int[]{52823,58,54,47,8,36,62,45,50,8,51,62,36,39,54,35,52,63}));
        } else {
            scheduleDelayedCheck();
        }
    }

    /**
     * The timer is armed only when the queue is empty. Clearing running lets processQueue return
     * so the looper can handle message 11, and a queued message 1 is dropped so it does not
     * restart the loop before the flush. With items still queued nothing is armed, and pending
     * waits for a later call or the size limit.
     */
    private void scheduleDelayedCheck() {
        BatchPolicy batchPolicy = context.getBatchPolicy();
        String tag = decrypt_string.decrypt(new int[]{23908,59,0,1,8,5,29});
        if (queue.size() == 0) {
            setRunning(false);
            if (handler.hasMessages(11)) {
                handler.removeMessages(11);
            }
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            long delayTime = defaultDelay;
            if (batchPolicy != null && batchPolicy.getBatchConfig() != null) {
                delayTime = batchPolicy.getBatchConfig().getDelayMillis();
            }
            // Any earlier message 11 was removed above, so only one flush is ever pending and its
            // delay restarts from this call.
            handler.sendEmptyMessageDelayed(11, delayTime);
            SdkLogger.debug(tag, decrypt_string.decrypt(new int[]{2024,128,137,134,140,132,141,154,200,155,141,134,140,200,140,141,132,137,145,210}) + delayTime + decrypt_string.decrypt(new int[]{56663,119,36,62,45,50,109}) + pending.size(), context);
        } else {
            SdkLogger.debug(tag, decrypt_string.decrypt(new int[]{55725,206,194,195,217,196,195,216,200,141,222,204,219,200,141,200,219,200,195,217,141,216,195,217,196,193,141,222,196,215,200,141,147,144,141,156,157,141,75447}) + running + decrypt_string.decrypt(new int[]{37038,142}) + pending.size(), context);
        }
    }

    /**
     * Passes the current state, the shared lock and any cached result to the scheduler; waiting
     * sends skip awaitDispatch and never block.
     */
    private void sendBatch(List<CacheItem> batch, boolean waiting, String water) {
        batchSender.dispatch(batch, waiting, water, state, lock, cachedResult);
        if (!waiting) {
            awaitDispatch();
        }
    }

    /**
     * Does nothing while the loop runs, since the loop will poll the queue itself; when stopped,
     * posts message 1 unless one is already queued.
     */
    private void postMessage(String water) {
        if (!isRunning()) {
            if (handler == null) {
                return;
            }
            if (!handler.hasMessages(1)) {
                SdkLogger.debug(decrypt_string.decrypt(new int[]{63428,183,161,170,160,228,169,161,183,183,165,163,161,228,176,171,228,161,178,161,170,176,228,168,171,171,180,228,173,170,173,176,254}) + water, context);
                handler.sendEmptyMessage(1);
            } else {
                SdkLogger.debug(decrypt_string.decrypt(new int[]{45676,27,13,5,24,76,4,13,2,8,0,9,30,76,1,9,31,31,13,11,9,76,5,2,5,24,86}) + water, context);
            }
        } else {
            SdkLogger.debug(decrypt_string.decrypt(new int[]{29494,83,64,83,88,66,22,90,89,89,70,22,87,90,68,83,87,82,79,12}) + water, context);
        }
    }

    /**
     * Arms the flush or restarts the loop first, then waits only in state 2, for at most 5000 ms
     * on lock. Elapsed time is measured in nanoseconds to classify the wake-up.
     */
    private void awaitDispatch() {
        scheduleDispatch(decrypt_string.decrypt(new int[]{38788,229,226,240,225,246,219,241,244,232,235,229,224}));

        SdkLogger.debug(decrypt_string.decrypt(new int[]{36983,22,17,3,18,5,34,7,27,24,22,19,87,26,18,4,4,22,16,18,77}) + NetReportUtils.stateName(state), context);
        if (state == 2) {
            synchronized (lock) {
                try {
                    long start = System.nanoTime();
                    lock.wait(timeoutMs);
                    long now = System.nanoTime() - start;
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{32877,12,11,25,8,31,56,29,1,2,12,9,77,9,8,1,25,12,87}) + now + decrypt_string.decrypt(new int[]{52563,115,32,39,50,33,39,105}) + start + decrypt_string.decrypt(new int[]{53352,72,11,7,6,12,1,28,1,7,6,82}) + (controller.rateLimited || controller.serverBusy), context);
                    // 等待超时或接近超时
                    if (now >= timeoutNanos
                            || timeoutNanos - now < 50 * 1000 * 1000
                    ){
                        SdkLogger.error(decrypt_string.decrypt(new int[]{62749,124,123,105,120,111,72,109,113,114,124,121,61,106,124,116,105,61,105,116,112,120,114,104,105}), context);
                    } else if (!controller.rateLimited && !controller.serverBusy) {
                        SdkLogger.warn(decrypt_string.decrypt(new int[]{6438,71,64,82,67,84,115,86,74,73,71,66,6,75,67,67,82,6,72,73,82,79,64,95,116,83,72,105,72,69,67,6,64,74,83,85,78,6,75,67,75,73,84,95,6,66,68,6,71,65,71,79,72}), context);
                        Statistics.record(RequestController.CacheTypeUtil.wakeKey(), 1, context);
                        reportFailure(2, decrypt_string.decrypt(new int[]{43883,8,4,5,31,2,5,30,14}));
                    } else {
                        SdkLogger.error(decrypt_string.decrypt(new int[]{31408,209,214,196,213,194,229,192,220,223,209,212,144,199,209,217,196,144,195,213,194,198,213,194,242,197,195,201}), context);
                    }

                } catch (InterruptedException e) {
                    SdkLogger.error(decrypt_string.decrypt(new int[]{32511,136,158,150,139,223,154,135,156,154,143,139,150,144,145,197})
                            + e.getMessage(), context);
                    e.printStackTrace();
                }
            }
        }
    }
}
