package com.bytedance.sdk.openadsdk.core.download.task;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.Map;

/**
 * A download controller as the web and feed paths see it: start the ad's download, and listen to
 * its progress.
 */
public interface DownloadTask2 {
    void startDownload(AdModel adModel, Map<String, Object> downloadInfo);

    void setDownloadListener(ControllerListener listener);

    // What a page's task list (core.task.AdTaskManager) does with each of its tasks.
    void pause();

    void resume();

    void destroy();

    /** The action tag type of the page's ad (AdTagLayouts.getTagType; 0 when the page cannot show tags). */
    void setTagType(int tagType);

    /** Whether the page is in the background when the task is opened. */
    void setPaused(boolean paused);

    /** The page asked to pause this task's download. */
    void pauseDownload();

    /** The host paused or resumed this task's download. */
    void setTaskPaused(boolean paused);

    void setTaskListener(DownloadTaskListener listener);

    /** Listens to the task itself (no callbacks are needed by the page). */
    interface DownloadTaskListener {
    }
}
