package com.qq.e.comm.plugin.dl.media;

/**
 * A template media view (an android.view.View) whose animation the template's MediaController
 * starts and stops.
 */
public interface MediaView {
    void start();

    void stop();
}
