/*
 * Holds two URL strings, url and backupUrl, that can be built from a parsed response node or from
 * JSON and written back to JSON. fromResponse takes url from a node attribute and backupUrl from
 * the node value. It rejects a null node or sdk, and on any later error it logs, reports to the
 * event tracker and returns null. equals and hashCode treat null fields as equal only to null.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class ResponseUrls implements JsonSerializable {
    private final String backupUrl;
    private final String url;

    /**
     * Returns null rather than throwing when reading the node fails; only null arguments raise
     * IllegalArgumentException.
     */
    public static ResponseUrls fromResponse(ResponseNode node, SdkCore sdk) {
        Throwable error;
        if (node == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{50625, 143, 174, 225, 175, 174, 165, 164, 225, 178, 177, 164, 162, 168, 167, 168, 164, 165, 239}));
        } else if (sdk != null) {
            try {
                Map<String, String> attrs = node.getAttributes();
                // Constructor order is (url, backupUrl): the attribute lookup becomes url and the
                // node value becomes backupUrl. A missing attribute gives a null url, not an
                // error.
                return new ResponseUrls(attrs.get(decrypt_string.decrypt(new int[]{38939, 122, 107, 114, 93, 105, 122, 118, 126, 108, 116, 105, 112})), node.getValue());
            } catch (Throwable e) {
                error = e;
            }
        } else {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{50186, 68, 101, 42, 121, 110, 97, 42, 121, 122, 111, 105, 99, 108, 99, 111, 110, 36}));
        }
        sdk.getLogger();
        String tag = decrypt_string.decrypt(new int[]{20841, 63, 8, 26, 29, 35, 8, 31, 8, 58, 10, 27, 0, 25, 29, 59, 12, 26, 6, 28, 27, 10, 12});
        if (Logger2.isDebugEnabled()) {
            sdk.getLogger().logErrorWithThrowable(tag, decrypt_string.decrypt(new int[]{22579, 118, 65, 65, 92, 65, 19, 92, 80, 80, 70, 65, 65, 86, 87, 19, 68, 91, 90, 95, 86, 19, 90, 93, 90, 71, 90, 82, 95, 90, 73, 90, 93, 84}), error);
        }
        // The error is always tracked, while the log line above depends on debug logging.
        sdk.getEventTracker().trackError(tag, error);
        return null;
    }

    /**
     * A null object yields null; each missing key yields a null field through the getString
     * default.
     */
    public static ResponseUrls fromJson(JSONObject json, SdkCore sdk) {
        if (json == null) {
            return null;
        }
        return new ResponseUrls(JsonUtils.getString(json, decrypt_string.decrypt(new int[]{46698, 11, 26, 3, 53, 12, 24, 11, 7, 15, 29, 5, 24, 1}), null), JsonUtils.getString(json, decrypt_string.decrypt(new int[]{14774, 220, 215, 192, 215, 197, 213, 196, 223, 198, 194, 233, 196, 211, 197, 217, 195, 196, 213, 211, 233, 195, 196, 218}), null));
    }

    private ResponseUrls(String url, String backupUrl) {
        this.url = url;
        this.backupUrl = backupUrl;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        JsonUtils.putString(jsonObj, decrypt_string.decrypt(new int[]{28535, 22, 7, 30, 40, 17, 5, 22, 26, 18, 0, 24, 5, 28}), this.url);
        JsonUtils.putString(jsonObj, decrypt_string.decrypt(new int[]{43491, 137, 130, 149, 130, 144, 128, 145, 138, 147, 151, 188, 145, 134, 144, 140, 150, 145, 128, 134, 188, 150, 145, 143}), this.backupUrl);
        return jsonObj;
    }

    public String getUrl() {
        return this.url;
    }

    public String getBackupUrl() {
        return this.backupUrl;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResponseUrls that = (ResponseUrls) o;
        // Null-safe comparison: two null urls match, and a null url never matches a non-null one.
        if (this.url != null) {
            if (!this.url.equals(that.url)) {
                return false;
            }
        } else if (that.url != null) {
            return false;
        }
        // The same null-safe rule for backupUrl decides the result once the urls match.
        if (this.backupUrl != null) {
            result = this.backupUrl.equals(that.backupUrl);
        } else {
            if (that.backupUrl != null) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines both fields as 31*h(url)+h(backupUrl), counting a null field as 0, so equal
        // objects hash equally; with both fields null the hash is 0.
        return ((this.url != null ? this.url.hashCode() : 0) * 31) + (this.backupUrl != null ? this.backupUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder(decrypt_string.decrypt(new int[]{62425, 143, 184, 170, 173, 147, 184, 175, 184, 138, 186, 171, 176, 169, 173, 139, 188, 170, 182, 172, 171, 186, 188, 162, 184, 169, 176, 159, 171, 184, 180, 188, 174, 182, 171, 178, 228, 254})).append(this.url).append(decrypt_string.decrypt(new int[]{12409, 94, 85, 89, 19, 24, 15, 24, 10, 26, 11, 16, 9, 13, 43, 28, 10, 22, 12, 11, 26, 28, 44, 11, 21, 68, 94})).append(this.backupUrl).append(decrypt_string.decrypt(new int[]{51499, 12, 86}));
        return append.toString();
    }
}
