package com.bykv.vk.openvk.component.video.api.control;

/** The controls of a video layout (play / pause, seek bar, full screen, close) a handler hears. */
public interface ControlView {
    /** Parts of the controls a layout leaves out. */
    enum Option {
        HIDE_TITLE,
        HIDE_FULLSCREEN
    }
}
