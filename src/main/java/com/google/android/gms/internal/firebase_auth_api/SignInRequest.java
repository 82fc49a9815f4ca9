/*
 * Holds either email/password sign-in fields or only an id token, and serializes them as JSON.
 * toJson writes each non-null field under its encoded key. An instance made with the one-argument
 * constructor therefore emits at most the id token, plus whatever the display-name fallback adds.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignInRequest implements JsonSerializable {

    private String password;
    private String email;
    private String idToken;
    private String tenantId;
    private String displayName;

    // The third argument is accepted but not used.
    public SignInRequest(String email, String password, String unused, String idToken, String displayName, String tenantId) {
        // Email and password must be non-empty, and checkNotEmpty throws otherwise. The id token,
        // display name and tenant id may be null and are then omitted from the JSON.
        this.email = Preconditions.checkNotEmpty(email);
        this.password = Preconditions.checkNotEmpty(password);
        this.idToken = idToken;
        this.displayName = displayName;
        this.tenantId = tenantId;
    }

    /**
     * Leaves email and password null, so toJson skips both keys.
     */
    public SignInRequest(String idToken) {
        this.idToken = idToken;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.email != null) {
            json.put(decrypt_string.decrypt(new int[]{33267, 150, 158, 146, 154, 159}), this.email);
        }
        if (this.password != null) {
            json.put(decrypt_string.decrypt(new int[]{616, 24, 9, 27, 27, 31, 7, 26, 12}), this.password);
        }
        if (this.idToken != null) {
            json.put(decrypt_string.decrypt(new int[]{823, 67, 82, 89, 86, 89, 67, 126, 83}), this.idToken);
        }
        // Unlike the other fields, a missing display name is not simply skipped:
        // JsonUtils2.putDefaults is called on the object instead.
        if (this.displayName != null) {
            JsonUtils2.putField(json, decrypt_string.decrypt(new int[]{59385, 154, 152, 137, 141, 154, 145, 152, 171, 156, 138, 137, 150, 151, 138, 156}), this.displayName);
        } else {
            JsonUtils2.putDefaults(json);
        }
        if (this.tenantId != null) {
            json.put(decrypt_string.decrypt(new int[]{15766, 255, 242, 194, 249, 253, 243, 248}), this.tenantId);
        }
        return json.toString();
    }
}
