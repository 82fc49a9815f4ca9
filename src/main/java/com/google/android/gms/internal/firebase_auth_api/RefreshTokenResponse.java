/*
 * Parses a token-refresh JSON body into an id token, a refresh token and an expiry. setValue
 * passes the body to parseJson, which overwrites all three fields on this instance and returns it,
 * so the getters are meaningful only after setValue. JSON and null-pointer failures are rethrown
 * as the AuthInternalException that JsonUtils2 builds.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed token-refresh response. setValue fills this instance and returns it.
 */
public class RefreshTokenResponse
        implements FluentStringSetter {

    /**
     * Labels parse failures passed to the error wrapper.
     */
    private static final String TAG = "zzaiq";

    private String idToken;

    private String refreshToken;

    private long expiresIn;

    public final long getExpiresIn() {
        return this.expiresIn;
    }

    @Override
    public final FluentStringSetter setValue(String jsonString) throws AuthInternalException {
        return this.parseJson(jsonString);
    }

    /**
     * The null default combined with emptyToNull means a missing or empty string field becomes
     * null. The expiry is 0 when it is absent.
     */
    private final RefreshTokenResponse parseJson(String responseJsonString) throws AuthInternalException {
        JSONObject json;
        try {
            json = new JSONObject(responseJsonString);
            idToken = Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{48125, 148, 153, 169, 146, 150, 152, 147}), null));
            // Read and discarded, so these two lines leave the instance unchanged.
            Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{39062, 242, 255, 229, 230, 250, 247, 239, 216, 247, 251, 243}), null));
            Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{58575, 170, 162, 174, 166, 163}), null));
            refreshToken = Strings.emptyToNull(json.optString(decrypt_string.decrypt(new int[]{6342, 180, 163, 160, 180, 163, 181, 174, 146, 169, 173, 163, 168}), null));
            // A numeric string such as "3600" is coerced to 3600.
            expiresIn = json.optLong(decrypt_string.decrypt(new int[]{52937, 172, 177, 185, 160, 187, 172, 186, 128, 167}), 0L);
        } catch (JSONException | NullPointerException e) {
            // The wrapper builds the exception and this line throws it.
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
}
