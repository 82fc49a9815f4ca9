package com.qq.e.comm.plugin.fs;

import android.util.Pair;

import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.rewardvideo.RewardEvent;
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

    /** The ad is replayed from its start (or its end page replays it). */
    Channel<Void> replayEvent();

    /** An action of the page was reported as an exposure. */
    Channel<Void> exposeEvent();

    /** Playback goes on to the landing page instead of ending. */
    Channel<Void> continueEvent();

    /** The ad's own end page takes over. */
    Channel<Void> endPageEvent();

    /** The ad's view was dismissed. */
    Channel<Void> hideEvent();

    /** The ad is shown and its play starts. */
    Channel<Void> startEvent();

    /** The page's time is up (the video ended or its countdown ran out). */
    Channel<Void> pageEndEvent();

    /** A click that opens the ad's target, with its result. */
    Channel<ActionEvent> resultEvent();

    /** A click on the ad's page. */
    Channel<ActionEvent> clickEvent();

    /** The reward is earned by watching; the value is the played time in ms. */
    Channel<Long> rewardEvent();

    /** The reward is earned by a page action: the ad index and the played time in ms. */
    Channel<Pair<Integer, Long>> rewardPairEvent();

    /** The reward given, as the host hears it. */
    Channel<RewardEvent> rewardInfoEvent();

    /** The user asks to complain about the ad. */
    Channel<Void> complainEvent();

    /** A complaint was sent. */
    Channel<Void> onComplainSuccess();
}
