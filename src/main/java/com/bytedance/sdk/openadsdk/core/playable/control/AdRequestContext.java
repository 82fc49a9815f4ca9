package com.bytedance.sdk.openadsdk.core.playable.control;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.handler.ActionCallback;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoController;
import com.bytedance.sdk.openadsdk.downloader.api.control.task.DownloadController2;

import java.util.HashMap;
import java.util.Map;

/**
 * What one click on an ad carries through the chain's main step and its ShowController: the ad and
 * its context, the tag and type code it is shown under (status), the click's tracking map, the
 * action callback (the ad's download controller), the video controller and the flags the owner
 * sets (enabled = prepared, ready, playable = video mode, end).
 */
public class AdRequestContext {
    private Context context;
    private AdModel adModel;
    private int status;
    private String eventTag;
    private Map<String, Object> trackMap = new HashMap<>();
    private boolean enabled;
    private boolean ready;
    private boolean playable;
    private boolean end;
    private boolean directJump;
    private boolean flag;
    private int count;
    private long duration;
    private int openMode = Integer.MIN_VALUE;
    private Object data;
    private ActionCallback actionCallback;
    private DownloadController2 downloadController;
    private BaseAdHandler.ViewActionListener viewActionListener;
    private VideoController videoController;

    public void setContext(Context context) { this.context = context; }
    public Context getContext() { return context; }
    public void setAdModel(AdModel adModel) { this.adModel = adModel; }
    public AdModel getAdModel() { return adModel; }
    public void setStatus(int status) { this.status = status; }
    /** The type code the ad is shown under (the view event's type, the tag's source, the page scene). */
    public int getActionType() { return status; }
    public int getTagSource() { return status; }
    public int getSceneType() { return status; }
    public void setEventTag(String eventTag) { this.eventTag = eventTag; }
    public String getEventTag() { return eventTag; }
    public void setTrackMap(Map<String, Object> trackMap) { if (trackMap != null) this.trackMap = trackMap; }
    /** The click's tracking map: event params and flags the steps add for the click event. */
    public Map<String, Object> getExtraMap() { return trackMap; }
    public Map<String, Object> getEventParams() { return trackMap; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isPrepared() { return enabled; }
    public void setReady(boolean ready) { this.ready = ready; }
    public boolean isReady() { return ready; }
    public void setPlayable(boolean playable) { this.playable = playable; }
    public boolean isVideoMode() { return playable; }
    public void setEnd(boolean end) { this.end = end; }
    public boolean isFinished() { return end; }
    public void setDirectJump(boolean directJump) { this.directJump = directJump; }
    public boolean isDirectJump() { return directJump; }
    /** Whether the ad has an ad type (the click's slot id then stays the event tag). */
    public void setFlag(boolean flag) { this.flag = flag; }
    public void setCount(int count) { this.count = count; }
    public int getCount() { return count; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getDuration() { return duration; }
    public void setPlayType(int playType) { this.openMode = playType; }
    /** The ad's play type once set while prepared; Integer.MIN_VALUE while unset. */
    public int getOpenMode() { return openMode; }
    public void setData(Object data) { this.data = data; }
    public Object getData() { return data; }
    public void setActionCallback(ActionCallback actionCallback) { this.actionCallback = actionCallback; }
    public ActionCallback getActionCallback() { return actionCallback; }
    public void setDownloadController(DownloadController2 downloadController) { this.downloadController = downloadController; }
    public DownloadController2 getDownloadController() { return downloadController; }
    public void setViewActionListener(BaseAdHandler.ViewActionListener listener) { this.viewActionListener = listener; }
    public BaseAdHandler.ViewActionListener getViewActionListener() { return viewActionListener; }
    public void setVideoController(VideoController videoController) { this.videoController = videoController; }
    public VideoController getVideoController() { return videoController; }

    /** Drops what one click set: the play type and the click's tracking entries. */
    public void reset() {
        openMode = Integer.MIN_VALUE;
        trackMap.clear();
    }

    private Object extraInfo;
    private boolean fromPage;

    /** The landing target of the click (a web content or the video's cross-process state source). */
    public void setExtraInfo(Object extraInfo) { this.extraInfo = extraInfo; }
    public Object getExtraInfo() { return extraInfo; }
    /** The click comes from a page that lets the video scroll on into the landing page. */
    public void setFromPage(boolean fromPage) { this.fromPage = fromPage; }
    public boolean getFromPage() { return fromPage; }
}
