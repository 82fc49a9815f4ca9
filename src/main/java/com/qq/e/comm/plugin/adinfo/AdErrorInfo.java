/*
 * Holds an ad error code plus optional text fields and a sub-code, built either from plain
 * arguments or from a JSON object; hasError reports whether anything beyond the code was supplied.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class AdErrorInfo {
    public final int errorCode;
    public final String message;
    public final String description;
    public final String tip;
    public final String detail;
    public final Integer subCode;

    public AdErrorInfo(int errorCode) {
        this(errorCode, null, null);
    }

    public AdErrorInfo(int errorCode, String message, String description) {
        this.errorCode = errorCode;
        this.message = message;
        this.description = description;
        this.tip = null;
        this.detail = null;
        this.subCode = null;
    }

    /**
     * A null json is treated as empty, so every text field becomes "" (the optString fallback) and
     * subCode stays null; the other constructors leave the text fields null instead.
     */
    public AdErrorInfo(int errorCode, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        this.errorCode = errorCode;
        this.message = json.optString(decrypt_string.decrypt(new int[]{36760, 251, 244, 241, 251, 243, 241, 252}));
        this.description = json.optString(decrypt_string.decrypt(new int[]{39544, 28, 11, 12, 20, 17, 22, 19}));
        this.tip = json.optString(decrypt_string.decrypt(new int[]{21603, 5, 14, 0, 19, 11, 12, 13, 6}));
        this.detail = json.optString(decrypt_string.decrypt(new int[]{19221, 98, 109, 74, 102, 118, 125, 112, 120, 112, 74, 113, 102, 97, 121, 124, 123, 126}));
        String key = decrypt_string.decrypt(new int[]{47888, 103, 104, 79, 99, 115, 120, 117, 125, 117, 79, 117, 98, 98, 127, 98});
        // has() keeps an absent key distinct from a sent 0; a present but non-numeric value still
        // gives 0.
        this.subCode = json.has(key) ? Integer.valueOf(json.optInt(key)) : null;
    }

    public boolean hasError() {
        // TextUtils.isEmpty treats null and "" alike, so an error built from a null or empty JSON,
        // or from the code-only constructor, reports false.
        return this.subCode != null || !TextUtils.isEmpty(this.detail);
    }
}
