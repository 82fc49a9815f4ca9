package com.qq.e.comm.plugin.video.view;

/**
 * Told once the video player is ready and its play counts (the play start is reported then).
 */
interface PlayCountCallback {
    void onResult();
}
