/*
 * Runs once for a download that lacks disk space. It looks up the ad record, reports an event,
 * works out how much space the download still needs, then clears caches and old files. If free
 * space is now enough, it marks and saves the ad record, reports how much was freed and restarts
 * the download. Otherwise it hands the job to the app's configured space cleaner, or reports a
 * fallback event when there is none.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 磁盘空间清理任务：清理后空间足够则重新开始下载
 */
public class DownloadResumeTask implements Runnable {

    /**
     * Holds the download being handled; if it is null, run returns at once.
     */
    private DownloadInfo info;

    public DownloadResumeTask(DownloadInfo downloadInfo) {
        info = downloadInfo;
    }

    @Override
    public void run() {
        if (info == null) {
            return;
        }
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(info);
        // Without an ad record for this download, nothing is reported or cleaned.
        if (adInfo == null) {
            return;
        }

        // 上报事件
        String eventTag = decrypt_string.decrypt(new int[]{53444, 167, 168, 161, 165, 170, 183, 180, 165, 167, 161, 155, 176, 165, 183, 175});
        DownloadEventReporter.getInstance().sendLabelEventForUnit(eventTag, adInfo);

        // 计算所需空间：(1 + 倍数) * 总大小 - 已下载
        final double ratio = DownloadConfigUtils.getConfigDouble(info.getId());
        final double multiplier = ratio + 1.0;
        double totalSize = multiplier * info.getTotalBytes();
        // Required space is (1 + ratio) × total bytes minus the bytes already downloaded. With
        // ratio 0.5, a 100 MB total and 40 MB done, it is 150 − 40 = 110 MB. The product is
        // truncated toward zero when converted to long.
        long requiredSpace = Double.valueOf(totalSize).longValue() - info.getCurBytes();

        // 记录清理前可用空间
        long spaceBefore = JsonUtils2.getAvailableSpace(0L);

        // 执行清理操作
        if (AdGlobals.getAppInfoConfig() != null) {
            AdGlobals.getAppInfoConfig().cleanCache();
        }
        DownloadFileCleaner.cleanExpiredDownloads();
        DownloadFileCleaner.cleanSuccessfulFiles();
        // The external cache is wiped only when the config check passes for this ad's source type.
        if (DownloadConfigUtils.isConfigActive(adInfo.getSourceType())) {
            DownloadFileCleaner.cleanExternalCache(AdGlobals.getContext());
        }

        // 记录清理后可用空间
        long spaceAfter = JsonUtils2.getAvailableSpace(0L);
        // Uses >=, so free space exactly equal to the need counts as enough.
        final boolean hasEnoughSpace = spaceAfter >= requiredSpace;

        if (hasEnoughSpace) {
            // 空间足够，重新开始下载
            adInfo.setFileSignature(decrypt_string.decrypt(new int[]{32475, 234}));
            // The updated record is saved before the restart so the stored state matches the
            // restarted download.
            AdInfoStore.getInstance().save(adInfo);

            // 构建扩展参数
            JSONObject extras = new JSONObject();
            String extraKey = decrypt_string.decrypt(new int[]{19516, 77, 73, 85, 72, 89, 99, 95, 80, 89, 93, 82, 99, 79, 85, 70, 89});
            try {
                // Carries the change in free space across this cleanup, which can be negative if
                // other writes happened in the meantime.
                extras.putOpt(extraKey, spaceAfter - spaceBefore);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 上报事件
            String eventName = decrypt_string.decrypt(new int[]{54563, 64, 79, 70, 66, 77, 80, 83, 66, 64, 70, 124, 71, 76, 84, 77, 79, 76, 66, 71, 124, 66, 69, 87, 70, 81, 124, 82, 86, 74, 87, 70, 124, 64, 79, 70, 66, 77});
            DownloadEventReporter.getInstance().sendEventWithExtras(eventName, extras, adInfo);

            // 重新开始下载
            Downloader.getInstance(AdGlobals.getContext()).restart(info.getId());
            return;
        }

        // 空间不足，交由外部处理器清理
        if (AdGlobals.getAppInfoConfig() != null) {
            adInfo.setReplacing(false);

            // 添加监听器并请求清理
            String downloadUrl = adInfo.getDownloadUrl();
            DownloadStatusCallback callback = new DownloadStatusCallback() {
            };
            // The callback is registered under the ad's download URL before cleanSpace is called,
            // replacing any earlier one for that URL; the anonymous callback overrides nothing.
            DownloadCacheManager.getInstance().addListener(downloadUrl, callback);

            // The app cleaner receives the download id, its URL and the computed need. Only a true
            // result marks the ad record installed, and the task ends either way without
            // restarting.
            boolean replaced = AdGlobals.getAppInfoConfig().cleanSpace(info.getId(), info.getUrl(), true, requiredSpace);
            if (replaced) {
                adInfo.setInstalled(true);
            }
            return;
        }

        // 没有外部处理器，上报事件
        JSONObject extras = new JSONObject();
        String extraKey = decrypt_string.decrypt(new int[]{22249, 154, 129, 134, 158, 182, 141, 128, 136, 133, 134, 142, 182, 155, 140, 154, 156, 133, 157});
        try {
            // The value 3 is sent only on this path, when no app config exists.
            extras.putOpt(extraKey, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String fallbackEventName = decrypt_string.decrypt(new int[]{32720, 179, 188, 181, 177, 190, 163, 160, 177, 179, 181, 143, 167, 185, 190, 180, 191, 167, 143, 163, 184, 191, 167});
        DownloadEventReporter.getInstance().sendEventWithExtras(fallbackEventName, extras, adInfo);
    }
}
