package com.qq.e.comm.plugin.dysi;

import com.qq.e.comm.plugin.video.ADEventType;

import org.json.JSONObject;

/**
 * The business script of a dynamic template: it hears the template's data, animations, timer,
 * player state, dialogs, landing page and rewards.
 */
public interface IGDTBiz {
    void onBindData(JSONObject data);

    void onStartAnimation(String key);

    boolean isTimerTickEnable();

    void onTimerTick(long interval);

    void onPlayStateChange(ADEventType event, int arg);

    void onDialogShow(Integer type);

    void onDialogDismiss(Integer type);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(int type);
}
