package com.bykv.vk.openvk.component.video.callback;

/**
 * A player that reports its events to the listeners set on it.
 */
public interface PlayerEventListeners {

    void setPreparedListener(PreparedListener listener);

    void setProgressListener(ProgressListener listener);

    void setTimeListener(TimeListener listener);

    void setStateListener(StateListener listener);

    void setErrorListener(ErrorListener listener);

    void setInfoListener(InfoListener listener);

    void setSizeListener(VideoSizeListener listener);

    void setMuted(boolean muted);

    interface PreparedListener {
        void onPrepared(PlayerEventListeners player);
    }

    interface ProgressListener {
        void onProgress(PlayerEventListeners player);
    }

    interface TimeListener {
        void onTimeChanged(PlayerEventListeners player, int time);
    }

    interface StateListener {
        void onStateChanged(PlayerEventListeners player);
    }

    interface ErrorListener {
        boolean onError(PlayerEventListeners player, int what, int extra);
    }

    interface InfoListener {
        boolean onInfo(PlayerEventListeners player, int what, int extra);
    }

    interface VideoSizeListener {
        void onVideoSizeChanged(PlayerEventListeners player, int width, int height, int sarNum, int sarDen);
    }
}
