package com.vivo.mobilead.nativead;

/**
 * What the media asks for native ads: the position id and how many ads.
 */
public class NativeAdParams {
    private final String positionId;
    private final int adCount;
    private final String sourceAppend;

    private NativeAdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.adCount = builder.adCount;
        this.sourceAppend = builder.sourceAppend;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public static class Builder {
        private final String positionId;
        private int adCount = 1;
        private String sourceAppend;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
