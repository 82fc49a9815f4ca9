/*
 * Downloads an ad's video into a cache directory chosen by its duration and reports the outcome to
 * an optional callback and as an analytics event. downloadVideo puts a start time per model in a
 * shared synchronized map, and reportResult removes it to work out the elapsed time. After the
 * start is recorded, every path calls reportResult once: empty URL, unsuccessful response,
 * successful response, or network failure. Each path invokes the callback first, then logs where
 * it applies, then reports.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.loader.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.DownloadTask2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.helper.FileCacheManager;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RewardVideoPreloader {

    /**
     * Keyed by model, so a second download of an equal model before the first reports overwrites
     * the start time. elapsedRealtime is monotonic, so wall-clock changes do not skew the cost.
     */
    private static final Map<AdModel, Long> startTimes = Collections.synchronizedMap(new HashMap<AdModel, Long>());

    public interface DownloadCallback<T> {
        /**
         * downloadVideo always passes null as the file.
         */
        void onResult(boolean success, T file);
    }

    public static void downloadVideo(
            final boolean isPreload,
            final AdModel adModel,
            final DownloadCallback<Object> callback
    ) {
        // Live ads return with no callback, no report and no recorded start time.
        if (AdDispatcher.getInstance().isLiveAd(adModel)) {
            return;
        }
        // Recorded before the URL check so that the empty-URL report below also removes and
        // measures it.
        startTimes.put(adModel, SystemClock.elapsedRealtime());

        if (TextUtils.isEmpty(VideoModelHolder.getVideoUrl(adModel))) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            // A file size of -1 marks the empty-URL case; -2 marks a network failure below.
            reportResult(isPreload, false, adModel, -1, decrypt_string.decrypt(new int[]{32773, 37, 104, 96, 113, 100, 37, 56, 56, 37, 107, 112, 105, 105, 37, 106, 119, 37, 104, 96, 113, 100, 43, 98, 96, 113, 83, 108, 97, 96, 106, 45, 44, 37, 56, 56, 37, 107, 112, 105, 105, 37}));
            return;
        }

        String videoUrl = VideoModelHolder.getVideoUrl(adModel);
        // The file name is the cover URL value, and its directory depends on the video duration.
        File videoFile = getVideoFile(VideoModelHolder.getVideoCoverUrl(adModel), adModel.getVideoDuration());

        DownloadTask2 task = new DownloadTask2(AdComponentHolder.getInstance().getNetwork().getClient());
        task.setUrl(videoUrl);
        // The parent path and name are given separately so the download lands at exactly the file
        // computed above.
        task.init(videoFile.getParent(), videoFile.getName());
        task.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, Response2 response) {
                // Success needs both a successful response and a file that exists on disk;
                // anything else is reported as a failure, with the response's content length.
                if (response.isSuccessful() && response.getFile() != null && response.getFile().exists()) {
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                    Logger2.log(decrypt_string.decrypt(new int[]{57876, 89, 113, 96, 117, 70, 113, 103, 123, 97, 102, 119, 113, 87, 117, 119, 124, 113, 89, 117, 122, 117, 115, 113, 102}), decrypt_string.decrypt(new int[]{19823, 0, 1, 61, 10, 28, 31, 0, 1, 28, 10, 85, 79, 61, 10, 24, 14, 29, 11, 41, 26, 3, 3, 57, 6, 11, 10, 0, 79, 31, 29, 10, 3, 0, 14, 11, 79, 28, 26, 12, 12, 10, 28, 28, 79}));
                    reportResult(isPreload, true, adModel, response.getContentLength(), response.getErrorMessage());
                } else {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                    Logger2.log(decrypt_string.decrypt(new int[]{57876, 89, 113, 96, 117, 70, 113, 103, 123, 97, 102, 119, 113, 87, 117, 119, 124, 113, 89, 117, 122, 117, 115, 113, 102}), decrypt_string.decrypt(new int[]{46234, 245, 244, 200, 255, 233, 234, 245, 244, 233, 255, 160, 186, 200, 255, 237, 251, 232, 254, 220, 239, 246, 246, 204, 243, 254, 255, 245, 186, 234, 232, 255, 246, 245, 251, 254, 186, 252, 251, 243, 246, 186}));

                    reportResult(isPreload, false, adModel, response.getContentLength(), response.getErrorMessage());
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
                Logger2.log(decrypt_string.decrypt(new int[]{52953, 148, 188, 173, 184, 139, 188, 170, 182, 172, 171, 186, 188, 154, 184, 186, 177, 188, 148, 184, 183, 184, 190, 188, 171}), decrypt_string.decrypt(new int[]{3716, 235, 234, 194, 229, 237, 232, 241, 246, 225, 190, 164, 214, 225, 243, 229, 246, 224, 194, 241, 232, 232, 210, 237, 224, 225, 235, 164, 244, 246, 225, 232, 235, 229, 224, 164, 226, 229, 237, 232, 164}));
                // The IOException message becomes the report message.
                reportResult(isPreload, false, adModel, -2, e.getMessage());
            }
        });
    }

    private static void reportResult(final boolean isPreload, final boolean success, final AdModel adModel, long fileSize, String msg) {
        // Removing the entry keeps the map from holding the model after its report; when there is
        // no start time, the cost is 0.
        Long startTimeMs = startTimes.remove(adModel);
        long costTime = startTimeMs == null ? 0 : SystemClock.elapsedRealtime() - startTimeMs;
        String event = success ? decrypt_string.decrypt(new int[]{63130, 246, 245, 251, 254, 197, 236, 243, 254, 255, 245, 197, 233, 239, 249, 249, 255, 233, 233}) : decrypt_string.decrypt(new int[]{59422, 114, 113, 127, 122, 65, 104, 119, 122, 123, 113, 65, 123, 108, 108, 113, 108});
        // The error message is passed only on failure; on success it is replaced by null.
        Map<String, Object> extras = AppLaunchUtils.buildReportParams(success, adModel, costTime, fileSize, success ? null : msg);

        // isPreload selects which of the two event tags is sent.
        AdEventReporter.report(
                adModel,
                isPreload ? decrypt_string.decrypt(new int[]{62867, 225, 246, 228, 242, 225, 247, 246, 247, 204, 229, 250, 247, 246, 252}) : decrypt_string.decrypt(new int[]{59804, 250, 233, 240, 240, 239, 255, 238, 249, 249, 242, 195, 245, 242, 232, 249, 238, 239, 232, 245, 232, 245, 253, 240, 195, 253, 248}),
                event,
                extras
        );
    }

    private static File getVideoFile(String key, int duration) {
        // FileCacheManager picks the cache API from the duration, and the file sits in its primary
        // directory.
        return new File(FileCacheManager.getCacheApi(duration).getPrimaryDir(), key);
    }
}
