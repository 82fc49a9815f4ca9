package com.qq.e.comm.plugin.fs;

import android.util.Pair;

import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.rewardvideo.RewardEvent;
import com.qq.e.comm.plugin.registry.Channel;

/**
 * The FSCallback ComponentRegistry creates: it loads the interface's name plus a hidden suffix,
 * which is the text the hidden-string stand-in gives for it.
 */
public class FSCallback38086_143_171_182_170 implements FSCallback {
    private final Channel<ActionEvent> actionEvent = new Channel<>();
    private final Channel<ActionEvent> specialAdEvent = new Channel<>();
    private final Channel<Void> closeEvent = new Channel<>();
    private final Channel<Void> finishEvent = new Channel<>();
    private final Channel<Void> skipEvent = new Channel<>();
    private final Channel<Void> timeUpEvent = new Channel<>();
    private final Channel<Void> resumeEvent = new Channel<>();
    private final Channel<Void> retryEvent = new Channel<>();
    private final Channel<Long> timeUpdateEvent = new Channel<>();
    private final Channel<Float> percentEvent = new Channel<>();
    private final Channel<Void> renderedEvent = new Channel<>();
    private final Channel<Void> replayEvent = new Channel<>();
    private final Channel<Void> exposeEvent = new Channel<>();
    private final Channel<Void> continueEvent = new Channel<>();
    private final Channel<Void> endPageEvent = new Channel<>();
    private final Channel<Void> hideEvent = new Channel<>();
    private final Channel<Void> startEvent = new Channel<>();
    private final Channel<Void> pageEndEvent = new Channel<>();
    private final Channel<ActionEvent> resultEvent = new Channel<>();
    private final Channel<ActionEvent> clickEvent = new Channel<>();
    private final Channel<Long> rewardEvent = new Channel<>();
    private final Channel<Pair<Integer, Long>> rewardPairEvent = new Channel<>();
    private final Channel<RewardEvent> rewardInfoEvent = new Channel<>();
    private final Channel<Void> complainEvent = new Channel<>();
    private final Channel<Void> onComplainSuccess = new Channel<>();

    @Override
    public Channel<ActionEvent> actionEvent() {
        return actionEvent;
    }

    @Override
    public Channel<ActionEvent> specialAdEvent() {
        return specialAdEvent;
    }

    @Override
    public Channel<Void> closeEvent() {
        return closeEvent;
    }

    @Override
    public Channel<Void> finishEvent() {
        return finishEvent;
    }

    @Override
    public Channel<Void> skipEvent() {
        return skipEvent;
    }

    @Override
    public Channel<Void> timeUpEvent() {
        return timeUpEvent;
    }

    @Override
    public Channel<Void> resumeEvent() {
        return resumeEvent;
    }

    @Override
    public Channel<Void> retryEvent() {
        return retryEvent;
    }

    @Override
    public Channel<Long> timeUpdateEvent() {
        return timeUpdateEvent;
    }

    @Override
    public Channel<Float> percentEvent() {
        return percentEvent;
    }

    @Override
    public Channel<Void> renderedEvent() {
        return renderedEvent;
    }

    @Override
    public Channel<Void> replayEvent() {
        return replayEvent;
    }

    @Override
    public Channel<Void> exposeEvent() {
        return exposeEvent;
    }

    @Override
    public Channel<Void> continueEvent() {
        return continueEvent;
    }

    @Override
    public Channel<Void> endPageEvent() {
        return endPageEvent;
    }

    @Override
    public Channel<Void> hideEvent() {
        return hideEvent;
    }

    @Override
    public Channel<Void> startEvent() {
        return startEvent;
    }

    @Override
    public Channel<Void> pageEndEvent() {
        return pageEndEvent;
    }

    @Override
    public Channel<ActionEvent> resultEvent() {
        return resultEvent;
    }

    @Override
    public Channel<ActionEvent> clickEvent() {
        return clickEvent;
    }

    @Override
    public Channel<Long> rewardEvent() {
        return rewardEvent;
    }

    @Override
    public Channel<Pair<Integer, Long>> rewardPairEvent() {
        return rewardPairEvent;
    }

    @Override
    public Channel<RewardEvent> rewardInfoEvent() {
        return rewardInfoEvent;
    }

    @Override
    public Channel<Void> complainEvent() {
        return complainEvent;
    }

    @Override
    public Channel<Void> onComplainSuccess() {
        return onComplainSuccess;
    }
}
