/*
 * Receives results of requests sent by ApiClient and turns them into follow-up work. onResult
 * merges the task's collected responseExtra into the response and passes it to
 * ApiClient.parseResponse. onSuccess sends a message id and frequency to FrequencyLimiter unless a
 * skip flag reads "false", then records the result in ActivityTracker and counts a success. Both
 * onSuccess and onError record the result and raise the remote config version when the reply
 * carries a higher one.
 */
package com.efs.sdk.base.core.net;

import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.sender.FrequencyLimiter;
import com.efs.sdk.base.core.stat.ActivityTracker;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.core.util.http.HttpRequestTask;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

import java.util.Map;

/**
 * 网路监听回调, 主要用于修正 ConfigVersion
 */
public final class HttpCallbackListener extends AbsHttpListener {

    /**
     * 建议单例
     */
    private HttpCallbackListener() {
    }

    private static final class InstanceHolder {
        /**
         * Same lazy holder idiom as ApiClient: the listener is created on the first getInstance
         * call.
         */
        private static final HttpCallbackListener instance = new HttpCallbackListener();
    }

    /**
     * 获取网络监听者
     * @return Http 监听者实例
     */
    public static HttpCallbackListener getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void onResult(Task task, Object resp) {
        // The casts expect an HttpResponse and an HttpRequestTask; any other types throw
        // ClassCastException.
        HttpResponse response = (HttpResponse) resp;
        if (response != null) {
            HttpRequestTask requestTask = (HttpRequestTask) task;
            // 将请求任务收集的额外信息合并到响应中
            response.extra.putAll(requestTask.responseExtra);
            // Clearing after copying stops a reused task from carrying these values into a later
            // response.
            requestTask.responseExtra.clear();
            // Runs after the merge, so values collected by the task and values parsed from the
            // JSON body land in the same extra map.
            ApiClient.getInstance().parseResponse(response);
        }
    }

    @Override
    public final void onSuccess(HttpResponse response) {
        final Map<String, String> extra = response.extra;
        final String message_skip = decrypt_string.decrypt(new int[]{10454, 176, 186, 185, 161, 137, 186, 191, 187,
                191, 162});

        // Sending is skipped only when the flag is present with the exact text "false". If the
        // flag is absent, or holds "true" or any other value, the message is still sent.
        if (!extra.containsKey(message_skip) || !Boolean.FALSE.toString().equals(response.extra.get(message_skip))) {
            String messageId = decrypt_string.decrypt(new int[]{55067, 111, 98, 107, 126});
            // A missing id falls back to a decoded default string.
            String message_s = response.extra.containsKey(messageId) ? response.extra.get(messageId)
                    : decrypt_string.decrypt(new int[]{26581});

            final int frequency;
            final Map<String, String> extra2 = response.extra;
            final String ack_space = decrypt_string.decrypt(new int[]{3524, 183, 173, 190, 161});
            String spaceValue;
            // An absent or empty value gives frequency 0. A non-numeric value makes parseInt throw
            // out of onSuccess before the result is recorded.
            if (extra2.containsKey(ack_space) && !TextUtils.isEmpty(spaceValue = response.extra.get(ack_space))) {
                frequency = Integer.parseInt(spaceValue);
            } else {
                frequency = 0;
            }

            FrequencyLimiter limiter = FrequencyLimiter.getInstance();
            // Message.obtain takes a message from Android's pool. The limiter receives what 0, the
            // id in obj and the frequency in arg1.
            Message message = Message.obtain();
            message.what = 0;
            message.obj = message_s;
            message.arg1 = frequency;
            limiter.sendMessage(message);
        }

        reportResponse(response);
        // Only onSuccess increments this counter; onError records the result but does not count.
        ActivityTracker.Holder.getInstance().httpStat.successCount.incrementAndGet();

        // 每次与服务器通信后，尝试更新配置文件版本号
        updateConfigVersion(response);
        logResponse(response);
    }

    @Override
    public final void onError(HttpResponse response) {
        // Logging comes before the null check, so a null response is still logged in debug mode.
        logResponse(response);

        if (response == null) {
            return;
        }

        reportResponse(response);
        // Errors update the result record and possibly the config version, but send nothing to the
        // limiter.
        updateConfigVersion(response);

    }

    //DEBUG
    private static void logResponse(HttpResponse response) {

        // The log text is built only when the global environment is in debug mode.
        if (ControllerCenter.getGlobalEnvStruct().isDebug()) {

            final String header = decrypt_string.decrypt(new int[]{7493, 48, 53, 41, 42, 36, 33, 101, 55, 32, 54, 48,
                    41, 49, 101, 127, 101});
            String log;
            // A null response is logged with a decoded placeholder instead of its fields.
            if (response == null) {
                log = header + decrypt_string.decrypt(new int[]{8241, 87, 80, 93, 66, 84});
            } else {
                String succ = String.valueOf(response.succ);
                final String separator = decrypt_string.decrypt(new int[]{13165, 65, 77, 31, 8, 30, 29, 77, 4, 30,
                        77});

                log = header + succ + separator
                        + response.toString();
            }

            Log.i(decrypt_string.decrypt(new int[]{19599, 234, 233, 252, 161, 255, 247, 161, 238, 255, 230}), log);
        }

    }

    private static void reportResponse(HttpResponse response) {

        // String.valueOf turns the HTTP code into text before it is recorded with the business
        // code and URL.
        ActivityTracker.Holder.getInstance().recordHttpResult(String.valueOf(response.getHttpCode()),
                response.getBizCode(), response.getReqUrl());
    }


    private static void updateConfigVersion(HttpResponse response) {
        String ack_version = decrypt_string.decrypt(new int[]{46960, 19, 6, 21, 2});
        // An absent or empty version leaves the config untouched. A non-numeric one makes parseInt
        // throw NumberFormatException.
        if (!response.extra.containsKey(ack_version)) {
            return;
        }
        String content = response.extra.get(ack_version);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int serverConfigVersion = Integer.parseInt(content);

        // Only a strictly higher version triggers updateConfig: a server 6 against a local 5
        // updates, while 5 against 5 does nothing.
        if (serverConfigVersion > RemoteConfigManager.getInstance().remoteConfig.mConfigVersion) {
            RemoteConfigManager.getInstance().updateConfig(serverConfigVersion);
        }
    }
}
