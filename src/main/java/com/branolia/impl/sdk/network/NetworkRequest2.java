/*
 * Describes one outgoing network request. A RequestBuilder collects the URLs, endpoint, maps,
 * encryption mode and flags, and build() hands them to a private constructor that gives the
 * request a random UUID and starts its attempt count at zero. toJson turns a request into a
 * JSONObject, and the package-private JSON constructor reads one back, keeping the identifier when
 * it is present. Equality and hashing rest on the identifier alone. After construction, only
 * incrementAttemptCount and addTimestamp change a request's fields.
 */
package com.branolia.impl.sdk.network;

import com.branolia.impl.RetryPolicy;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest2 {
    /**
     * A fresh random UUID for each built request and the only field that equals and hashCode
     * consult, so two requests with identical contents but different identifiers are unequal.
     */
    private String requestId;
    private String backupUrl;
    private String url;
    private String fallbackUrl;
    private String endpoint;
    private RetryPolicy.EncryptionMode type;
    /**
     * Parameters, headers and payload hold the builder's map objects by reference, so later
     * changes by the caller show through. A JSON-restored request holds an empty HashMap or a
     * synchronized map instead.
     */
    private Map payload;
    private Map headers;
    private Map parameters;
    private boolean cacheable;
    /**
     * Starts at 0 for built requests, is restored from JSON, and rises only through
     * incrementAttemptCount.
     */
    private int attemptCount;
    private boolean secure;
    private boolean verified;
    private boolean retryable;
    private long expiration = -1;

    /**
     * Copies each builder field as it stands, so a type never set on the builder stays null here,
     * while the JSON path falls back to DEFAULT.
     */
    private NetworkRequest2(RequestBuilder builder) {
        requestId = UUID.randomUUID().toString();
        endpoint = builder.endpoint;
        backupUrl = builder.backupUrl;
        url = builder.url;
        fallbackUrl = builder.fallbackUrl;
        parameters = builder.parameters;
        headers = builder.headers;
        payload = builder.payload;
        type = builder.type;
        cacheable = builder.cacheable;
        secure = builder.secure;
        verified = builder.verified;
        retryable = builder.retryable;
        expiration = builder.expiration;
        attemptCount = 0;
    }
    /**
     * Rebuilds a request from the form toJson writes. The URL and attempt-count keys are required,
     * so getString and getInt throw JSONException when either is missing. Every other key has a
     * default, and sdk is not used.
     */
    NetworkRequest2(JSONObject object, SdkCore sdk) throws JSONException {
        // A missing identifier gets a new random UUID, so the restored request would not equal the
        // one that was saved.
        this.requestId = JsonUtils.getString(object, decrypt_string.decrypt(new int[]{38491,46,53,50,42,46,62,18,63}), UUID.randomUUID().toString());
        // Endpoint, backup URL and fallback URL all fall back to the same fixed decoded string
        // when their key is absent.
        this.endpoint = JsonUtils.getString(object, decrypt_string.decrypt(new int[]{9782,85,89,91,91,67,88,95,85,87,66,89,68,100,83,71,67,83,69,66,127,82}), decrypt_string.decrypt(new int[]{44195}));
        this.backupUrl = JsonUtils.getString(object, decrypt_string.decrypt(new int[]{14269,213,201,201,205,240,216,201,213,210,217}), decrypt_string.decrypt(new int[]{44195}));
        this.url = object.getString(decrypt_string.decrypt(new int[]{26164,64,85,70,83,81,64,97,70,88}));
        this.fallbackUrl = JsonUtils.getString(object, decrypt_string.decrypt(new int[]{26675,81,82,80,88,70,67,102,65,95}), decrypt_string.decrypt(new int[]{44195}));
        this.attemptCount = object.getInt(decrypt_string.decrypt(new int[]{40300,13,24,24,9,1,28,24,34,25,1,14,9,30}));

        String PARAMETERS = decrypt_string.decrypt(new int[]{15176,56,41,58,41,37,45,60,45,58,59});
        // A missing key leaves an empty plain HashMap. A present one is converted to a string map
        // and wrapped in a synchronized map. getJSONObject throws JSONException if the key holds
        // something other than an object.
        Map paramsTemp = new HashMap();
        if (JsonUtils.valueExists(object, PARAMETERS)) {
            JSONObject paramsJson = object.getJSONObject(PARAMETERS);
            paramsTemp= Collections.synchronizedMap(JsonUtils.toStringMap(paramsJson));
        }
        this.parameters = paramsTemp;

        String HEADERS = decrypt_string.decrypt(new int[]{61071,231,251,251,255,199,234,238,235,234,253,252});
        Map headerTemp = new HashMap();
        if (JsonUtils.valueExists(object, HEADERS)) {
            JSONObject headersJson = object.getJSONObject(HEADERS);
            headerTemp= Collections.synchronizedMap(JsonUtils.toStringMap(headersJson));
        }
        this.headers = headerTemp;

        String PAYLOAD = decrypt_string.decrypt(new int[]{1825,83,68,80,84,68,82,85,99,78,69,88});
        Map payloadTemp = new HashMap();
        if (JsonUtils.valueExists(object, PAYLOAD)) {
            JSONObject payloadJson = object.getJSONObject(PAYLOAD);
            // Payload values are kept as objects rather than strings, unlike parameters and
            // headers.
            payloadTemp= Collections.synchronizedMap(JsonUtils.toStringObjectMap(payloadJson));
        }
        this.payload = payloadTemp;

        int type1 = RetryPolicy.EncryptionMode.DEFAULT.getValue();
        // optInt returns DEFAULT's numeric value when the key is missing or cannot be read as an
        // int, and fromValue maps the number back to a mode.
        this.type = RetryPolicy.EncryptionMode.fromValue(object.optInt(decrypt_string.decrypt(new int[]{13845,112,123,118,122,113,124,123,114,65,108,101,112}), type1));
        // Each flag reads as false when its key is absent.
        this.cacheable = object.optBoolean(decrypt_string.decrypt(new int[]{18157,132,158,168,131,142,130,137,132,131,138,168,131,140,143,129,136,137}), false);
        this.secure= object.optBoolean(decrypt_string.decrypt(new int[]{3014,161,188,175,182,132,169,162,191,131,168,165,169,162,175,168,161}), false);
        this.verified = object.optBoolean(decrypt_string.decrypt(new int[]{11795,122,96,82,127,127,124,100,118,119,67,97,118,90,125,122,103,86,101,118,125,103}), false);
        this.retryable = object.optBoolean(decrypt_string.decrypt(new int[]{11563,88,67,68,94,71,79,109,66,89,78,98,69,124,78,73,125,66,78,92}), false);
    }
    /**
     * Starts an empty builder whose fields keep their Java defaults, with expiration at -1, until
     * they are set.
     */
    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    /**
     * Replaces the parameter map with the map CollectionUtils.map returns for the current one,
     * plus the current epoch time in milliseconds as a string under a fixed key. A second call
     * overwrites that same key, so only the latest time is kept.
     */
    void addTimestamp() {
        Map queryParams = CollectionUtils.map(this.parameters);
        queryParams.put(decrypt_string.decrypt(new int[]{22785, 113, 110, 114, 117, 99, 96, 98, 106, 94, 117, 114}), String.valueOf(System.currentTimeMillis()));
        this.parameters = queryParams;
    }

    int getAttemptCount() {
        return this.attemptCount;
    }

    String getFallbackUrl() {
        return this.fallbackUrl;
    }

    String getEndpoint() {
        return this.endpoint;
    }

    /**
     * Compares only requestId. The exact class check means an instance of a subclass never equals
     * a NetworkRequest2, even when the identifiers match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && this.getClass() == o.getClass()) {
            NetworkRequest2 _this = (NetworkRequest2) o;
            return this.requestId.equals(_this.requestId);
        } else {
            return false;
        }
    }

    RetryPolicy.EncryptionMode getType() {
        return this.type;
    }

    Map getHeaders() {
        return this.headers;
    }

    String getBackupUrl() {
        return this.backupUrl;
    }

    /**
     * Hashes the same identifier that equals compares, which keeps the two consistent in
     * hash-based collections.
     */
    @Override
    public int hashCode() {
        return this.requestId.hashCode();
    }

    Map getParameters() {
        return this.parameters;
    }

    Map getPayload() {
        return this.payload;
    }

    String getUrl() {
        return this.url;
    }

    /**
     * The count's only change after construction. toJson writes the current value, so a restored
     * request resumes from it.
     */
    void incrementAttemptCount() {
        ++this.attemptCount;
    }

    long getExpiration() {
        return expiration;
    }

    public boolean isVerified() {
        return verified;
    }
    boolean isCacheable() {
        return this.cacheable;
    }

    boolean isSecure() {
        return this.secure;
    }

    boolean isRetryable() {
        return this.retryable;
    }

    /**
     * Writes the identifier, URLs, endpoint, mode, the cacheable, secure and verified flags, and
     * the attempt count. Each map is added only when non-null, and a missing map key is read back
     * by the JSON constructor as an empty map. A null string value leaves its key absent, because
     * JSONObject.put removes the key when given null.
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        String rid = requestId;
        json.put(decrypt_string.decrypt(new int[]{41432, 173, 182, 177, 169, 173, 189, 145, 188}), rid);
        String endpoint = this.endpoint;
        json.put(decrypt_string.decrypt(new int[]{60207, 76, 64, 66, 66, 90, 65, 70, 76, 78, 91, 64, 93, 125, 74, 94, 90, 74, 92, 91, 102, 75}), endpoint);
        String backup = this.backupUrl;
        json.put(decrypt_string.decrypt(new int[]{61391, 167, 187, 187, 191, 130, 170, 187, 167, 160, 171}), backup);
        String url = this.url;
        json.put(decrypt_string.decrypt(new int[]{2247, 179, 166, 181, 160, 162, 179, 146, 181, 171}), url);
        String fallback = this.fallbackUrl;
        json.put(decrypt_string.decrypt(new int[]{2039, 149, 150, 148, 156, 130, 135, 162, 133, 155}), fallback);

        RetryPolicy.EncryptionMode enc = this.type;
        json.put(decrypt_string.decrypt(new int[]{32944, 213, 222, 211, 223, 212, 217, 222, 215, 228, 201, 192, 213}), enc);
        boolean cache = this.cacheable;
        json.put(decrypt_string.decrypt(new int[]{56955, 18, 8, 62, 21, 24, 20, 31, 18, 21, 28, 62, 21, 26, 25, 23, 30, 31}), cache);
        boolean sec = this.secure;
        json.put(decrypt_string.decrypt(new int[]{60727, 80, 77, 94, 71, 117, 88, 83, 78, 114, 89, 84, 88, 83, 94, 89, 80}), sec);
        boolean ver = this.verified;
        json.put(decrypt_string.decrypt(new int[]{2656, 9, 19, 33, 12, 12, 15, 23, 5, 4, 48, 18, 5, 41, 14, 9, 20, 37, 22, 5, 14, 20}), ver);

        int attempts = this.attemptCount;
        json.put(decrypt_string.decrypt(new int[]{50957,108,121,121,104,96,125,121,67,120,96,111,104,127}), attempts);

        // new JSONObject(map) copies the entries, so later changes to the map do not alter the
        // returned JSON.
        if (this.parameters != null) {
            JSONObject jsonObject = new JSONObject(this.parameters);
            json.put(decrypt_string.decrypt(new int[]{12684, 252, 237, 254, 237, 225, 233, 248, 233, 254, 255}), jsonObject);
        }

        if (this.headers != null) {
            JSONObject jsonObject = new JSONObject(this.headers);
            json.put(decrypt_string.decrypt(new int[]{59917, 101, 121, 121, 125, 69, 104, 108, 105, 104, 127, 126}), jsonObject);
        }

        if (this.payload != null) {
            JSONObject keysJson = new JSONObject(this.payload);
            json.put(decrypt_string.decrypt(new int[]{20145, 195, 212, 192, 196, 212, 194, 197, 243, 222, 213, 200}), keysJson);
        }
        return json;
    }

    /**
     * Lists the identifier, endpoint, URLs, attempt count and four flags. The maps, the mode and
     * the expiration are left out.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{30844, 44, 19, 15, 8, 30, 29, 31, 23, 46, 25, 13, 9, 25, 15, 8, 7, 9, 18, 21, 13, 9, 25, 53, 24, 65, 91}) +
                requestId +
                decrypt_string.decrypt(new int[]{49070, 137, 130, 142, 205, 193, 195, 195, 219, 192, 199, 205, 207, 218, 193, 220, 252, 203, 223, 219, 203, 221, 218, 231, 202, 147, 137}) +
                endpoint +
                decrypt_string.decrypt(new int[]{34473, 142, 133, 137, 193, 221, 221, 217, 228, 204, 221, 193, 198, 205, 148, 142}) +
                backupUrl +
                decrypt_string.decrypt(new int[]{41, 14, 5, 9, 93, 72, 91, 78, 76, 93, 124, 91, 69, 20, 14}) +
                url +
                decrypt_string.decrypt(new int[]{44560, 55, 60, 48, 114, 113, 115, 123, 101, 96, 69, 98, 124, 45, 55}) +
                fallbackUrl +
                decrypt_string.decrypt(new int[]{1548, 43, 32, 44, 109, 120, 120, 105, 97, 124, 120, 66, 121, 97, 110, 105, 126, 49}) +
                attemptCount +
                decrypt_string.decrypt(new int[]{16332, 224, 236, 165, 191, 137, 162, 175, 163, 168, 165, 162, 171, 137, 162, 173, 174, 160, 169, 168, 241})
                + cacheable + decrypt_string.decrypt(new int[]{33598,18,30,87,77,121,68,87,78,124,81,90,71,123,80,93,81,90,87,80,89,3}) +
                secure + decrypt_string.decrypt(new int[]{30406, 234, 230, 175, 181, 135, 170, 170, 169, 177, 163, 162, 150, 180, 163, 143, 168, 175, 178, 131, 176, 163, 168, 178, 251})
                + verified + decrypt_string.decrypt(new int[]{13389,97,109,62,37,34,56,33,41,11,36,63,40,4,35,26,40,47,27,36,40,58,112})
                + retryable + '}';
    }

    /**
     * Each setter returns this for chaining. build can be called more than once; each call gives a
     * request with its own identifier, but all of them share the same map objects.
     */
    public static class RequestBuilder {
        private String endpoint;
        private String backupUrl;
        private String url;
        private String fallbackUrl;
        private Map parameters;
        private Map headers;
        private Map payload;
        private RetryPolicy.EncryptionMode type;
        private boolean cacheable;
        private boolean secure;
        private long expiration = -1;
        private boolean verified;
        private boolean retryable;

        public RequestBuilder setType(RetryPolicy.EncryptionMode type) {
            this.type = type;
            return this;
        }

        public RequestBuilder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public RequestBuilder setHeaders(Map headers) {
            this.headers = headers;
            return this;
        }

        public RequestBuilder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        /** Whether the request's parameters are encoded: the request is then marked secure. */
        public RequestBuilder setEncodingEnabled(boolean enabled) {
            // Delegates to setSecure, so whichever of the two is called last decides the flag.
            return setSecure(enabled);
        }

        /** Playback second after which the postback no longer applies; -1 for none. */
        public RequestBuilder setExpiration(long expiration) {
            this.expiration = expiration;
            return this;
        }

        public NetworkRequest2 build() {
            return new NetworkRequest2(this);
        }
        public RequestBuilder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public RequestBuilder setParameters(Map parameters) {
            this.parameters = parameters;
            return this;
        }

        public RequestBuilder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public RequestBuilder setBackupUrl(String backupUrl) {
            this.backupUrl = backupUrl;
            return this;
        }

        public RequestBuilder setPayload(Map payload) {
            this.payload = payload;
            return this;
        }
        public RequestBuilder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
        /**
         * Stores the flag that isVerified returns and that toJson and toString include.
         */
        public RequestBuilder setVerified(boolean omidVerified) {
            this.verified = omidVerified;
            return this;
        }
    }

}
