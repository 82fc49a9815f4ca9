package com.qq.e.comm.plugin.fs;

import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.registry.Channel;
import com.qq.e.comm.plugin.registry.Component;

/**
 * The events of one full-screen ad, shared through ComponentRegistry under the ad's callback key
 * between its presenter, countdown and video components.
 */
public interface FSCallback extends Component {
    /** A user action on the ad (click, close by countdown, ...). */
    Channel<ActionEvent> actionEvent();

    /** An action that opens the special (dynamic) ad page. */
    Channel<ActionEvent> specialAdEvent();

    Channel<Void> closeEvent();

    Channel<Void> finishEvent();

    Channel<Void> skipEvent();

    Channel<Void> timeUpEvent();

    Channel<Void> resumeEvent();

    Channel<Void> retryEvent();

    /** Playback time in ms. */
    Channel<Long> timeUpdateEvent();

    /** Playback progress as the video component reports it. */
    Channel<Float> percentEvent();

    /** The ad's page finished rendering. */
    Channel<Void> renderedEvent();
}
