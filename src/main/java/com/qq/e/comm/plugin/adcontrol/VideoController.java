package com.qq.e.comm.plugin.adcontrol;

import android.view.View;

import com.qq.e.comm.plugin.video.AdResult;

/**
 * The player controls of a native video ad, as the host ad object uses them.
 */
public interface VideoController {
    View getView();

    /** The host's progress tick: elapsed ms, the tick time and the minimum. */
    void onProgress(long elapsed, long tick, int min);

    void setListener(VideoPlayerListener listener);

    void showMessage(String message);

    /** The player of the video, null before it exists. */
    AdResult getVideoInfo();

    void pausePlayback();

    int getVideoWidth();

    int getVideoHeight();

    int getBufferProgress();

    int getPlayerState();

    int getCurrentPosition();

    int getDuration();
}
