package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

import org.json.JSONObject;

/** The ad SDK's event config for a download, built with Builder. */
public class AdDownloadEventConfig implements DownloadEventConfig {
    private String clickButtonTag;
    private String clickItemTag;
    private String clickLabel;
    private String clickStartLabel;
    private String clickContinueLabel;
    private String clickPauseLabel;
    private String clickInstallLabel;
    private String storageDenyLabel;
    private String clickOpenLabel;
    private boolean enableNoChargeClickEvent;
    private String refer;
    private boolean enableClickEvent;
    private boolean enableV3Event;
    private int downloadScene;
    private JSONObject extraEventObject;

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public String getClickItemTag() {
        return clickItemTag;
    }

    @Override
    public String getClickLabel() {
        return clickLabel;
    }

    @Override
    public String getClickStartLabel() {
        return clickStartLabel;
    }

    @Override
    public String getClickContinueLabel() {
        return clickContinueLabel;
    }

    @Override
    public String getClickPauseLabel() {
        return clickPauseLabel;
    }

    @Override
    public String getClickInstallLabel() {
        return clickInstallLabel;
    }

    @Override
    public String getStorageDenyLabel() {
        return storageDenyLabel;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    @Override
    public void setRefer(String refer) {
        this.refer = refer;
    }

    @Override
    public boolean isEnableClickEvent() {
        return enableClickEvent;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    @Override
    public int getDownloadScene() {
        return downloadScene;
    }

    @Override
    public void setDownloadScene(int scene) {
        this.downloadScene = scene;
    }

    public JSONObject getExtraEventObject() {
        return extraEventObject;
    }

    public static class Builder {
        private final AdDownloadEventConfig config = new AdDownloadEventConfig();

        public Builder setClickButtonTag(String tag) {
            config.clickButtonTag = tag;
            return this;
        }

        public Builder setClickItemTag(String tag) {
            config.clickItemTag = tag;
            return this;
        }

        public Builder setClickLabel(String label) {
            config.clickLabel = label;
            return this;
        }

        public Builder setClickStartLabel(String label) {
            config.clickStartLabel = label;
            return this;
        }

        public Builder setClickContinueLabel(String label) {
            config.clickContinueLabel = label;
            return this;
        }

        public Builder setClickPauseLabel(String label) {
            config.clickPauseLabel = label;
            return this;
        }

        public Builder setClickInstallLabel(String label) {
            config.clickInstallLabel = label;
            return this;
        }

        public Builder setStorageDenyLabel(String label) {
            config.storageDenyLabel = label;
            return this;
        }

        public Builder setClickOpenLabel(String label) {
            config.clickOpenLabel = label;
            return this;
        }

        public Builder setIsEnableNoChargeClickEvent(boolean enable) {
            config.enableNoChargeClickEvent = enable;
            return this;
        }

        public Builder setRefer(String refer) {
            config.refer = refer;
            return this;
        }

        public Builder setIsEnableClickEvent(boolean enable) {
            config.enableClickEvent = enable;
            return this;
        }

        public Builder setIsEnableV3Event(boolean enable) {
            config.enableV3Event = enable;
            return this;
        }

        public Builder setDownloadScene(int scene) {
            config.downloadScene = scene;
            return this;
        }

        public Builder setExtraEventObject(JSONObject extra) {
            config.extraEventObject = extra;
            return this;
        }

        public AdDownloadEventConfig build() {
            return config;
        }
    }
}
