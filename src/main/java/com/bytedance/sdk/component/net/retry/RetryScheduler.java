/*
 * Sends a batch of cache items and turns the send outcome into throttling state and delayed retry
 * messages. dispatch picks a route: a custom sender from the config, or a task on a batch-policy
 * executor that runs executeRequest. executeRequest passes its result to handleResponse, which
 * normalizes the status code and calls handleStatus. handleStatus holds the caller's semaphore
 * while it records the result, sets the sender's rateLimited and serverBusy flags, and posts
 * message 2 or 3 through scheduleMessage with a growing delay. dispatch must run before any status
 * handling, because it sets retryController; pendingCount counts sends still in flight.
 */
package com.bytedance.sdk.component.net.retry;

import android.os.Handler;
import android.os.Message;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.stats.api.RequestConfig;
import com.bytedance.sdk.component.net.api.ResponseCallback;
import com.bytedance.sdk.component.net.api.ResultListener;
import com.bytedance.sdk.component.request.RequestManager;
import com.bytedance.sdk.component.request.RequestManagerHub;
import com.bytedance.sdk.component.load.queue.dedupe.CacheResult;
import com.bytedance.sdk.component.net.request.dispatch.RequestController;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.log.Statistics;
import com.bytedance.sdk.component.net.upload.PriorityTask;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 重试调度器：根据发送结果的状态码管理限流与退避。
 */
public class RetryScheduler {
    /**
     * Supplies the custom sender and the batch policy, and is passed as context to every log and
     * statistics call.
     */
    private final AppConfig requestConfig;
    /**
     * Shared with other code: its rateLimited and serverBusy flags are read and written here, and
     * it supplies the retry controller and the send queue.
     */
    private final RequestController sender;

    // 上次调度退避的时间戳
    private volatile long lastThrottleTimeMillis = 0;
    /**
     * Time of the last server-busy backoff (message 3), used for the 15-second gate; zero means
     * none is pending, so the gate passes.
     */
    private volatile long lastSendTimeMillis = 0;
    // 重试次数计数（用于计算退避延迟）
    private final AtomicInteger shortRetryCount = new AtomicInteger(0);
    /**
     * Counts server-busy backoffs and sets the delay multiplier for message 3, while
     * shortRetryCount does the same for message 2.
     */
    private final AtomicInteger longRetryCount = new AtomicInteger(0);
    /**
     * Raised before a send starts and lowered once its result is handled or the send throws.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0); // 待处理任务计数

    /**
     * Stays null until the first dispatch; while it is null, handleStatus returns without doing
     * anything.
     */
    private RequestDispatchThread retryController;

    public RetryScheduler(AppConfig config, RequestController sender) {
        this.requestConfig = config;
        this.sender = sender;
    }

    /**
     * items must be non-empty and semaphore non-null, since later code reads items.get(0) and
     * locks on semaphore. statusCode is passed through, and the value 2 makes handleStatus notify
     * a thread waiting on semaphore.
     */
    public void dispatch(List<CacheItem> items, boolean isJson, String message, int statusCode, Object semaphore, CacheResult result) {
        // Refreshed on every dispatch, so status handling uses the controller the sender holds at
        // this moment.
        retryController = sender.getRetryController();

        long startTime = System.currentTimeMillis();
        NetReportUtils.logRequestList(items, statusCode, message, requestConfig);

        // 如果使用自定义发送器，直接发送
        if (requestConfig.getSender() != null) {
            // The custom-sender route skips attaching timestamps and never reaches handleStatus
            // from this class.
            sendViaListener(items, isJson, startTime, semaphore, statusCode);
        } else {
            NetReportUtils.attachTimestamps(items, message, result);
            submitTask(items, isJson, startTime, statusCode, semaphore);
        }
    }

    /**
     * Returns quietly and counts nothing when there is no batch policy or no usable executor.
     */
    private void submitTask(final List<CacheItem> items, final boolean isJson,
                            final long startTime, final int statusCode, final Object semaphore) {
        BatchPolicy policy = requestConfig.getBatchPolicy();
        if (policy == null) {
            return;
        }
        Executor executor = policy.getExecutor();
        // The mode of the first item picks the executor for the whole batch.
        if (items.get(0).getMode() == 1) {
            executor = policy.getBatchExecutor();
        }
        if (executor == null) {
            return;
        }

        // The count goes up before execute, so it includes tasks that are still waiting in the
        // executor queue.
        pendingCount.incrementAndGet();
        executor.execute(new PriorityTask(decrypt_string.decrypt(new int[]{16812, 207, 223, 198, 243, 192, 195, 203, 243, 217, 220, 192, 195, 205, 200})) {
            @Override
            public void run() {
                executeRequest(items, isJson, startTime, statusCode, semaphore);
            }
        });
    }

    /**
     * Runs on the executor thread. The type of the first item decides whether the batch goes out
     * as a list or as one JSON object.
     */
    private void executeRequest(List<CacheItem> items, boolean isJson, long startTime,
                                int statusCode, Object semaphore) {
        try {
            ResponseResult result;
            CacheItem firstItem = items.get(0);

            // 记录发送统计
            Statistics.record(RequestController.CacheTypeUtil.sendStart(), 1, requestConfig);

            if (firstItem.getType() == 0) {
                // 类型 0：直接按列表发送
                result = RequestManager.getInstance(requestConfig).dispatchList(items);
                notifyListeners(result, items);  // 补充监听器通知
                if (result != null) {
                    // Duration is recorded only on the list route, and only when a result came
                    // back.
                    NetReportUtils.recordDuration(items, result.duration, requestConfig);
                }
            } else {
                // All items' toJson output goes into one array under a single key. If building it
                // throws, the error is logged and the object built so far is still sent.
                JSONObject batchJson = new JSONObject();
                try {
                    JSONArray batchArray = new JSONArray();
                    for (CacheItem item : items) {
                        batchArray.put(item.toJson());
                    }
                    batchJson.put(decrypt_string.decrypt(new int[]{10150, 213, 210, 199, 210, 213, 249, 202, 207, 213, 210}), batchArray);
                } catch (Exception e) {
                    SdkLogger.error(new StringBuilder().append(decrypt_string.decrypt(new int[]{41603, 233, 240, 236, 237, 163, 230, 251, 224, 230, 243, 247, 234, 236, 237, 185})).append(e.getMessage()).toString(), requestConfig);
                }
                result = RequestManager.getInstance(requestConfig).dispatchJson(batchJson);
            }

            // The count is lowered before handleResponse, so the debug line there no longer
            // includes this batch.
            pendingCount.decrementAndGet();
            handleResponse(isJson, result, items, startTime, semaphore, statusCode);
        } catch (Throwable t) {
            // Catches any Throwable from the send, records a send error and lowers the counter.
            SdkLogger.error(decrypt_string.decrypt(new int[]{25450, 3, 4, 4, 15, 24, 74, 15, 18, 9, 15, 26, 30, 3, 5, 4, 80}) + t.getMessage(), requestConfig);
            Statistics.record(RequestController.CacheTypeUtil.sendError(), 1, requestConfig);
            pendingCount.decrementAndGet();
        }
    }

    /**
     * 发送成功后，将 mode 为 1 的条目通知给已注册的监听器。
     */
    private void notifyListeners(ResponseResult result, List<CacheItem> items) {
        // Nothing is sent to listeners unless the send succeeded. For example, two listeners and
        // three items of which two have mode 1 give four onResult calls.
        if (result == null || !result.ok) {
            return;
        }
        List<ResultListener> listeners = RequestManagerHub.getListeners();
        if (items == null || listeners == null || listeners.size() == 0) {
            return;
        }
        for (CacheItem item : items) {
            // 只通知 mode 为 1 的条目
            if (item.getMode() == 1) {
                String url = NetReportUtils.getUrl(item, requestConfig);
                String body = NetReportUtils.getBodyMessage(item, requestConfig);
                for (ResultListener listener : listeners) {
                    if (listener != null) {
                        listener.onResult(url, body);
                    }
                }
            }
        }
    }

    /**
     * Hands the items to the configured sender with an empty callback. If that call throws, the
     * error is logged and counted, and pendingCount is lowered again.
     */
    private void sendViaListener(List<CacheItem> items, boolean isJson, long startTime,
                                 Object semaphore, int statusCode) {
        pendingCount.incrementAndGet();
        Statistics.record(RequestController.CacheTypeUtil.sendStart(), 1, requestConfig);

        try {
            requestConfig.getSender().send(items, new ResponseCallback() {
            });
        } catch (Exception e) {
            SdkLogger.error(decrypt_string.decrypt(new int[]{5114, 149, 143, 142, 159, 136, 218, 159, 130, 153, 159, 138, 142, 147, 149, 148, 126176}) + e.getMessage(), requestConfig);
            Statistics.record(RequestController.CacheTypeUtil.sendError(), 1, requestConfig);
            pendingCount.decrementAndGet();
        }
    }

    /**
     * Sends in JSON mode return at once and leave the throttle state as it is.
     */
    private void handleResponse(boolean isJson, ResponseResult response, List<CacheItem> items,
                                long startTime, Object semaphore, int statusCode) {
        if (isJson) {
            return;
        }

        if (response != null) {
            int responseCode = response.code;

            // Normalizing: aborted becomes -1 and any negative code becomes -2. A non-ok 503
            // becomes -2 and takes the server-busy path, 509 stays 509 and takes the rate-limit
            // path, and a non-ok 512 is left as it is and changes no flags.
            if (response.aborted) {
                responseCode = -1;
            } else if (responseCode < 0) {
                responseCode = -2;
            }

            // 510 and 511 map to -2 whether or not the response is ok.
            if (responseCode == 510 || responseCode == 511) {
                responseCode = -2;
            }

            if (!response.ok && ((responseCode >= 500 && responseCode < 509) || responseCode > 513)) {
                responseCode = -2;
            }

            if (items != null) {
                SdkLogger.debug(decrypt_string.decrypt(new int[]{31201, 145, 147, 132, 145, 147, 142, 130, 132, 146, 146, 179, 132, 146, 148, 141, 149, 193, 130, 142, 133, 132, 193, 136, 146, 193}) + responseCode + decrypt_string.decrypt(new int[]{64528, 48, 99, 106, 42}) + items.size() + decrypt_string.decrypt(new int[]{45218, 130, 130, 193, 205, 215, 204, 214, 152}) + pendingCount.get(), requestConfig);
            }

            handleStatus(responseCode, items, startTime, semaphore, statusCode);
        } else {
            // A missing response counts as -1, which takes the same branch as 200 and clears any
            // backoff.
            handleStatus(-1, items, startTime, semaphore, statusCode);
        }
    }

    /**
     * Reads retryController into a local before taking the lock, so the whole method works with
     * one controller.
     */
    private void handleStatus(int code, List<CacheItem> items, long startTime,
                              Object semaphore, int statusCode) {
        RequestDispatchThread controller = retryController;
        synchronized (semaphore) {
            if (items == null || controller == null) {
                return;
            }

            Handler handler = controller.getHandler();

            // The result is recorded, and the dispatcher and listener are told, before the switch,
            // so every code is reported, including codes that fall to default.
            NetReportUtils.recordResult(code, items, startTime, requestConfig);
            controller.getDispatcher().onStatus(code, items);

            // 回调状态监听器
            BatchPolicy policy = requestConfig.getBatchPolicy();
            if (policy != null) {
                RequestConfig listener = policy.getListener();
                if (listener != null) {
                    listener.notifyResult(code, items);
                }
            }

            switch (code) {
                case 200:
                case -1:
                    // Recovery happens only when a throttle flag is set. It clears both flags,
                    // drops pending messages 2 and 3, and zeroes the timestamps and counters, so
                    // the next backoff starts again at 1x.
                    if (sender.rateLimited || sender.serverBusy) {
                        sender.rateLimited = false;
                        sender.serverBusy = false;
                        if (handler.hasMessages(2)) {
                            handler.removeMessages(2);
                        }
                        if (handler.hasMessages(3)) {
                            handler.removeMessages(3);
                        }
                        // 重置退避计数
                        lastSendTimeMillis = 0;
                        lastThrottleTimeMillis = 0;
                        shortRetryCount.set(0);
                        longRetryCount.set(0);
                        SdkLogger.debug(decrypt_string.decrypt(new int[]{2940, 81, 81, 24, 21, 15, 12, 29, 8, 31, 20, 46, 25, 15, 9, 16, 8, 92, 26, 16, 9, 15, 20, 81, 81}), requestConfig);
                        Statistics.record(RequestController.CacheTypeUtil.backoffRecovered(), 1, requestConfig);
                        controller.reportFailure(2, decrypt_string.decrypt(new int[]{53896, 224, 233, 230, 236, 228, 237, 215, 250, 237, 251, 253, 228, 252}));
                    }
                    break;
                case 509:
                    // A 509 means rate limiting, which clears the busy state.
                    sender.rateLimited = true;
                    sender.serverBusy = false;
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{8515, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 99, 99, 48, 38, 49, 53, 38, 49, 99, 33, 54, 48, 58, 99, 48, 55, 34, 49, 55, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 99}), requestConfig);
                    // If a rate-limit message is already pending, it is kept as it is and not
                    // scheduled again.
                    if (handler.hasMessages(2)) {
                        SdkLogger.debug(decrypt_string.decrypt(new int[]{21016, 121, 116, 106, 125, 121, 124, 97, 56, 107, 125, 106, 110, 125, 106, 56, 122, 109, 107, 97, 56, 117, 125, 107, 107, 121, 127, 125}), requestConfig);
                        return;
                    }
                    // 30 秒内只调度一次退避
                    if (System.currentTimeMillis() - lastThrottleTimeMillis < 30000) {
                        SdkLogger.debug(decrypt_string.decrypt(new int[]{38312, 201, 196, 218, 205, 201, 204, 209, 136, 219, 205, 218, 222, 205, 218, 136, 202, 221, 219, 209, 92836, 220, 199, 199, 136, 219, 192, 199, 218, 220}), requestConfig);
                        return;
                    }
                    // The timestamp is set before scheduling, so a second 509 within 30 seconds
                    // does not post another message.
                    lastThrottleTimeMillis = System.currentTimeMillis();
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{21592, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 120, 120, 43, 61, 42, 46, 61, 42, 120, 58, 45, 43, 33, 120, 43, 61, 54, 60, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 120}), requestConfig);
                    // Message 3 is cancelled so that only one kind of backoff is pending at a
                    // time.
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                    }
                    // 30000 ms is the base delay; scheduleMessage multiplies it by the current
                    // retry count.
                    scheduleMessage(2, 30000, handler);
                    break;
                case -2:
                case 0:
                    // -2 or 0 means the server is busy: the busy flag is set and the rate-limit
                    // flag cleared.
                    sender.rateLimited = false;
                    sender.serverBusy = true;
                    if (handler.hasMessages(3)) {
                        SdkLogger.debug(decrypt_string.decrypt(new int[]{53099, 10, 7, 25, 14, 10, 15, 18, 75, 25, 4, 30, 31, 2, 5, 14, 75, 14, 25, 25, 4, 25, 75, 6, 14, 24, 24, 10, 12, 14}), requestConfig);
                        return;
                    }
                    // 15 秒内只调度一次退避
                    if (System.currentTimeMillis() - lastSendTimeMillis < 15000) {
                        SdkLogger.debug(decrypt_string.decrypt(new int[]{29514, 43, 38, 56, 47, 43, 46, 51, 106, 56, 37, 63, 62, 35, 36, 47, 106, 47, 56, 56, 37, 56, 102, 62, 37, 37, 106, 57, 34, 37, 56, 62}), requestConfig);
                        return;
                    }
                    lastSendTimeMillis = System.currentTimeMillis();
                    if (handler.hasMessages(2)) {
                        handler.removeMessages(2);
                    }
                    // 15000 ms base; with longRetryCount at 2 the delay becomes 30000 ms.
                    scheduleMessage(3, 15000, handler);
                    break;
                // Other codes, such as 400 or a non-ok 512, leave the flags and pending messages
                // as they are.
                default:
                    break;
            }

            // Object.notify requires the lock, which the synchronized block holds. The early
            // returns in the 509 and busy branches leave the block before this point, so no notify
            // happens on those paths.
            if (statusCode == 2) {
                SdkLogger.debug(decrypt_string.decrypt(new int[]{38046, 237, 251, 240, 250, 190, 240, 241, 234, 247, 248, 231}), requestConfig);
                semaphore.notify();
            }
        }

        // Runs after the lock is released and logs whether the controller is running, the size of
        // the send queue and the state name.
        if (sender != null) {
            SdkLogger.info(
                    decrypt_string.decrypt(new int[]{55170, 247, 242, 238, 237, 227, 230, 162, 246, 234, 240, 231, 227, 230, 162, 240, 231, 247, 241, 231, 162, 237, 240, 162, 225, 238, 237, 241, 231, 162, 175, 175, 188, 162, 240, 247, 236, 184}) + controller.isRunning() + decrypt_string.decrypt(new int[]{44885, 117, 36, 32, 48, 32, 48, 6, 60, 47, 48, 111}) + sender.getSendQueue().size() + decrypt_string.decrypt(new int[]{38716, 28, 81, 89, 79, 79, 93, 91, 89, 6}) + NetReportUtils.getStateName(statusCode),
                    requestConfig);
        }
    }

    /**
     * The multiplier cycles 1, 2, 3, 4, 1 with each call. With a delay of 30000, count 1 gives
     * 30000, count 4 gives 120000 and count 5 gives 30000 again. A null handler is logged and
     * nothing is sent.
     */
    public void scheduleMessage(int msgType, long delay, Handler handler) {
        if (handler == null) {
            SdkLogger.error(decrypt_string.decrypt(new int[]{48551, 202, 239, 198, 201, 195, 203, 194, 213, 135, 154, 154, 135, 201, 210, 203, 203}), requestConfig);
            return;
        }
        // The message is taken from the pool before the type check, but it is sent only for types
        // 2 and 3; other types are only logged as errors.
        Message message = Message.obtain();
        message.what = msgType;

        String prefix = decrypt_string.decrypt(new int[]{58822, 181, 163, 168, 162, 139, 169, 168, 175, 178, 169, 180, 139, 163, 181, 181, 167, 161, 163, 252});

        // 退避：按重试次数在 1~4 倍延迟之间循环递增
        if (msgType == 2) {
            int count = shortRetryCount.incrementAndGet();
            long backoff = delay * (1 + (count - 1) % 4); // 最多 4x 延迟
            SdkLogger.debug(prefix + msgType + decrypt_string.decrypt(new int[]{53730, 194, 194, 128, 151, 145, 155, 216}) + count + decrypt_string.decrypt(new int[]{57940, 116, 116, 56, 110}) + backoff, requestConfig);
            handler.sendMessageDelayed(message, backoff);
        } else if (msgType == 3) {
            int count = longRetryCount.incrementAndGet();
            long backoff = delay * (1 + (count - 1) % 4); // 最多 4x 延迟
            SdkLogger.debug(prefix + msgType + decrypt_string.decrypt(new int[]{35277, 237, 237, 168, 191, 191, 162, 191, 247}) + count, requestConfig);
            handler.sendMessageDelayed(message, backoff);
        } else {
            SdkLogger.error(decrypt_string.decrypt(new int[]{29617, 194, 212, 223, 213, 252, 222, 223, 216, 197, 222, 195, 252, 212, 194, 194, 208, 214, 212, 145, 212, 195, 195, 222, 195, 145, 194, 197, 208, 197, 212}), requestConfig);
        }
    }

    /**
     * Clears rateLimited, both timestamps and both counters. It does not change serverBusy and
     * does not remove handler messages that are already pending.
     */
    public void reset() {
        sender.rateLimited = false;
        lastSendTimeMillis = 0;
        lastThrottleTimeMillis = 0;
        shortRetryCount.set(0);
        longRetryCount.set(0);
    }
}
