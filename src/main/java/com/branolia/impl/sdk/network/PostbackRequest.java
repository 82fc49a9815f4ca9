/*
 * Describes one postback request as a mostly fixed value built through the nested Builder. The
 * Builder starts from SDK settings read off SdkCore, callers override fields through setters
 * (several names lead to each field), and build() copies the builder's state into a new request.
 * After building, only the three URL strings and attemptsLeft can change; attemptsLeft starts at
 * maxAttempts, and getAttemptCount reports how many attempts have been used. equals and hashCode
 * cover all eighteen fields, so two requests with the same content match as map keys or set
 * members.
 */
package com.branolia.impl.sdk.network;

import com.branolia.impl.RetryPolicy;
import com.branolia.impl.SettingKeys;
import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Outside this package and its subclasses, instances come from Builder.build(), because the
 * constructor is protected. Getters expose every field except maxAttempts, which shows only
 * through getAttemptCount.
 */
public class PostbackRequest {
    private String postbackUrl;
    private String fallbackUrl;
    private Map parameters;
    private Map headers;
    private final JSONObject jsonBody;
    private String baseUrl;
    private final Object tag;
    private final int maxAttempts;
    /**
     * Starts equal to maxAttempts and changes only through setAttemptsLeft. It is part of equals
     * and hashCode, so changing it changes the request's hash.
     */
    private int attemptsLeft;
    /**
     * Receives the builder's attemptsLeft field, not the builder's timeout field; see the
     * constructor.
     */
    private final int timeout;
    /**
     * Receives the builder's timeout field.
     */
    private final int retryCount;
    private final boolean encodeParams;
    private final boolean shouldTrack;
    private final boolean allowFallback;
    private final boolean dispatchOnMain;
    private final RetryPolicy.EncryptionMode retryPolicy;
    private final boolean requiresAuth;
    private final boolean replayable;

    public static class Builder {
        int timeout;
        boolean replayable;
        String postbackUrl;
        Map parameters;
        String fallbackUrl;
        String baseUrl;
        Object tag;
        boolean requiresAuth;
        boolean dispatchOnMain;
        boolean allowFallback;
        Map headers;
        boolean shouldTrack;
        /**
         * Defaults to 1, so a request built without setMaxAttempts or setRetryAttempts allows one
         * attempt, and getAttemptCount starts at 0.
         */
        int maxAttempts = 1;
        /**
         * This field becomes the built request's timeout. It is seeded from the POSTBACK_ATTEMPTS
         * setting and written by setAttemptsLeft, setTimeoutMillis and a(int).
         */
        int attemptsLeft;
        boolean encodeParams;
        RetryPolicy.EncryptionMode retryPolicy;
        JSONObject jsonBody;

        /**
         * Six settings are cast and unboxed here, so a setting of another type throws
         * ClassCastException and a null one throws NullPointerException. Fields not set here start
         * at Java defaults: URLs, headers, tag and body null, encodeParams and requiresAuth false,
         * except maxAttempts, which starts at 1.
         */
        public Builder(SdkCore sdkCore) {
            this.attemptsLeft = ((Integer) sdkCore.getSetting(SettingKeys.POSTBACK_ATTEMPTS)).intValue();
            this.timeout = ((Integer) sdkCore.getSetting(SettingKeys.POSTBACK_TIMEOUT)).intValue();
            this.shouldTrack = true;
            this.allowFallback = ((Boolean) sdkCore.getSetting(SettingKeys.ALLOW_FALLBACK)).booleanValue();
            this.dispatchOnMain = ((Boolean) sdkCore.getSetting(SettingKeys.DISPATCH_ON_MAIN)).booleanValue();
            // The setting is an integer id turned into an EncryptionMode. hashCode later calls
            // getValue() on it, so a request whose retryPolicy is null throws NullPointerException
            // from hashCode.
            this.retryPolicy = RetryPolicy.EncryptionMode.fromId(((Integer) sdkCore.getSetting(SettingKeys.RETRY_POLICY)).intValue());
            this.replayable = ((Boolean) sdkCore.getSetting(SettingKeys.REPLAYABLE)).booleanValue();
            // Parameters start as an empty map rather than null. An untouched request therefore
            // equals others with empty maps, but not one given setParameters(null), since equals
            // and hashCode treat null and empty differently.
            this.parameters = new HashMap();
        }

        /**
         * Keeps the caller's map reference, and the constructor passes it on as-is. Later changes
         * the caller makes to the map show in the request and in its hash.
         */
        public Builder setParameters(Map parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setJsonBody(JSONObject jsonBody) {
            this.jsonBody = jsonBody;
            return this;
        }

        public Builder setPostbackUrl(String postbackUrl) {
            this.postbackUrl = postbackUrl;
            return this;
        }

        public Builder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public Builder setHeaders(Map headers) {
            this.headers = headers;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        public Builder setAttemptsLeft(int attemptsLeft) {
            this.attemptsLeft = attemptsLeft;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setEncodeParams(boolean encodeParams) {
            this.encodeParams = encodeParams;
            return this;
        }

        public Builder setReplayable(boolean replayable) {
            this.replayable = replayable;
            return this;
        }

        public Builder setShouldTrack(boolean shouldTrack) {
            this.shouldTrack = shouldTrack;
            return this;
        }

        public Builder setAllowFallback(boolean allowFallback) {
            this.allowFallback = allowFallback;
            return this;
        }

        public Builder setDispatchOnMain(boolean dispatchOnMain) {
            this.dispatchOnMain = dispatchOnMain;
            return this;
        }

        public Builder setRequiresAuth(boolean requiresAuth) {
            this.requiresAuth = requiresAuth;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy.EncryptionMode EncryptionMode) {
            this.retryPolicy = EncryptionMode;
            return this;
        }

        // The same setters under the names other callers use, mapped to the fields the
        // dispatcher reads: the URL is postbackUrl, the HTTP method is fallbackUrl, the backup URL
        // is baseUrl, the empty-reply template is tag and the encoding switch is dispatchOnMain.

        public Builder setUrl(String url) {
            return setPostbackUrl(url);
        }

        public Builder url(String url) {
            return setPostbackUrl(url);
        }

        public Builder setEndpoint(String url) {
            return setPostbackUrl(url);
        }

        public Builder setMethod(String method) {
            return setFallbackUrl(method);
        }

        public Builder method(String method) {
            return setFallbackUrl(method);
        }

        public Builder setHttpMethod(String method) {
            return setFallbackUrl(method);
        }

        public Builder setAlternateUrl(String url) {
            return setBaseUrl(url);
        }

        public Builder backupUrl(String url) {
            return setBaseUrl(url);
        }

        public Builder setBackupEndpoint(String url) {
            return setBaseUrl(url);
        }

        public Builder setBody(JSONObject body) {
            return setJsonBody(body);
        }

        public Builder setEmptyResponse(Object template) {
            return setTag(template);
        }

        public Builder defaultResponse(Object template) {
            return setTag(template);
        }

        public Builder setEncodingEnabled(boolean enabled) {
            return setDispatchOnMain(enabled);
        }

        public Builder encodingEnabled(boolean enabled) {
            return setDispatchOnMain(enabled);
        }

        /**
         * Routes to setAttemptsLeft, so the value lands in the request's timeout. For example,
         * setTimeoutMillis(5000) sets builder.attemptsLeft to 5000, and getTimeout() returns 5000.
         */
        public Builder setTimeoutMillis(int millis) {
            return setAttemptsLeft(millis);
        }

        /**
         * For example, setRetryAttempts(3) sets maxAttempts to 3. The built request then starts
         * with attemptsLeft 3 and getAttemptCount 0.
         */
        public Builder setRetryAttempts(int attempts) {
            return setMaxAttempts(attempts);
        }

        /**
         * Routes to setTimeout, whose field the constructor copies into retryCount. For example,
         * setRetryDelayMillis(200) makes getRetryCount() return 200.
         */
        public Builder setRetryDelayMillis(int millis) {
            return setTimeout(millis);
        }

        public Builder setEncryptionMode(RetryPolicy.EncryptionMode mode) {
            return setRetryPolicy(mode);
        }

        public Builder setTrackingEnabled(boolean enabled) {
            return setShouldTrack(enabled);
        }

        // The short names the obfuscated callers use for the setters above.
        public Builder a(String url) {
            // The one-letter overloads are picked by the argument's static type, not its runtime
            // type. A variable typed Object goes to a(Object) and the tag even if it holds a
            // String. A bare a(null) does not compile, since no reference overload is more
            // specific than the others.
            return setUrl(url);
        }

        public Builder b(String backupUrl) {
            return setAlternateUrl(backupUrl);
        }

        public Builder c(String method) {
            return setMethod(method);
        }

        public Builder a(Map headers) {
            return setHeaders(headers);
        }

        public Builder b(Map parameters) {
            return setParameters(parameters);
        }

        public Builder a(JSONObject body) {
            return setBody(body);
        }

        public Builder a(Object emptyResponse) {
            return setEmptyResponse(emptyResponse);
        }

        /**
         * Goes through setTimeoutMillis, so the int ends up in the request's timeout rather than
         * in maxAttempts.
         */
        public Builder a(int timeoutMillis) {
            return setTimeoutMillis(timeoutMillis);
        }

        /**
         * c(String), c(int) and c(boolean) differ only by argument type. They set, in turn,
         * fallbackUrl, maxAttempts and allowFallback.
         */
        public Builder c(int retryAttempts) {
            return setRetryAttempts(retryAttempts);
        }

        public Builder a(RetryPolicy.EncryptionMode mode) {
            return setEncryptionMode(mode);
        }

        public Builder b(boolean encodingEnabled) {
            return setEncodingEnabled(encodingEnabled);
        }

        public Builder c(boolean allowFallback) {
            return setAllowFallback(allowFallback);
        }

        public Builder d(boolean replayable) {
            return setReplayable(replayable);
        }

        public Builder f(boolean trackingEnabled) {
            return setTrackingEnabled(trackingEnabled);
        }

        public PostbackRequest a() {
            return build();
        }

        public PostbackRequest build() {
            // Each call makes a new request from the builder's current state, so one builder can
            // produce several requests. Those requests share the same parameter map, header map,
            // JSON body and tag objects by reference.
            return new PostbackRequest(this);
        }
    }

    protected PostbackRequest(Builder builder) {
        this.postbackUrl = builder.postbackUrl;
        this.fallbackUrl = builder.fallbackUrl;
        this.parameters = builder.parameters;
        this.headers = builder.headers;
        this.jsonBody = builder.jsonBody;
        this.baseUrl = builder.baseUrl;
        this.tag = builder.tag;
        this.maxAttempts = builder.maxAttempts;
        // The remaining attempts always start at maxAttempts; the builder's attemptsLeft field is
        // used for timeout instead.
        this.attemptsLeft = this.maxAttempts;
        // Cross-assignment: the builder's attemptsLeft field feeds timeout, and the next line
        // feeds the builder's timeout field into retryCount. This matches the alias setters
        // setTimeoutMillis and setRetryDelayMillis.
        this.timeout = builder.attemptsLeft;
        this.retryCount = builder.timeout;
        this.encodeParams = builder.encodeParams;
        this.shouldTrack = builder.shouldTrack;
        this.allowFallback = builder.allowFallback;
        this.dispatchOnMain = builder.dispatchOnMain;
        this.retryPolicy = builder.retryPolicy;
        this.requiresAuth = builder.requiresAuth;
        this.replayable = builder.replayable;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * No range check is made. A value above maxAttempts makes getAttemptCount negative; for
     * example, maxAttempts 2 with attemptsLeft 5 gives -3.
     */
    public void setAttemptsLeft(int attemptsLeft) {
        this.attemptsLeft = attemptsLeft;
    }

    public void setPostbackUrl(String postbackUrl) {
        this.postbackUrl = postbackUrl;
    }

    public JSONObject getJsonBody() {
        return this.jsonBody;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * Attempts used so far. For example, maxAttempts 3 with attemptsLeft 1 gives 2, and a freshly
     * built request gives 0.
     */
    public int getAttemptCount() {
        return this.maxAttempts - this.attemptsLeft;
    }

    public Object getTag() {
        return this.tag;
    }

    public RetryPolicy.EncryptionMode getRetryPolicy() {
        return this.retryPolicy;
    }

    /**
     * Compares fields one by one and returns false at the first mismatch. Reference fields are
     * compared null-safely, so two nulls match but null never matches a non-null value.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostbackRequest)) {
            return false;
        }
        PostbackRequest postbackRequest = (PostbackRequest) obj;
        String postbackUrl = this.postbackUrl;
        if (postbackUrl != null) {
            if (!postbackUrl.equals(postbackRequest.postbackUrl)) {
                return false;
            }
        } else if (postbackRequest.postbackUrl != null) {
            return false;
        }
        Map parameters = this.parameters;
        if (parameters != null) {
            if (!parameters.equals(postbackRequest.parameters)) {
                return false;
            }
        } else if (postbackRequest.parameters != null) {
            return false;
        }
        Map headers = this.headers;
        if (headers != null) {
            if (!headers.equals(postbackRequest.headers)) {
                return false;
            }
        } else if (postbackRequest.headers != null) {
            return false;
        }
        String baseUrl = this.baseUrl;
        if (baseUrl != null) {
            if (!baseUrl.equals(postbackRequest.baseUrl)) {
                return false;
            }
        } else if (postbackRequest.baseUrl != null) {
            return false;
        }
        String fallbackUrl = this.fallbackUrl;
        if (fallbackUrl != null) {
            if (!fallbackUrl.equals(postbackRequest.fallbackUrl)) {
                return false;
            }
        } else if (postbackRequest.fallbackUrl != null) {
            return false;
        }
        JSONObject jsonBody = this.jsonBody;
        if (jsonBody != null) {
            if (!jsonBody.equals(postbackRequest.jsonBody)) {
                return false;
            }
        } else if (postbackRequest.jsonBody != null) {
            return false;
        }
        Object tag = this.tag;
        if (tag != null) {
            if (!tag.equals(postbackRequest.tag)) {
                return false;
            }
        } else if (postbackRequest.tag != null) {
            return false;
        }
        if (this.maxAttempts != postbackRequest.maxAttempts) {
            return false;
        }
        if (this.attemptsLeft != postbackRequest.attemptsLeft) {
            return false;
        }
        if (this.timeout != postbackRequest.timeout) {
            return false;
        }
        if (this.retryCount != postbackRequest.retryCount) {
            return false;
        }
        if (this.encodeParams != postbackRequest.encodeParams) {
            return false;
        }
        if (this.shouldTrack != postbackRequest.shouldTrack) {
            return false;
        }
        if (this.allowFallback != postbackRequest.allowFallback) {
            return false;
        }
        if (this.dispatchOnMain != postbackRequest.dispatchOnMain) {
            return false;
        }
        // retryPolicy is an enum, so identity comparison is enough here.
        if (this.retryPolicy != postbackRequest.retryPolicy) {
            return false;
        }
        if (this.requiresAuth != postbackRequest.requiresAuth) {
            return false;
        }
        return this.replayable == postbackRequest.replayable;
    }

    public String getPostbackUrl() {
        return this.postbackUrl;
    }

    public Map getHeaders() {
        return this.headers;
    }

    public String getFallbackUrl() {
        return this.fallbackUrl;
    }

    /**
     * Folds the fields together with the usual multiply-by-31 chain. Strings and tag add 0 when
     * null, while the two maps and the JSON body are mixed in only when non-null. Because of this,
     * a null map and an empty map give different hashes, just as equals tells them apart.
     */
    @Override // java.lang.Object
    public int hashCode() {
        String postbackUrl = this.postbackUrl;
        int hashCode2 = (postbackUrl != null ? postbackUrl.hashCode() : 0) * 31;
        String baseUrl = this.baseUrl;
        int hashCode3 = (hashCode2 + (baseUrl != null ? baseUrl.hashCode() : 0)) * 31;
        String fallbackUrl = this.fallbackUrl;
        int hashCode4 = (hashCode3 + (fallbackUrl != null ? fallbackUrl.hashCode() : 0)) * 31;
        Object tag = this.tag;
        // Primitive ints are added directly, and booleans as 1 or 0. retryPolicy adds its
        // getValue(), which requires it to be non-null.
        int hashCode5 = ((((((((((((((((((((((hashCode4 + (tag != null ? tag.hashCode() : 0)) * 31) + this.maxAttempts) * 31) + this.attemptsLeft) * 31) + this.timeout) * 31) + this.retryCount) * 31) + (this.encodeParams ? 1 : 0)) * 31) + (this.shouldTrack ? 1 : 0)) * 31) + (this.allowFallback ? 1 : 0)) * 31) + (this.dispatchOnMain ? 1 : 0)) * 31) + this.retryPolicy.getValue()) * 31) + (this.requiresAuth ? 1 : 0)) * 31) + (this.replayable ? 1 : 0);
        Map parameters = this.parameters;
        if (parameters != null) {
            hashCode5 = (hashCode5 * 31) + parameters.hashCode();
        }
        Map headers = this.headers;
        if (headers != null) {
            hashCode5 = (hashCode5 * 31) + headers.hashCode();
        }
        JSONObject jsonBody = this.jsonBody;
        if (jsonBody != null) {
            // Sorting the characters keeps the hash independent of key order
            char[] charArray = jsonBody.toString().toCharArray();
            // Two bodies whose text has the same characters in any order get the same
            // contribution. That only adds collisions and never makes equal requests hash
            // differently.
            Arrays.sort(charArray);
            hashCode5 = (hashCode5 * 31) + new String(charArray).hashCode();
        }
        return hashCode5;
    }

    public Map getParameters() {
        return this.parameters;
    }

    public int getAttemptsLeft() {
        return this.attemptsLeft;
    }

    /**
     * Short name for builder(sdkCore); both return a fresh Builder seeded from the settings.
     */
    public static Builder a(SdkCore sdkCore) {
        return builder(sdkCore);
    }

    public static Builder builder(SdkCore sdkCore) {
        return new Builder(sdkCore);
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public boolean isDispatchOnMain() {
        return this.dispatchOnMain;
    }

    public boolean isEncodeParams() {
        return this.encodeParams;
    }

    public boolean isReplayable() {
        return this.replayable;
    }

    public boolean isShouldTrack() {
        return this.shouldTrack;
    }

    public boolean isAllowFallback() {
        return this.allowFallback;
    }

    public boolean isRequiresAuth() {
        return this.requiresAuth;
    }

    /**
     * Field labels are produced at runtime by decrypt_string.decrypt from int arrays, and each is
     * followed by its field's value. Seventeen fields are appended, and parameters is the one left
     * out. Null values print as "null" through StringBuilder.append.
     */
    public String toString() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{12177, 217, 229, 229, 225, 195, 244, 224, 228, 244, 226, 229, 177, 234, 244, 255, 245, 225, 254, 248, 255, 229, 172})).append(this.postbackUrl).append(decrypt_string.decrypt(new int[]{63680, 236, 224, 162, 161, 163, 171, 181, 176, 133, 174, 164, 176, 175, 169, 174, 180, 253})).append(this.baseUrl).append(decrypt_string.decrypt(new int[]{35924, 120, 116, 60, 32, 32, 36, 25, 49, 32, 60, 59, 48, 105})).append(this.fallbackUrl).append(decrypt_string.decrypt(new int[]{50336, 140, 128, 200, 212, 212, 208, 232, 197, 193, 196, 197, 210, 211, 157})).append(this.headers).append(decrypt_string.decrypt(new int[]{46498, 142, 130, 192, 205, 198, 219, 159})).append(this.jsonBody).append(decrypt_string.decrypt(new int[]{19195, 215, 219, 158, 150, 139, 143, 130, 169, 158, 136, 139, 148, 149, 136, 158, 198})).append(this.tag).append(decrypt_string.decrypt(new int[]{27770, 86, 90, 19, 20, 19, 14, 19, 27, 22, 40, 31, 14, 8, 3, 59, 14, 14, 31, 23, 10, 14, 9, 71})).append(this.maxAttempts).append(decrypt_string.decrypt(new int[]{59213, 97, 109, 63, 40, 57, 63, 52, 12, 57, 57, 40, 32, 61, 57, 62, 1, 40, 43, 57, 112})).append(this.attemptsLeft).append(decrypt_string.decrypt(new int[]{46706, 94, 82, 6, 27, 31, 23, 29, 7, 6, 63, 27, 30, 30, 27, 1, 79})).append(this.timeout).append(decrypt_string.decrypt(new int[]{63502, 34, 46, 124, 107, 122, 124, 119, 74, 107, 98, 111, 119, 67, 103, 98, 98, 103, 125, 51})).append(this.retryCount).append(decrypt_string.decrypt(new int[]{967, 235, 231, 162, 191, 183, 168, 169, 162, 169, 179, 174, 166, 171, 149, 162, 179, 181, 174, 162, 180, 250})).append(this.encodeParams).append(decrypt_string.decrypt(new int[]{34420, 88, 84, 6, 17, 0, 6, 13, 59, 26, 53, 24, 24, 49, 6, 6, 27, 6, 7, 73})).append(this.shouldTrack).append(decrypt_string.decrypt(new int[]{3850, 38, 42, 120, 111, 126, 120, 115, 69, 100, 68, 101, 73, 101, 100, 100, 111, 105, 126, 99, 101, 100, 55})).append(this.allowFallback).append(decrypt_string.decrypt(new int[]{38250, 70, 74, 15, 4, 9, 5, 14, 3, 4, 13, 47, 4, 11, 8, 6, 15, 14, 87})).append(this.dispatchOnMain).append(decrypt_string.decrypt(new int[]{50161, 221, 209, 148, 159, 146, 158, 149, 152, 159, 150, 165, 136, 129, 148, 204})).append(this.retryPolicy).append(decrypt_string.decrypt(new int[]{46223, 163, 175, 251, 253, 238, 236, 228, 204, 224, 225, 225, 234, 236, 251, 230, 224, 225, 220, 255, 234, 234, 235, 178})).append(this.requiresAuth).append(decrypt_string.decrypt(new int[]{30268, 16, 28, 91, 70, 85, 76, 126, 83, 88, 69, 121, 82, 95, 83, 88, 85, 82, 91, 1})).append(this.replayable).append('}').toString();
    }
}
