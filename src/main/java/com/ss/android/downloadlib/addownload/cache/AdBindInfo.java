package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * One ad download as bound to a button: its model, event config and controller (and, once
 * started, its stored AdDownloadInfo and download id). Answers the AdConfig reads from them.
 */
public class AdBindInfo implements AdConfig {

    public long id;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;
    public AdDownloadInfo adInfo;
    public long downloadId;

    public AdBindInfo() {
    }

    public AdBindInfo(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
        this.downloadId = id;
    }

    /** Nothing is bound. */
    public boolean isEmpty() {
        return id == 0 && model == null && eventConfig == null && controller == null;
    }

    /** Model, event config and controller are all bound. */
    public boolean isComplete() {
        return id > 0 && model != null && eventConfig != null && controller != null;
    }

    /** Not usable for a download: incomplete, or the model is not an ad of this id. */
    public boolean isInvalid() {
        return !isComplete() || model.getId() != id;
    }

    public DownloadModel getModel() {
        return model;
    }

    public long getId() {
        return id;
    }

    public long getAdId() {
        return model == null ? id : model.getId();
    }

    /** How the click downloads (the controller's download mode); null without a controller. */
    public Integer getDownloadType() {
        return controller == null ? null : controller.getDownloadMode();
    }

    @Override
    public long getModelId() {
        return getAdId();
    }

    @Override
    public long getExtraValue() {
        return model == null ? 0 : model.getExtraValue();
    }

    @Override
    public String getPackageName() {
        return model == null ? null : model.getPackageName();
    }

    @Override
    public String getLogExtra() {
        return model == null ? null : model.getLogExtra();
    }

    @Override
    public boolean isAd() {
        return model != null && model.isAd();
    }

    @Override
    public JSONObject getExtra() {
        return model == null ? null : model.getExtra();
    }

    @Override
    public int getSourceType() {
        return (int) downloadId;
    }

    @Override
    public boolean isEnableV3Event() {
        return eventConfig != null && eventConfig.isEnableV3Event();
    }

    @Override
    public int getInstallMode() {
        return controller == null ? 0 : controller.getLinkMode();
    }

    @Override
    public String getClickButtonTag() {
        return eventConfig == null ? null : eventConfig.getClickButtonTag();
    }

    @Override
    public String getRefer() {
        return eventConfig == null ? null : eventConfig.getRefer();
    }

    @Override
    public String getDownloadUrl() {
        return model == null ? null : model.getDownloadUrl();
    }

    @Override
    public String getOpenUrl2() {
        return model == null || model.getDeepLink() == null ? null : model.getDeepLink().getOpenUrl();
    }

    @Override
    public boolean isEnableNewActivity() {
        return controller != null && controller.enableNewActivity();
    }

    @Override
    public DownloadModel getDownloadModel() {
        return model;
    }

    @Override
    public DownloadEventConfig getEventConfig() {
        return eventConfig;
    }

    @Override
    public DownloadController getDownloadController() {
        return controller;
    }

    @Override
    public JSONObject getLogJson() {
        return null;
    }

    @Override
    public JSONObject getBackupJson() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public JSONObject getPayload() {
        return null;
    }

    /** The ad's priority: a bound ad counts first (1), else -1 as for stored infos. */
    @Override
    public int getPriority() {
        return isAd() ? 1 : -1;
    }

    @Override
    public List<String> getStringList() {
        return null;
    }

    @Override
    public long getStartTime() {
        return adInfo == null ? 0 : adInfo.getStartTime();
    }
}
