package com.vivo.mobilead.model;

/**
 * The media's init settings for the ad SDK.
 */
public class VAdConfig {
    private final String mediaId;

    private VAdConfig(Builder builder) {
        this.mediaId = builder.mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String mediaId;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
