package com.bytedance.sdk.openadsdk.core.download.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.os.Message;

import com.bytedance.sdk.openadsdk.core.config2.AdDeepLink;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.handler.ActionCallback;
import com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener;
import com.bytedance.sdk.openadsdk.core.download.task.DownloadTask2;
import com.bytedance.sdk.openadsdk.core.interaction.PageController;
import com.bytedance.sdk.openadsdk.core.oe.download.AdDownloadBuilder;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptController;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;

import org.json.JSONObject;

import java.util.Map;

/**
 * The download controller bound to one ad (made by RewardControllerFactory, DownloadBridge is the
 * implementation). The click paths reach it as ActionCallback.handle and DownloadTask2.startDownload:
 * both run the ad's download click through handleEvent.
 */
public abstract class BaseVideoController implements ActionCallback, DownloadTask2, PageController {

    public abstract PromptController getAdHelper();

    public abstract boolean isDownloadMode();

    public abstract void refresh();

    public abstract void onPause();

    public abstract void resume();

    public abstract void release();

    public abstract void setActivity(Activity activity);

    public abstract void handleMessage(Message msg);

    public abstract void sendAdInfo(JSONObject jsonObject);

    public abstract void onComplete();

    public abstract void handleEvent(AdModel adModel, JSONObject payload);

    public abstract boolean onJsonMessage(JSONObject jsonObject);

    public abstract void addEvent(ControllerListener listener);

    public abstract void addEvent(ControllerListener listener, boolean needRemote);

    public abstract void addEventLogHandler(int eventId, ITTDownloadAdapter.OnEventLogHandler eventLogHandler);

    public abstract void setStatus(int status);

    public abstract int getState();

    /** The ad's download status as the easy-playable part of a native ad reads it: the same as getState. */
    public int getPlayStatus() {
        return getState();
    }

    public abstract Map<String, Object> getExtras();

    public abstract boolean isBlocked();

    public abstract void setEnableDialog(boolean enableDialog);

    public abstract boolean isAutoInstall();

    public abstract void setPaused(boolean paused);

    public abstract void setCloseable(boolean closeable);

    public abstract void setForceDownload(boolean forceDownload);

    public abstract boolean onKeyBack(boolean isCancelDl);

    /**
     * The click on the ad's download button: an ad with a deep link opens it and the click is
     * handled (true); otherwise false lets the download go on.
     */
    public boolean handleAdClick(Context context, AdModel adModel, String slotId) {
        AdDeepLink deepLink = adModel == null ? null : adModel.getDeepLink();
        if (context == null || deepLink == null || TextUtils.isEmpty(deepLink.getUrl())) {
            return false;
        }
        return AdDownloadBuilder.tryOpenDeepLink(context, deepLink.getUrl(), adModel, slotId, true);
    }

    /** The prompt helper that decides the download dialogs (the callers' name for getAdHelper). */
    public PromptController getDownloadController() {
        return getAdHelper();
    }

    @Override
    public void handle(AdModel adModel, Map<String, Object> clickOption) {
        if (clickOption != null) {
            getExtras().putAll(clickOption);
        }
        handleEvent(adModel, null);
    }

    @Override
    public void startDownload(AdModel adModel, Map<String, Object> downloadInfo) {
        handle(adModel, downloadInfo);
    }

    @Override
    public void setDownloadListener(com.bytedance.sdk.openadsdk.core.download.task.ControllerListener listener) {
        addEvent(listener);
    }

    private boolean videoMode;

    /** The controller's ad plays as a video in the clicked view (set by the click's main step). */
    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    /** Auto confirm: the download starts without its dialog. */
    @Override
    public void setAutoConfirm(boolean autoConfirm) {
        setEnableDialog(!autoConfirm);
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return getExtras();
    }

    // The page's task list (core.task.AdTaskManager) and video page (RewardVideoController2) reach
    // the controller through these.
    private int tagType;
    private boolean taskPaused;
    private DownloadTaskListener taskListener;
    private com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState.StateSource stateSource;
    private final DownloadOptions downloadOptions = new DownloadOptions();

    @Override
    public void pause() {
        onPause();
    }

    @Override
    public void onResume() {
        resume();
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getTagType() {
        return tagType;
    }

    /** The page's pause of this download: the task stays paused until the host resumes it. */
    @Override
    public void pauseDownload() {
        setTaskPaused(true);
    }

    @Override
    public void setTaskPaused(boolean paused) {
        this.taskPaused = paused;
    }

    public boolean isTaskPaused() {
        return taskPaused;
    }

    @Override
    public void setTaskListener(DownloadTaskListener listener) {
        this.taskListener = listener;
    }

    @Override
    public void setListener(ControllerListener listener) {
        addEvent(listener);
    }

    @Override
    public void setEventLogHandler(int eventId, ITTDownloadAdapter.OnEventLogHandler handler) {
        addEventLogHandler(eventId, handler);
    }

    @Override
    public void setStateSource(com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState.StateSource stateSource) {
        this.stateSource = stateSource;
    }

    /** Binds the ad view whose state the controller reads across processes (its state source). */
    public void bind(com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState.StateSource source) {
        setStateSource(source);
    }

    /** The download options the page sets: pre-download (on unless the page turns it off) and muted. */
    public DownloadOptions getDownloadHelper() {
        return downloadOptions;
    }

    public static class DownloadOptions {
        private boolean preload = true;
        private boolean muted;

        public void setPreload(boolean preload) {
            this.preload = preload;
        }

        public boolean isPreload() {
            return preload;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        public boolean isMuted() {
            return muted;
        }
    }
}
