package com.qq.e.comm.plugin.dynamic;

import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.video.AdResult;

/**
 * The player view of a template (found by its tag) and the callback it reports playback to.
 */
public interface PlayerContract {

    interface EventCallback {
        /** Play position in seconds. */
        void onProgress(int seconds);

        void onPlayStateChange(ADEventType event, int arg);
    }

    interface EventHandler {
        void setEventCallback(EventCallback callback);

        /** The player, or null before the video is set up. */
        AdResult getPlayState();
    }
}
