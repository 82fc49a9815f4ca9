package com.qq.e.comm.plugin.video.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The view a native video ad is shown in. Its touches go to the TouchListener (exposure
 * tracking) and its player's state and mute changes to the PlayerCallback.
 */
public class VideoContainer extends FrameLayout {

    public interface TouchListener {
        void dispatchTouchEvent(MotionEvent event);
    }

    public interface PlayerCallback {
        void onPlayStateChanged(boolean playing);

        void onMuteChanged(boolean muted);
    }

    private final String adId;
    private TouchListener touchListener;
    private PlayerCallback playerCallback;

    public VideoContainer(Context context, String adId) {
        super(context);
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    /** The player started (true) or stopped (false) playing. */
    void notifyPlayState(boolean playing) {
        if (playerCallback != null) {
            playerCallback.onPlayStateChanged(playing);
        }
    }

    void notifyMute(boolean muted) {
        if (playerCallback != null) {
            playerCallback.onMuteChanged(muted);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
