package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * What the media asks for one ad: the position id and the optional request settings.
 */
public class AdParams {
    private final String positionId;
    private final String sourceAppend;
    private final int floorPrice;
    private final String wxAppId;
    private final int adCount;
    private final BackUrlInfo backUrlInfo;
    private final boolean audioFocus;
    private final int fetchTimeout;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.sourceAppend = builder.sourceAppend;
        this.floorPrice = builder.floorPrice;
        this.wxAppId = builder.wxAppId;
        this.adCount = builder.adCount;
        this.backUrlInfo = builder.backUrlInfo;
        this.audioFocus = builder.audioFocus;
        this.fetchTimeout = builder.fetchTimeout;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public int getAdCount() {
        return adCount;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public boolean getAudioFocus() {
        return audioFocus;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public static class Builder {
        private final String positionId;
        private String sourceAppend;
        private int floorPrice = -1;
        private String wxAppId;
        private int adCount = 1;
        private BackUrlInfo backUrlInfo;
        private boolean audioFocus;
        private int fetchTimeout = 5000;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setWxAppid(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public Builder setAudioFocus(boolean audioFocus) {
            this.audioFocus = audioFocus;
            return this;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
