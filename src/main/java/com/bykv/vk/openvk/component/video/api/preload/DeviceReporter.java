package com.bykv.vk.openvk.component.video.api.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;

/**
 * Preloads the start of a video into its cache file; the callback hears how the task ended.
 */
public interface DeviceReporter {

    void preload(Context context, VideoParams params, Callback callback);

    interface Callback {
        void onComplete(VideoParams params, int code);

        void onError(VideoParams params, int code, String message);

        void onCancel(VideoParams params, int code);
    }
}
