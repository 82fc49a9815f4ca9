package com.bykv.vk.openvk.component.video.api.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;

/**
 * Starts preloading a video; the listener hears how it ended.
 */
public interface VideoPreloader {

    void start(Context context, VideoParams request, Listener listener);

    interface Listener {
        void onComplete(VideoParams request, int code);

        void onFailed(VideoParams request, int code, String message);

        void onCanceled(VideoParams request, int code);
    }
}
