package com.qq.e.comm.plugin.adcontrol;

import com.qq.e.comm.plugin.apkinstall.ActionEvent;

/**
 * What a native video ad's player tells its host: start, events (1001: completed), clicks,
 * messages, play state, end and resume.
 */
public interface VideoPlayerListener {
    void onStart();

    void onEvent(int event, int... extras);

    void onAction(ActionEvent action);

    void onMessage(String message);

    void onStateChanged(boolean playing);

    void onEnded();

    void onResume();
}
