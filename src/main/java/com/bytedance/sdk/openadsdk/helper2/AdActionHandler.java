package com.bytedance.sdk.openadsdk.helper2;

import org.json.JSONObject;

/**
 * Runs the ad's own action (its download or app-open task) on the page's commands: start, stop,
 * pause, resume, cancel, update and complete, each with the page's parameters.
 */
public abstract class AdActionHandler {
    public abstract void start(JSONObject params);

    public abstract void stop(JSONObject params);

    public abstract void pause(JSONObject params);

    public abstract void resume(JSONObject params);

    public abstract void cancel();

    public abstract void update(JSONObject params);

    public abstract void complete(JSONObject params);
}
