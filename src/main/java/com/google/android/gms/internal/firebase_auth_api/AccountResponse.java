/*
 * Parses one JSON response body into an id token, a refresh token, an email, an expiry and a user
 * list, and exposes them through getters. The public setValue passes the body to parseJson, which
 * fills the fields of this same instance and returns it. The getters therefore show parsed values
 * only once setValue has run. Malformed input is reported as an AuthInternalException built by
 * JsonUtils2.wrapParseError.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed account response. The fields stay at their defaults until setValue has parsed a
 * body.
 */
public class AccountResponse implements FluentStringSetter {

    /**
     * Passed to the parse-error wrapper together with the raw body.
     */
    private static final String TAG = "zzail";

    private String idToken;

    private String refreshToken;

    private long expiresIn;

    private String email;

    private UserList users;

    public final long getExpiresIn() {
        return this.expiresIn;
    }

    @Override
    public final FluentStringSetter setValue(String jsonString) throws AuthInternalException {
        // Returns this instance, so callers cast back to AccountResponse to use the getters. A
        // second call reassigns every stored field from the new body instead of merging with the
        // old one.
        return this.parseJson(jsonString);
    }

    /**
     * A missing or empty string field becomes null, and a missing expiry becomes 0. Some keys are
     * read without their values being stored.
     */
    private final AccountResponse parseJson(String responseJsonString) throws AuthInternalException {
        JSONObject json;
        try {
            json = new JSONObject(responseJsonString);
            // optString without a default yields "" for an absent key, which emptyToNull then
            // turns into null.
            idToken = Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{64290, 71, 79, 67, 75, 78})));
            Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{27949, 93, 76, 94, 94, 90, 66, 95, 73, 101, 76, 94, 69})));
            json.optBoolean(decrypt_string.decrypt(new int[]{48429, 72, 64, 76, 68, 65, 123, 72, 95, 68, 75, 68, 72, 73}), false);
            Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{37431, 83, 94, 68, 71, 91, 86, 78, 121, 86, 90, 82})));
            Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{22742, 166, 190, 185, 162, 185, 131, 164, 186})));
            // optJSONArray yields null when the key is absent or holds a non-array value, and that
            // result goes to UserList.fromJsonArray unchanged.
            this.users = UserList.fromJsonArray(json.optJSONArray(decrypt_string.decrypt(new int[]{11148, 252, 254, 227, 250, 229, 232, 233, 254, 217, 255, 233, 254, 197, 226, 234, 227})));
            refreshToken = Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{47011, 202, 199, 247, 204, 200, 198, 205})));
            email = Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{12255, 173, 186, 185, 173, 186, 172, 183, 139, 176, 180, 186, 177})));
            // optLong also coerces numeric strings, so "3600" gives 3600.
            expiresIn = json.optLong(decrypt_string.decrypt(new int[]{36700, 57, 36, 44, 53, 46, 57, 47, 21, 50}), 0L);
        } catch (JSONException | NullPointerException e) {
            // wrapParseError returns the exception instead of throwing it, so this throw is what
            // ends the method.
            throw JsonUtils2.wrapParseError(e, TAG, responseJsonString);
        }
        return this;
    }

    public final String getIdToken() {
        return this.idToken;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getEmail() {
        return email;
    }

    /**
     * Returns null rather than an empty list when no user list was stored.
     */
    public final List<UserRecord> getUsers() {
        return users != null ? this.users.getUsers() : null;
    }
}
