/*
 * Sends each URL as its own background task on the BatchPolicy executor and keeps unsent ones in a
 * CacheStorage for retries. dispatch creates one CacheRecord per URL with a retry count of 5.
 * retryPending reloads every stored record on a priority task and queues each again. SendTask.run
 * stores a new record, fills URL placeholders and sends through the policy's HttpRequest. On
 * failure it lowers the retry count, updating the record or deleting it at zero; on success it
 * deletes it. The policy, context and enabled flag are checked again when a task runs, so a task
 * queued while enabled does nothing if the policy is disabled by then.
 */
package com.bytedance.sdk.component.task.store;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.events.api.net.HttpRequest;
import com.bytedance.sdk.component.events.api.net.ResponseData;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.net.upload.PriorityTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class TaskDispatcher implements TaskHandler {
    private final CacheStorage taskStore;
    private final Context context;
    private AppConfig requestConfig;


    public TaskDispatcher(CacheStorage store, AppConfig config) {
        this.context = config.getContext();
        taskStore = store;
        this.requestConfig = config;
    }

    public Context getContext() {
        // Prefers the context captured at construction and falls back to the config's current
        // context when that was null.
        return context == null ? requestConfig.getContext() : context;
    }


    @Override
    public void release() {

    }

    @Override
    public void dispatch(String uniqueId, List<String> urls, boolean useRetry, Map<String, String> extras) {
        BatchPolicy policy = requestConfig.getBatchPolicy();
        // With no policy, context or executor, the URLs are neither sent nor stored, so nothing is
        // left to retry.
        if (policy == null || requestConfig.getContext() == null || policy.getExecutor() == null) {
            return;
        }
        if (!policy.isEnabled()) {
            return;
        }
        if (urls == null || urls.size() == 0) {
            return;
        }
        for (String url : urls) {
            // The id joins a random UUID, a short fixed string and the current milliseconds, so
            // two URLs dispatched in the same millisecond still get different ids.
            String id = UUID.randomUUID().toString() + decrypt_string.decrypt(new int[]{60728, 103}) + System.currentTimeMillis();
            // A count of 5 marks a record that run has not yet stored.
            CacheRecord task = new CacheRecord(id, url, useRetry, 5);
            SendTask sendTask = new SendTask(task, uniqueId, extras);
            policy.getExecutor().execute(sendTask);
        }
    }

    @Override
    public void retryPending(String uniqueId) {
        BatchPolicy policy = requestConfig.getBatchPolicy();
        if (policy == null) {
            return;
        }
        if (requestConfig.getContext() == null) {
            return;
        }
        if (!policy.isEnabled()) {
            return;
        }
        // The storage query runs on the executor thread, not on the caller's thread.
        PriorityTask task = new PriorityTask(decrypt_string.decrypt(new int[]{42782, 106, 108, 127, 125, 117, 88, 127, 119, 114, 123, 122, 75, 108, 114, 109})) {
            @Override
            public void run() {
                List<CacheRecord> tasks = taskStore.queryAll();
                dispatchTasks(tasks, uniqueId);
            }
        };
        task.setPriority(1);
        // If the executor is missing, the task is built but never run, and stored records wait for
        // the next call.
        if (policy.getExecutor() != null) {
            policy.getExecutor().execute(task);
        }
    }

    /**
     * Stored records are resent with their remaining retry count and with null extras, so retried
     * sends carry no extras header.
     */
    private void dispatchTasks(List<CacheRecord> tasks, String uniqueId) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        BatchPolicy policy = requestConfig.getBatchPolicy();
        for (CacheRecord task : tasks) {
            if (policy != null && policy.getExecutor() != null) {
                SendTask sendTask = new SendTask(task, uniqueId, null);
                policy.getExecutor().execute(sendTask);
            }
        }
    }

    /**
     * On API 26 and above this tries the strong instance, and any failure falls back to a default
     * SecureRandom, which older versions use directly.
     */
    private static Random newSecureRandom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable t) {
                return new SecureRandom();
            }
        }
        return new SecureRandom();
    }

    private class SendTask extends PriorityTask {
        private final CacheRecord task;
        private final Map<String, String> extras;
        private final String uniqueId;

        private SendTask(CacheRecord task, String uniqueId, Map<String, String> extras) {
            super(decrypt_string.decrypt(new int[]{38314, 235, 206, 217, 249, 222, 203, 222, 217}));
            this.task = task;
            this.uniqueId = uniqueId;
            this.extras = extras;
        }

        /**
         * Replaces both time placeholders with one millisecond value read once, so they match, and
         * both id placeholders with uniqueId. If uniqueId is empty, the id placeholders stay in
         * the URL. Null or empty input is returned unchanged.
         */
        private String replaceTokens(String urlWithToken) {
            String formatUrl = urlWithToken;
            if (!TextUtils.isEmpty(urlWithToken)) {
                String time = decrypt_string.decrypt(new int[]{26961, 42, 5, 2, 44});
                String milliseconds = decrypt_string.decrypt(new int[]{14604, 83, 83, 88, 95, 83, 83});
                if (formatUrl.contains(time) || formatUrl.contains(milliseconds)) {
                    final long timestamp = System.currentTimeMillis();
                    formatUrl = formatUrl
                            .replace(time, String.valueOf(timestamp))
                            .replace(milliseconds, String.valueOf(timestamp));
                }
                String uniqueID = decrypt_string.decrypt(new int[]{46514, 201, 231, 251, 246, 207});
                String underline = decrypt_string.decrypt(new int[]{22305, 126, 126, 116, 104, 101, 126, 126});
                if ((formatUrl.contains(uniqueID) || formatUrl.contains(underline))
                        && !TextUtils.isEmpty(this.uniqueId)) {
                    formatUrl = formatUrl
                            .replace(uniqueID, this.uniqueId)
                            .replace(underline, this.uniqueId);
                }
            }
            return formatUrl;
        }

        boolean isHttpUrl(String url) {
            // Only URLs starting with one of the two fixed prefixes are accepted, and null or
            // empty is rejected.
            return !TextUtils.isEmpty(url) && (url.startsWith(decrypt_string.decrypt(new int[]{43897, 17, 13, 13, 9, 67, 86, 86})) || url.startsWith(decrypt_string.decrypt(new int[]{28668, 148, 136, 136, 140, 143, 198, 211, 211})));
        }

        /**
         * One placeholder becomes a random long, which can be negative (for example "-42"), and
         * another becomes the current milliseconds. A throw keeps whatever replacement was already
         * done.
         */
        String replaceRandomTokens(String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            try {
                Random random = newSecureRandom();
                url = url.replace(decrypt_string.decrypt(new int[]{319, 100, 76, 76, 96, 77, 94, 81, 91, 80, 82, 98}), String.valueOf(random.nextLong()));
                url = url.replace(decrypt_string.decrypt(new int[]{25089, 90, 114, 114, 94, 117, 104, 108, 100, 114, 117, 96, 108, 113, 92}), String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        @Override
        public void run() {
            long startTime;
            BatchPolicy policy = TaskDispatcher.this.requestConfig.getBatchPolicy();
            if (policy == null || TaskDispatcher.this.requestConfig.getContext() == null) {
                return;
            }
            if (!policy.isEnabled()) {
                return;
            }
            // A rejected URL returns before any storage, so it is never stored or retried.
            if (!isHttpUrl(this.task.getUrl())) {
                return;
            }
            // A record whose count already reached zero in an earlier attempt is removed without
            // sending.
            if (this.task.getRetryCount() == 0) {
                TaskDispatcher.this.taskStore.delete(this.task);
                return;
            }
            try {
                policy.prepare();
                // a record with the initial retry count has not been stored yet
                if (this.task.getRetryCount() == 5) {
                    TaskDispatcher.this.taskStore.insert(this.task);
                }
                // When sending is not allowed, the record stays stored for a later retryPending.
                if (!policy.canSend(TaskDispatcher.this.getContext())) {
                    return;
                }
                startTime = System.currentTimeMillis();
                String url = this.task.getUrl();
                // Placeholders are filled only in replace mode 0, and the random ones only when
                // the record enables them. In other modes the stored URL is sent unchanged.
                if (policy.getReplaceMode() == 0) {
                    url = replaceTokens(this.task.getUrl());
                    if (this.task.isRandomEnabled()) {
                        url = replaceRandomTokens(url);
                    }
                }
                HttpRequest request = policy.newRequest();
                // Without a request object the attempt ends with no count change.
                if (request == null) {
                    return;
                }
                request.addHeader(decrypt_string.decrypt(new int[]{11579, 110, 72, 94, 73, 22, 122, 92, 94, 85, 79}), policy.getClientHeader());
                request.addHeader(decrypt_string.decrypt(new int[]{50954, 105, 121, 96, 85, 105, 102, 99, 111, 100, 126, 85, 121, 101, 127, 120, 105, 111, 85, 108, 120, 101, 103}), decrypt_string.decrypt(new int[]{40758, 7}));
                // All extras go into one header as a JSON object, and only when extras were given.
                if (this.extras != null) {
                    JSONObject json = new JSONObject();
                    for (Map.Entry<String, String> entry : this.extras.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                    request.addHeader(decrypt_string.decrypt(new int[]{35102, 125, 109, 116, 65, 123, 102, 106, 108, 127, 65, 119, 112, 120, 113}), json.toString());
                }
                request.setUrl(url);
                ResponseData data = null;
                // A throw from execute is swallowed and leaves data null, which is then handled as
                // a failure reported with code 0 and no message.
                try {
                    data = request.execute();
                    policy.setLastSuccess(data.isSuccess());
                } catch (Throwable th) {
                }
                if (data == null || !data.isSuccess()) {
                    // For response code 8848 the message is logged and the stored record deleted.
                    if (data != null && data.getCode() == 8848) {
                        Logger2.print(decrypt_string.decrypt(new int[]{33283, 119, 113, 98, 96, 104, 118, 113, 111}), new StringBuilder().append(decrypt_string.decrypt(new int[]{21738, 136, 134, 133, 137, 129, 202, 159, 152, 134, 202, 208, 202})).append(data.getMessage()).toString());
                        TaskDispatcher.this.taskStore.delete(this.task);
                    }
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{33283, 119, 113, 98, 96, 104, 118, 113, 111}), new StringBuilder().append(decrypt_string.decrypt(new int[]{65224, 188, 186, 169, 171, 163, 232, 174, 169, 161, 164, 232, 242, 232})).append(this.task.getUrl()).toString(), TaskDispatcher.this.requestConfig);
                    CacheRecord cacheRecord = this.task;
                    // A new record goes 5 to 4 after its first failed send and is updated in
                    // storage. After five failed sends it reaches 0 and is deleted.
                    cacheRecord.setRetryCount(cacheRecord.getRetryCount() - 1);
                    if (this.task.getRetryCount() == 0) {
                        TaskDispatcher.this.taskStore.delete(this.task);
                        SdkLogger.debug(decrypt_string.decrypt(new int[]{33283, 119, 113, 98, 96, 104, 118, 113, 111}), new StringBuilder().append(decrypt_string.decrypt(new int[]{32576, 52, 50, 33, 35, 43, 96, 38, 33, 41, 44, 96, 33, 46, 36, 96, 36, 37, 44, 37, 52, 37, 96, 122, 96})).append(this.task.getUrl()).toString(), TaskDispatcher.this.requestConfig);
                    } else {
                        TaskDispatcher.this.taskStore.update(this.task);
                    }
                    if (data != null) {
                        // The elapsed time runs from just before the URL was built to this report,
                        // so it includes the request time.
                        policy.reportResult(false, data.getCode(), data.getMessage(), url, System.currentTimeMillis() - startTime);
                    } else {
                        policy.reportResult(false, 0, null, url, System.currentTimeMillis() - startTime);
                    }
                } else {
                    // Success removes the record, so it is never retried.
                    TaskDispatcher.this.taskStore.delete(this.task);
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{33283, 119, 113, 98, 96, 104, 118, 113, 111}), new StringBuilder().append(decrypt_string.decrypt(new int[]{51706, 142, 136, 155, 153, 145, 218, 137, 143, 153, 153, 159, 137, 137, 218, 192, 218})).append(this.task.getUrl()).toString(), TaskDispatcher.this.requestConfig);
                    // A success reports the elapsed milliseconds, as failures do in the same
                    // slot.
                    policy.reportResult(true, 200, null, url, System.currentTimeMillis() - startTime);
                }
            } catch (Throwable throwable) {
                // failures while sending are dropped silently
            }
        }
    }
}
