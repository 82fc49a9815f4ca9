package com.bytedance.sdk.openadsdk.core.handler.chain.video.state;

/**
 * The play state of an ad's video as the host hands it in with the click's extras: whether it is
 * playing now and whether it has played to the end.
 */
public interface VideoPlayState {
    boolean isPlaying();

    boolean isFinished();
}
