package com.bytedance.sdk.openadsdk.api.model.slot;

/**
 * One ad request as the host describes it: the slot (code id) to fill, the kind of ad, the user
 * it is for and the host's extra JSON, a bid payload when the ad was won elsewhere, whether video
 * plays by itself, the size an express ad is drawn at, and the template style. Built with Builder.
 */
public class AdSlot {
    private final String codeId;
    private final int adType;
    private final String userId;
    private final String extraJson;
    private final String payload;
    private final boolean autoPlay;
    private final float expressViewWidth;
    private final float expressViewHeight;
    private final int styleType;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.adType = builder.adType;
        this.userId = builder.userId;
        this.extraJson = builder.extraJson;
        this.payload = builder.payload;
        this.autoPlay = builder.autoPlay;
        this.expressViewWidth = builder.expressViewWidth;
        this.expressViewHeight = builder.expressViewHeight;
        this.styleType = builder.styleType;
    }

    public String getCodeId() {
        return codeId;
    }

    /** The same slot id as getCodeId. */
    public String getSlotId() {
        return codeId;
    }

    public int getAdType() {
        return adType;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public int getStyleType() {
        return styleType;
    }

    public static class Builder {
        private String codeId;
        private int adType;
        private String userId;
        private String extraJson;
        private String payload;
        private boolean autoPlay = true;
        private float expressViewWidth;
        private float expressViewHeight;
        private int styleType;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setExtraJson(String extraJson) {
            this.extraJson = extraJson;
            return this;
        }

        public Builder setPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setExpressViewSize(float width, float height) {
            this.expressViewWidth = width;
            this.expressViewHeight = height;
            return this;
        }

        public Builder setStyleType(int styleType) {
            this.styleType = styleType;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
