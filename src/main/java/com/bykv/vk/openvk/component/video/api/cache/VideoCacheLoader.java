package com.bykv.vk.openvk.component.video.api.cache;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;

/**
 * Loads a video into the cache; the listener hears how it ended.
 */
public interface VideoCacheLoader {

    void load(Context context, VideoParams params, Listener listener);

    interface Listener {
        void onComplete(VideoParams params, int code);

        void onError(VideoParams params, int code, String message);

        void onCanceled(VideoParams params, int code);
    }
}
