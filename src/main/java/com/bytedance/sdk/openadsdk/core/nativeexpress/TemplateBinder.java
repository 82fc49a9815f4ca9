package com.bytedance.sdk.openadsdk.core.nativeexpress;

/**
 * The video of an express / ugeno template as the template's page drives and asks it (through
 * AdWebController): play state, progress, sound and position.
 */
public interface TemplateBinder {
    int getVideoProgress();

    int getVideoDuration();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    long getPlayedDuration();

    void setMuted(boolean muted);

    void onVideoComplete();

    void setVideoVolume(int volume);

    long getActualPlayDuration();

    void onVideoStop();

    void onVideoRelease();

    void onVideoError();

    void setPauseFromExpressView(boolean isPause);

    void setVideoSpeed(float speed);

    void setVideoBounds(float left, float top, float width, float height, int radius);

    void onVideoProgress(int progress);

    void onVideoEvent(int event, String data);

    /** The template's video loaded. */
    default void onVideoLoad() {
    }

    /** The video failed with the player's code and message. */
    default void onVideoError(int errorCode, String errorMsg) {
    }

    /** A touch on the template's video (percent of its size, raw position, touch status). */
    default void onVideoTouch(float xPercent, float yPercent, float downX, float downY, int status) {
    }

    default void onVideoReplay() {
    }

    /** The widget that holds the template's video was bound. */
    default void onBindView(com.bytedance.adsdk.ugeno.layout.BaseWidget<android.view.View> view) {
    }

    /** A play command of the template page: 2 pause, 3 resume. */
    default void onVideoCommand(int command) {
    }
}
