/*
 * Extends the postback request with a string tag and a flagged marker. TaggedRequestBuilder starts
 * from the attempt and timeout settings held by the SdkCore. Its setters return the subtype so
 * chains stay typed, including for the inherited options. build() passes the builder to the
 * protected constructor, which copies the two extra fields after the parent constructor has read
 * the rest.
 */
package com.branolia.impl.sdk.network;

import com.branolia.impl.RetryPolicy;
import com.branolia.impl.SettingKeys;
import com.branolia.impl.sdk.SdkCore;

import java.util.Map;

import org.json.JSONObject;

public class TaggedNetworkRequest extends PostbackRequest {

    /**
     * Set from the builder's tag3, and separate from the Object tag that setTag fills in the
     * parent.
     */
    private String tag2;
    private boolean flagged;

    protected TaggedNetworkRequest(TaggedRequestBuilder builder) {
        super(builder);
        this.tag2 = builder.tag3;
        this.flagged = builder.flagged;
    }

    /**
     * Each call returns a new builder primed with the SDK's current settings.
     */
    public static TaggedRequestBuilder builder2(SdkCore sdk) {
        return new TaggedRequestBuilder(sdk);
    }

    /** The same as builder2, under the name other callers use. */
    public static TaggedRequestBuilder newBuilder(SdkCore sdk) {
        return builder2(sdk);
    }

    public String getTag2() {
        return tag2;
    }

    /**
     * True for any non-null tag, including an empty string.
     */
    public boolean hasTag() {
        return this.tag2 != null;
    }
    public boolean isFlagged() {
        return flagged;
    }


    public static class TaggedRequestBuilder extends Builder {
        private String tag3;
        private boolean flagged;

        /**
         * Reads the three settings after super(sdk) returns, so they replace any values the parent
         * builder set there. Each cast throws ClassCastException if the setting holds something
         * other than an Integer. Later calls to the matching setters override these values again.
         */
        public TaggedRequestBuilder(SdkCore sdk) {
            super(sdk);
            this.maxAttempts = (Integer) sdk.getSetting(SettingKeys.POSTBACK_MAX_ATTEMPTS);
            this.attemptsLeft = (Integer) sdk.getSetting(SettingKeys.POSTBACK_ATTEMPTS_LEFT);
            this.timeout = (Integer) sdk.getSetting(SettingKeys.POSTBACK_TIMEOUT);
        }

        /**
         * Each override assigns the inherited field and narrows the return type, so a chain that
         * starts here can still reach setTag2, setFlagged and the typed build.
         */
        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setRetryPolicy(RetryPolicy.EncryptionMode retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Returns the subtype. Its constructor reads tag3 and flagged from this builder.
         */
        @Override
        public TaggedNetworkRequest build() {
            return new TaggedNetworkRequest(this);
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setJsonBody(JSONObject json) {
            this.jsonBody = json;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setHeaders(Map headers) {
            this.headers = headers;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setParameters(Map queryParams) {
            this.parameters = queryParams;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setAttemptsLeft(int attemptsLeft) {
            this.attemptsLeft = attemptsLeft;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Fills tag3, which becomes the request's tag2 and makes hasTag true when it is non-null.
         */
        public TaggedNetworkRequest.TaggedRequestBuilder setTag2(String tag) {
            this.tag3 = tag;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setPostbackUrl(String postbackUrl) {
            this.postbackUrl = postbackUrl;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setDispatchOnMain(boolean dispatchOnMain) {
            this.dispatchOnMain = dispatchOnMain;
            return this;
        }

        /**
         * Stays false when never called.
         */
        public TaggedNetworkRequest.TaggedRequestBuilder setFlagged(boolean flagged) {
            this.flagged = flagged;
            return this;
        }

        @Override
        public TaggedNetworkRequest.TaggedRequestBuilder setReplayable(boolean replayable) {
            this.replayable = replayable;
            return this;
        }
    }
}
