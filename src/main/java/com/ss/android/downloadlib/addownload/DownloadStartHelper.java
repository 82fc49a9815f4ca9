/*
 * Gates the start of an ad download behind config switches and an optional wait period, with a
 * fallback done callback posted to the main handler. startDownload reuses or creates the cached ad
 * record for the bound ad's URL. It then either uses the caller's wait time or reads one from the
 * URL's response headers, and waitForAllowance asks the global app config hook for approval or
 * falls back to the done callback. timeoutFired is shared by the delayed timeout, the header
 * response and waitForAllowance; the first two skip their work once it is set. setAdInfo must be
 * called before startDownload, because adInfo.model is read without a null check.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Handler;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.addownload.cleanup.DownloadCacheManager;
import com.ss.android.downloadlib.addownload.cleanup.DownloadFileCleaner;
import com.ss.android.downloadlib.addownload.cleanup.DownloadStatusCallback;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.ResponseCallback;
import com.ss.android.socialbase.downloader.network.cache.RequestDispatcher;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告下载辅助类
 */
public class DownloadStartHelper {

    /**
     * Runs the delayed timeout and the fallback done callbacks, so they execute on this handler's
     * thread.
     */
    private Handler mainHandler;
    private AdBindInfo adInfo;
    /**
     * Set by the header response, waitForAllowance and the timeout runnable; once set, the timeout
     * runnable and any later header response do nothing.
     */
    private AtomicBoolean timeoutFired = new AtomicBoolean(false);
    /**
     * Cleared at the start of every startDownload; only setRunning sets it true.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    DownloadStartHelper(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }


    public void setAdInfo(AdBindInfo adInfo) {
        this.adInfo = adInfo;
    }

    public boolean isRunning() {
        return running.get();
    }

    public void setRunning(boolean running) {
        this.running.set(running);
    }

    /**
     * 检查并开始下载任务
     *
     * @param modelId       广告模型 id
     * @param beginTime     开始时间
     * @param waitTime      指定等待时间
     * @param doneCallback  完成回调
     */
    void startDownload(
                    final int modelId,
                    final long beginTime,
                    long waitTime,
                    final DownloadStartCallbacks.DoneCallback doneCallback
    ) {
        running.set(false);

        // With no callback there is nothing to notify, so no config check, fetch or timeout is
        // scheduled.
        if (doneCallback == null) {
            return;
        }

        //开关关闭或者策略关闭都直接执行 doneCallback.onAction();
        boolean isOK = DownloadConfigUtils.isConfigOn(modelId) && DownloadConfigUtils.isConfigFlagSet(modelId);
        if (!isOK) {
            doneCallback.onAction();
            return;
        }
        // Delay for the fallback timeout; it is forced to 0 below when no header fetch will
        // happen.
        long timeout = DownloadConfigUtils.getConfigLongWithDefault(modelId);
        // Reset on every call so a flag left set by an earlier attempt does not suppress this
        // attempt's timeout.
        timeoutFired.set(false);

        final String url = adInfo.model.getDownloadUrl();
        // Records are cached by download URL, so repeated starts for the same URL share one
        // AdDownloadInfo; a new one is registered before use.
        AdDownloadInfo cachedValue = DownloadModelManager.getInstance().getAdInfoByUrl(url);

        final AdDownloadInfo info;
        if (cachedValue == null) {
            info = new AdDownloadInfo(adInfo.model, adInfo.eventConfig, adInfo.controller, 0);
            DownloadModelManager.getInstance().addAdInfo(info);
        } else {
            info = cachedValue;
        }
        // Cleared on every attempt; waitForAllowance sets it true again only when tryDownloadNow
        // approves.
        info.setInstalled(false);
        if (AdGlobals.getAppInfoConfig() != null) {
            AdGlobals.getAppInfoConfig().onModelId(info.getModelId());
        }

        // Drops any listener left on this URL by an earlier attempt before waitForAllowance may
        // add a new one.
        DownloadCacheManager.getInstance().removeListener(info.getDownloadUrl());

        final boolean isAllowGet = DownloadConfigUtils.isConfigEnabled(modelId);

        // A positive caller wait time skips the header request. When waitForAllowance runs here
        // synchronously, it sets timeoutFired before the timeout is posted, so that runnable later
        // returns without calling back.
        if (waitTime > 0) {
            waitForAllowance(modelId, url, waitTime, info, beginTime, doneCallback);

        } else {
            // When the header request is not allowed, the timeout is set to 0 so doneCallback
            // fires on the next handler turn.
            if (isAllowGet) {
                fetchWaitTime(url, info, new DownloadStartCallbacks.IdCallback() {
                    @Override
                    public void onModelId(long fetchedWaitTime) {
                        waitForAllowance(modelId, url, fetchedWaitTime, info, beginTime, doneCallback);
                    }
                });

            } else {
                //无需等待时不延迟超时检查
                timeout = 0;
            }
        }

        //超时执行
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the header response or waitForAllowance already set the flag, the fallback is
                // skipped; otherwise the flag is set and doneCallback runs.
                if (timeoutFired.get()) {
                    return;
                }
                timeoutFired.set(true);
                doneCallback.onAction();
            }
        }, timeout);
    }

    /**
     * 异步解析响应头并回调等待时间
     */
    private void fetchWaitTime(String url, AdDownloadInfo info, final DownloadStartCallbacks.IdCallback idCallback) {

        if (idCallback == null) {
            return;
        }

        // The response arrives asynchronously; if the timeout already fired, it is ignored and
        // idCallback never runs.
        RequestDispatcher.fetchAsync(url, new ResponseCallback() {
            @Override
            public void onResponse(Map<String, String> headers) {
                if (timeoutFired.get()) {
                    return;
                }
                timeoutFired.set(true);

                // parseWaitTime yields 0 for a missing or unparsable header.
                final long modelId = parseWaitTime(headers);
                if (modelId > 0) {
                    JSONObject modelInfo = new JSONObject();
                    try {
                        modelInfo.putOpt(decrypt_string.decrypt(new int[]{6279, 230, 247, 236, 216, 244, 238, 253, 226}), modelId);
                        modelInfo.putOpt(decrypt_string.decrypt(new int[]{14164, 53, 34, 53, 61, 56, 53, 54, 56, 49, 11,
                                39, 36, 53, 55, 49}), getNow());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called even for 0, in which case waitForAllowance takes its no-wait path and
                // posts doneCallback.
                idCallback.onModelId(modelId);
            }
        });
    }

    /**
     * 从响应头中解析等待时间
     */
    private long parseWaitTime(Map<String, String> headers) {
        // Null or empty headers mean no wait time.
        if (headers == null || headers.size() == 0) {
            return 0;
        }
        try {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String name = header.getKey();
                String value = header.getValue();
                // Header names are compared case-insensitively, and the first matching entry
                // decides the result.
                if (decrypt_string.decrypt(new int[]{45017, 186, 182, 183, 173, 188, 183, 173, 244, 181, 188,
                        183, 190, 173, 177}).equalsIgnoreCase(name)) {
                    // A non-numeric value throws NumberFormatException, which is caught below, so
                    // the method returns 0.
                    return Long.parseLong(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * 统计等待是否完成
     *
     * @param modelId      策略 id
     * @param url          下载链接
     * @param modelIdParam 等待时间
     * @param info         下载广告信息
     * @param beginTime    开始时间
     */
    private void waitForAllowance(final int modelId,
                                  String url,
                                  long modelIdParam,
                                  AdDownloadInfo info,
                                  long beginTime,
                                  final DownloadStartCallbacks.DoneCallback doneCallback) {
        //等待
        timeoutFired.set(true);
        // Stays false unless tryDownloadNow approves, and a false value always ends in posting
        // doneCallback.
        boolean isDoWaitEnd = false;
        if (modelIdParam > 0) {//有等待时间
            JSONObject modelIdObject = new JSONObject();
            try {
                modelIdObject.putOpt(decrypt_string.decrypt(new int[]{75, 42, 59, 32, 20, 56, 34, 49, 46}), modelIdParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            double delay = DownloadConfigUtils.getConfigDouble(modelId);
            // The wait is stretched by the configured factor, offset by a configured constant, and
            // then made relative to beginTime. Example: factor 0.5, wait 1000, constant 200 and
            // beginTime 100 give (1.5*1000)+200-100 = 1600, so the code proceeds only while
            // getNow() is below 1600.
            long waitTime = (long) ((1 + delay) * modelIdParam) + DownloadConfigUtils.getConfigLong(modelId);
            waitTime = waitTime - beginTime;
            long now = getNow();
            // If the limit has already passed, nothing is reported, no cleanup runs and
            // doneCallback is posted.
            if (now < waitTime) {//再次判断时间是不是在范围之内

                // The event is reported before finishTrack. Because finishTrack runs file cleanup
                // and takes time, the clock is read again afterwards.
                reportWaitEvent(info, modelIdObject, waitTime, now);
                finishTrack(info);

                long afterNow = getNow();

                // This second check decides between trying to start now and reporting how long
                // passed during cleanup.
                if (afterNow < waitTime) {//再次等待
                    info.setReplacing(true);

                    String oldUrl = info.getDownloadUrl();
                    // A status listener is attached to the record's current URL before approval is
                    // requested.
                    DownloadCacheManager.getInstance().addListener(oldUrl, new DownloadStatusCallback() {});
                    isDoWaitEnd = tryDownloadNow(modelId, info, url, waitTime);
                    if (isDoWaitEnd) {
                        info.setInstalled(true);
                    }

                } else {
                    reportAfterWait(info, modelIdObject, now, afterNow);
                }
            }

        }

        // doneCallback is posted rather than called directly, so it runs on the handler's thread
        // even when this method was reached from the asynchronous header response.
        if (!isDoWaitEnd) {
            //等待未完成，触发之后策略
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doneCallback.onAction();
                }
            });
        }
    }

    /**
     * Returns true only when the config is on and the global hook exists and approves. Without the
     * hook, an event is sent and the result is false.
     */
    private boolean tryDownloadNow(int modelId, AdDownloadInfo info, String url, long waitTime) {
        if (!DownloadConfigUtils.isConfigOn(modelId)) {
            return false;
        }
        if (AdGlobals.getAppInfoConfig() != null) {
            return AdGlobals.getAppInfoConfig().allowDownload(modelId, url, true, waitTime);
        }
        JSONObject modelIdObject = new JSONObject();
        try {
            modelIdObject.putOpt(decrypt_string.decrypt(new int[]{7419, 136, 147, 148, 140, 164, 159, 146, 154, 151,
                    148, 156, 164, 137, 158, 136, 142, 151, 143}), 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{5324, 175, 160, 169,
                173, 162, 191, 188, 173, 175, 169, 147, 187, 165, 162, 168, 163, 187, 147, 191, 164, 163, 187}),
                modelIdObject, info);
        return false;
    }


    /**
     * 校验下载
     * @param downloadInfo 下载信息
     * @return  true:是否可开始下载
     */
    public static boolean canStartDownload(DownloadInfo downloadInfo, long missingBytes) {
        // The download id doubles as the config id; the result is false when the config is off or
        // no hook exists.
        int downloadId = downloadInfo.getId();
        if (!DownloadConfigUtils.isConfigOn(downloadId)) {
            return false;
        }

        boolean canStart = false;
        if (AdGlobals.getAppInfoConfig() != null) {
            canStart = AdGlobals.getAppInfoConfig().allowDownload(downloadId, downloadInfo.getUrl(), false, missingBytes);
            // A cache listener is registered on the URL only after the hook approves.
            if (canStart) {
                //注册缓存回调
                DownloadCacheManager.getInstance().addListener(downloadInfo.getUrl(), new DownloadStatusCallback() {});
            }
        }
        return canStart;
    }

    /**
     * Wraps one string under a fixed key; org.json's putOpt skips a null value, so null yields an
     * empty object.
     */
    public static JSONObject buildJsonWithValue(String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{31730, 145, 158, 151, 147, 156, 173, 129, 130, 147, 145,
                    151, 173, 155, 156, 129, 134, 147, 158, 158, 173, 130, 147, 128, 147, 159, 129}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 结束等待策略
     * @param modelId 策略 id
     */
    public static void stopAdDownload(int modelId) {
        // The hook is told the wait ended only when the config is on and the hook reports its wait
        // as open.
        if (!DownloadConfigUtils.isConfigOn(modelId)) {
            return ;
        }
        if (AdGlobals.getAppInfoConfig() != null && AdGlobals.getAppInfoConfig().isWaitOpen()) {
            AdGlobals.getAppInfoConfig().onWaitEnd();
        }
    }

    /**
     * 获取当前配置的等待时间
     */
    public static long getCurrentWaitTime() {
        // 0 when no global hook is registered.
        long waitTime = 0;
        if (AdGlobals.getAppInfoConfig() != null) {
            waitTime = AdGlobals.getAppInfoConfig().getWaitTime();
        }
        return waitTime;
    }


    /**
     * 通知配置结束并清理下载文件，上报清理耗时
     */
    private static void finishTrack(AdDownloadInfo adDownloadInfo) {
        // The measured span covers the hook's onFinish plus file cleanup, and the elapsed time is
        // reported as an event.
        long beginTime = getNow();
        if (AdGlobals.getAppInfoConfig() != null) {
            AdGlobals.getAppInfoConfig().onFinish();
        }
        DownloadFileCleaner.cleanExpiredDownloads();
        DownloadFileCleaner.cleanSuccessfulFiles();
        // External cache is cleared only when the record's source type is active in config.
        if (DownloadConfigUtils.isConfigActive(adDownloadInfo.getSourceType())) {
            DownloadFileCleaner.cleanExternalCache(AdGlobals.getContext());
        }
        long afterTime = getNow();
        JSONObject timeObject = new JSONObject();
        try {
            timeObject.putOpt(decrypt_string.decrypt(new int[]{5483, 26, 30, 2, 31, 14, 52, 8, 7, 14, 10, 5, 52, 24, 2,
                    17, 14}), afterTime - beginTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{7682, 97, 110, 103,
                99, 108, 93, 115, 119, 107, 118, 103, 93, 100, 107, 108, 107, 113, 106}), timeObject, adDownloadInfo);
    }

    /**
     * 获取当前时间
     */
    private static long getNow() {
        // Every time reading in this class goes through this call, so limits and elapsed spans
        // share one clock.
        return JsonUtils2.getTimeOr(0);
    }

    /**
     * 等待时间统计
     * @param adDownloadInfo 下载广告信息
     * @param modelIdObject 统计数据
     * @param waitTime 等待时间
     * @param now 当前时间
     */
    private void reportWaitEvent(final AdDownloadInfo adDownloadInfo, JSONObject modelIdObject, long waitTime, long now) {
        // Adds the current time and the computed limit to the caller's object, which already holds
        // the raw wait time, so the event carries all three.
        try {
            modelIdObject.putOpt(decrypt_string.decrypt(new int[]{29676, 141, 154, 141, 133, 128, 141, 142, 128, 137,
                    179, 159, 156, 141, 143, 137}), now);
            modelIdObject.putOpt(decrypt_string.decrypt(new int[]{24744, 201, 216, 195, 247, 204, 199, 223, 198, 196,
                    199, 201, 204, 247, 198, 205, 205, 204, 247, 219, 193, 210, 205}), waitTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{29664, 131, 140, 133,
                129, 142, 191, 147, 144, 129, 131, 133, 191, 142, 143, 191, 133, 142, 143, 149, 135, 136, 191, 134, 143,
                146, 191, 132, 143, 151, 142, 140, 143, 129, 132}), modelIdObject, adDownloadInfo);
    }

    /**
     * 等待结束触发事件统计
     * @param adDownloadInfo 下载广告信息
     * @param modelIdObject 统计数据
     * @param beginWait 等待开始时间
     * @param afterWait 等待结束时间
     */
    private void reportAfterWait(AdDownloadInfo adDownloadInfo, JSONObject modelIdObject, long beginWait, long afterWait) {
        // The record is updated and saved before the event is built, so the change persists even
        // if filling the JSON fails.
        adDownloadInfo.setFileSignature(decrypt_string.decrypt(new int[]{31121, 160}));
        AdInfoStore.getInstance().save(adDownloadInfo);
        try {
            modelIdObject.putOpt(decrypt_string.decrypt(new int[]{8259, 50, 54, 42, 55, 38, 28, 32, 47, 38, 34, 45, 28,
                    48, 42, 57, 38}), afterWait - beginWait);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{58514, 241, 254, 247,
                243, 252, 225, 226, 243, 241, 247, 205, 246, 253, 229, 252, 254, 253, 243, 246, 205, 243, 244, 230, 247,
                224, 205, 227, 231, 251, 230, 247, 205, 241, 254, 247, 243, 252}), modelIdObject, adDownloadInfo);
    }
}
