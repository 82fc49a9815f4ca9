package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdGlobals;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

/** What the ad-download layer reads of an ad download: its model, configs and ad data. */
public interface AdConfig {

    long getModelId();

    long getExtraValue();

    String getPackageName();

    String getLogExtra();

    boolean isAd();

    JSONObject getExtra();

    int getSourceType();

    boolean isEnableV3Event();

    int getInstallMode();

    String getClickButtonTag();

    String getRefer();

    String getDownloadUrl();

    String getOpenUrl2();

    boolean isEnableNewActivity();

    DownloadModel getDownloadModel();

    DownloadEventConfig getEventConfig();

    DownloadController getDownloadController();

    JSONObject getLogJson();

    JSONObject getBackupJson();

    String getTag();

    JSONObject getPayload();

    int getPriority();

    List<String> getStringList();

    /** The downloader's id of this ad download (kept as its source type). */
    default int getDownloadId() {
        return getSourceType();
    }

    /** The per-download settings of its model, or null. */
    default JSONObject getDownloadSettings() {
        DownloadModel model = getDownloadModel();
        return model == null ? null : model.getDownloadSettings();
    }

    /** The ad-only features apply to ad downloads. */
    default boolean isAllowed() {
        return isAd();
    }

    /** When the ad download began (ms). */
    long getStartTime();

    // The names the event reporter reads; each stands for one of the values above.

    default String getEventLabel() {
        return getClickButtonTag();
    }

    default boolean isEnableLog() {
        return isEnableV3Event();
    }

    /** The extra is reported as a JSON object when there is one. */
    default boolean getExtraJson() {
        return getExtra() != null;
    }

    default List<String> getTags() {
        return getStringList();
    }

    default Object getExtraObject() {
        return getTag();
    }

    default JSONObject getParamsJson() {
        return getLogJson();
    }

    default JSONObject getExtraParams() {
        return getPayload();
    }

    default int getAdType() {
        return isAd() ? 1 : 0;
    }

    default int getScene() {
        DownloadEventConfig config = getEventConfig();
        return config == null ? 0 : config.getDownloadScene();
    }

    default int getFunnelType() {
        return getInstallMode();
    }

    default boolean isEnabled() {
        return isAd();
    }
}
