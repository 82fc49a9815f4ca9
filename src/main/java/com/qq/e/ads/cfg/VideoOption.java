package com.qq.e.ads.cfg;

/**
 * How a host app wants the ad's video played.
 */
public class VideoOption {
    private final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        this.autoPlayMuted = builder.autoPlayMuted;
    }

    /** Whether the video starts muted when it plays by itself. */
    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public static final class Builder {
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
