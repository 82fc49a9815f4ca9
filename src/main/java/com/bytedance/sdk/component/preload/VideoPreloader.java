/*
 * Queues one video preload task with the video engine and reports how it ends. preload picks a
 * target size from the params, checks whether the engine's cache already holds that much, and
 * attaches a status listener. The listener passes each finished, failed or cancelled status to the
 * caller's callback and counts it in static counters. load wraps a VideoCacheLoader.Listener in
 * that Callback form and calls preload. Every instance shares one static lock for counter updates
 * and status handling.
 */
package com.bytedance.sdk.component.preload;

import android.content.Context;

import com.bykv.vk.component.ttvideo.DataLoaderHelper;
import com.bykv.vk.component.ttvideo.IPreLoaderItemCallBackListener;
import com.bykv.vk.component.ttvideo.PreLoaderItemCallBackInfo;
import com.bykv.vk.component.ttvideo.PreloaderURLItem;
import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.openvk.component.video.api.cache.VideoCacheLoader;
import com.bykv.vk.openvk.component.video.api.preload.DeviceReporter;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.common.decrypt_string;

public class VideoPreloader implements DeviceReporter, VideoCacheLoader {

    /**
     * One lock for all instances, so status callbacks from every queued item are handled one at a
     * time. Caller callbacks run while it is held, so a slow callback delays every other item's
     * status.
     */
    private static Object LOCK = new Object();

    /**
     * Shared tallies across all preloads: totalCount rises when a task is queued, and the other
     * three rise by outcome status. The increments happen under LOCK, which volatile alone would
     * not make atomic.
     */
    public volatile static int totalCount;
    public volatile static int completedCount;
    public volatile static int cancelCount;
    public volatile static int errorCount;

    /** VideoLoader's entry: the same preload, its callback handed on to the loader's listener. */
    @Override
    public void load(Context context, VideoParams params, final VideoCacheLoader.Listener listener) {
        // A null listener becomes a null callback, which preload checks before each call, so
        // outcomes are still counted with nobody notified.
        preload(context, params, listener == null ? null : new Callback() {
            @Override
            public void onComplete(VideoParams p, int code) {
                listener.onComplete(p, code);
            }

            @Override
            public void onError(VideoParams p, int code, String message) {
                listener.onError(p, code, message);
            }

            @Override
            public void onCancel(VideoParams p, int code) {
                // The Callback's onCancel maps to the listener's onCanceled.
                listener.onCanceled(p, code);
            }
        });
    }

    @Override
    public void preload(Context context, final VideoParams videoParams, final Callback callback) {

        // bitrate ends up as the size target for the item and for the cache check;
        // Integer.MAX_VALUE makes the check compare against the whole data size instead of a byte
        // count.
        long bitrate = videoParams.getBitrate();

        // A skippable video targets the whole file, unless a positive extraInt below overrides it.
        if (videoParams.isSkippable()) {
            bitrate = Integer.MAX_VALUE;
        }

        final int extraInt = videoParams.getExtraInt();
        // A positive extraInt replaces whatever was chosen above, even for skippable videos. For
        // example, with extraInt 300000 and data size 2000000 the target is 300000; with extraInt
        // 3000000 it reaches the data size and becomes Integer.MAX_VALUE. Zero or negative values
        // leave bitrate unchanged.
        if (extraInt > 0) {
            bitrate = extraInt;
            if (bitrate >= videoParams.getDataSize()) {
                bitrate = Integer.MAX_VALUE;
            }
        }

        // The cache is looked up by cover URL and slot id, the same keys given to the item below.
        // A null result leaves preRank at 0.
        DataLoaderHelper.DataLoaderCacheInfo cacheInfo = TTVideoEngine.getCacheInfoByFilePath(videoParams.getCoverUrl(), videoParams.getSlotId());

        Logger2.info(decrypt_string.decrypt(new int[]{24129, 21, 21, 23, 40, 37, 36, 46, 17, 51, 36, 45, 46, 32, 37, 8, 44, 49}),
                decrypt_string.decrypt(new int[]{49917, 169, 169, 176, 152, 153, 148, 156, 173, 145, 156, 132, 152, 143,
                        221, 152, 133, 152, 158, 171, 148, 153, 152, 146, 173, 143, 152, 145, 146, 156, 153, 199, 221, 142, 146,
                        136, 143, 158, 152, 169, 132, 141, 152, 221, 192, 221}), 0,
                decrypt_string.decrypt(new int[]{58015, 191, 239, 237, 250, 243, 240, 254, 251, 204, 246, 229, 250, 191,
                        162, 191}), bitrate);

        // preRank becomes 1 when the bytes cached from offset zero already cover the target. For a
        // byte target of 500000 with 600000 cached, it is 1. For the whole-file target, the cached
        // size must reach either the params' data size or the engine's media size.
        int preRank = 0;
        if (cacheInfo != null) {
            if (bitrate == Integer.MAX_VALUE) {
                boolean enough = cacheInfo.mCacheSizeFromZero >= videoParams.getDataSize() || cacheInfo.mCacheSizeFromZero >= cacheInfo.mMediaSize;
                if (enough) {
                    preRank = 1;
                }
            } else {
                boolean enough = cacheInfo.mCacheSizeFromZero >= bitrate;
                if (enough) {
                    preRank = 1;
                }
            }

            Logger2.info(decrypt_string.decrypt(new int[]{59318, 226, 226, 224, 223, 210, 211, 217, 230, 196, 211, 218, 217, 215,
                            210, 255, 219, 198}),
                    decrypt_string.decrypt(new int[]{12243, 135, 135, 158, 182, 183, 186, 178, 131, 191, 178, 170, 182,
                            161, 243, 182, 171, 182, 176, 133, 186, 183, 182, 188, 131, 161, 182, 191, 188, 178, 183, 233, 243,
                            176, 178, 176, 187, 182, 154, 189, 181, 188, 253, 190, 144, 178, 176, 187, 182, 128, 186, 169, 182,
                            149, 161, 188, 190, 137, 182, 161, 188, 243, 238, 243}),
                    cacheInfo.mCacheSizeFromZero,
                    decrypt_string.decrypt(new int[]{19154, 242, 177, 179, 177, 186, 183, 155, 188, 180, 189, 252, 191,
                            159, 183, 182, 187, 179, 129, 187, 168, 183, 242, 239, 242}),
                    cacheInfo.mMediaSize,
                    decrypt_string.decrypt(new int[]{4132, 4, 87, 75, 81, 86, 71, 65, 112, 93, 84, 65, 4, 25, 4}),
                    preRank);
        }
        // The rank is stored on the params before the task is queued, so every callback later
        // receives params that already carry it.
        videoParams.setRetryCount(preRank);

        // The item gets the cover URL, a null second argument, the chosen target, the video path
        // as a one-element array, and the slot id.
        PreloaderURLItem item = new PreloaderURLItem(videoParams.getCoverUrl(), null, bitrate, new String[]{videoParams.getVideoPath()}, videoParams.getSlotId());
        // The listener must be attached before addTask below queues the item.
        item.setCallBackListener(new IPreLoaderItemCallBackListener() {
            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                synchronized (LOCK) {
                    // A null info is ignored and changes no counter.
                    if (info == null) {
                        return;
                    }
                    int status = info.getKey();
                    Logger2.info(decrypt_string.decrypt(new int[]{25787, 239, 239, 237, 210, 223, 222, 212, 235, 201,
                                    222, 215, 212, 218, 223, 242, 214, 203}),
                            decrypt_string.decrypt(new int[]{32822, 98, 98, 123, 83, 82, 95, 87, 102, 90, 87,
                                    79, 83, 68, 22, 83, 78, 83, 85, 96, 95, 82, 83, 89, 102, 68, 83, 90, 89, 87, 82,
                                    12, 22, 85, 87, 90, 90, 84, 87, 85, 93, 22, 93, 83, 79, 22, 11}), status,
                            decrypt_string.decrypt(new int[]{38622, 254, 254, 184, 183, 178, 187, 150, 191,
                                    173, 182, 254, 227}), videoParams.getCoverUrl());
                    // Only keys 2, 3 and 5 reach the callback and the counters. Any other key is
                    // only logged. The code passed to the callback is that same key.
                    switch (status) {
                        case 2:
                            if (callback != null) {
                                callback.onComplete(videoParams, info.getKey());
                            }
                            completedCount++;
                            break;
                        case 3:
                            if (callback != null) {
                                // The error message is a fixed string, not taken from info.
                                callback.onError(videoParams, info.getKey(), decrypt_string.decrypt(new int[]{52980, 145, 134, 134, 155, 134}));
                            }
                            errorCount++;
                            break;
                        case 5:
                            if (callback != null) {
                                callback.onCancel(videoParams, info.getKey());
                            }
                            cancelCount++;
                            break;
                    }

                    // Logs how many queued tasks have ended (the sum of the three outcome
                    // counters) next to the total, while still under the lock.
                    Logger2.info(decrypt_string.decrypt(new int[]{10278, 114, 114, 112, 79, 66, 67, 73, 118, 84, 67,
                                    74, 73, 71, 66, 111, 75, 86}),
                            decrypt_string.decrypt(new int[]{45433, 9, 11, 28, 21, 22, 24, 29, 48, 13, 28, 20,
                                    48, 23, 31, 22, 67, 89, 89, 9, 11, 28, 45, 16, 20, 28, 89, 68, 89}), totalCount,
                            decrypt_string.decrypt(new int[]{33951, 191, 191, 252, 254, 243, 243, 253, 254,
                                    252, 244, 191, 162}), completedCount + errorCount + cancelCount,
                            decrypt_string.decrypt(new int[]{4510, 190, 190, 253, 255, 242, 242, 252, 255, 253,
                                    245, 172, 190, 163}), completedCount,
                            decrypt_string.decrypt(new int[]{55081, 9, 9, 74, 72, 69, 69, 75, 72, 74, 66, 26,
                                    20}), errorCount,
                            decrypt_string.decrypt(new int[]{56700, 92, 92, 31, 29, 16, 16, 30, 29, 31, 23, 73,
                                    92, 65}), cancelCount);
                }
            }
        });
        Logger2.info(decrypt_string.decrypt(new int[]{29622, 226, 226, 224, 223, 210, 211, 217, 230, 196, 211, 218, 217, 215,
                        210, 255, 219, 198}),
                decrypt_string.decrypt(new int[]{32858, 14, 14, 23, 63, 62, 51, 59, 10, 54, 59, 35, 63, 40, 122, 63, 34,
                        63, 57, 12, 51, 62, 63, 53, 10, 40, 63, 54, 53, 59, 62, 122, 41, 46, 59, 40, 46, 96, 122, 60, 51, 54,
                        63, 20, 59, 55, 63, 122, 103, 122}), videoParams.getCoverUrl(),
                decrypt_string.decrypt(new int[]{57583, 207, 154, 157, 131, 207, 210}), videoParams.getVideoPath(),
                decrypt_string.decrypt(new int[]{37986, 66, 11, 17, 42, 80, 84, 87, 95}), videoParams.isUsable(),
                decrypt_string.decrypt(new int[]{17787, 91, 11, 9, 30, 8, 18, 1, 30, 70}), videoParams.getBitrate(),
                decrypt_string.decrypt(new int[]{51726, 46, 126, 111, 122, 102, 51}), videoParams.getSlotId());
        // The total is raised before the task is queued, so a status reported during addTask is
        // still counted against it.
        synchronized (LOCK) {
            totalCount++;
        }
        // After this call, outcomes arrive only through the listener attached above.
        TTVideoEngine.addTask(item);
        Logger2.info(decrypt_string.decrypt(new int[]{51414, 130, 130, 128, 191, 178, 179, 185, 134, 164, 179, 186, 185, 183,
                        178, 159, 187, 166}),
                decrypt_string.decrypt(new int[]{65085, 105, 105, 112, 88, 89, 84, 92, 109, 81, 92, 68, 88, 79, 29, 88,
                        69, 88, 94, 107, 84, 89, 88, 82, 109, 79, 88, 81, 82, 92, 89, 29, 88, 83, 89, 7, 29, 91, 84, 81, 88,
                        115, 92, 80, 88, 29, 0, 29}), videoParams.getCoverUrl());
    }
}
