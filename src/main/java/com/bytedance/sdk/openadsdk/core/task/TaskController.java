package com.bytedance.sdk.openadsdk.core.task;

import android.content.Context;

import org.json.JSONObject;

/**
 * The download tasks of one ad page (AdTaskManager): the page loads, opens, cancels and pauses the
 * download of the ads it shows, and the host pauses, resumes and destroys them with the page.
 */
public interface TaskController {
    void pause();

    void resume();

    void destroy();

    void loadAd(Context context, JSONObject data, String key, int downloadFormat, boolean canHandleWithTagType, boolean forceDownload);

    void openAd(Context context, JSONObject data, String triggerTag, String key);

    void cancelAd(JSONObject data);

    void pauseTask(JSONObject data);

    void setPreload(boolean preload);

    void setTaskPaused(String taskId, boolean paused);

    void setPaused(boolean paused);
}
