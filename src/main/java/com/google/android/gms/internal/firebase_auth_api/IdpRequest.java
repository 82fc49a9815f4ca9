/*
 * Builds the JSON body of a sign-in request for an identity provider. create checks the access
 * token and passes a fixed encoded request URI to the private constructor. The constructor
 * requires that URI, the session id and the provider id to be non-empty. toJson always writes the
 * session id, the provider id and a constant 1. It adds a nested token object only when an access
 * token is present, and embeds a pending credential in that object if setPendingCredential was
 * called before serializing.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdpRequest implements JsonSerializable {

    private final String requestUri;
    private final String sessionId;
    private final String providerId;

    private final String oauthAccessToken;
    private final String idToken;
    private final String oauthIdToken;
    private final String oauthTokenSecret;

    private final String nonce;

    /**
     * This field is neither final nor a constructor argument, so it stays null unless
     * setPendingCredential is called before toJson.
     */
    private SignatureHashPayload pendingCredential;

    public static IdpRequest create(
            String sessionId,
            String providerId,
            String oauthAccessToken,
            String idToken,
            String oauthIdToken,
            String oauthTokenSecret,
            String nonce) {
        // checkNotEmpty throws on a null or empty access token, and create is the only caller of
        // the private constructor, so every instance has an access token and toJson always writes
        // the nested token object.
        Preconditions.checkNotEmpty(oauthAccessToken);

        return new IdpRequest(
                decrypt_string.decrypt(new int[]{37104, 128, 152, 159, 158, 149}),
                sessionId,
                providerId,
                oauthAccessToken,
                idToken,
                oauthIdToken,
                oauthTokenSecret,
                nonce);
    }

    private IdpRequest(
            String requestUri,
            String sessionId,
            String providerId,
            String oauthAccessToken,
            String idToken,
            String oauthIdToken,
            String oauthTokenSecret,
            String nonce) {
        this.requestUri = Preconditions.checkNotEmpty(requestUri);
        this.sessionId = Preconditions.checkNotEmpty(sessionId);
        this.providerId = Preconditions.checkNotEmpty(providerId);

        this.oauthAccessToken = oauthAccessToken;
        this.idToken = idToken;
        this.oauthIdToken = oauthIdToken;
        this.oauthTokenSecret = oauthTokenSecret;

        this.nonce = nonce;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{23194, 247, 252, 251, 202, 255, 244, 254, 243, 244, 253, 217, 232, 255, 254, 255, 244, 238, 243, 251, 246}), this.sessionId);
        json.put(decrypt_string.decrypt(new int[]{29804, 1, 10, 13, 41, 2, 30, 3, 0, 0, 1, 9, 2, 24, 37, 8}), this.providerId);
        requestUri.hashCode();
        // Writes the integer 1 under an encoded key on every request, regardless of the field
        // values.
        json.put(decrypt_string.decrypt(new int[]{33932, 225, 234, 237, 220, 254, 227, 250, 229, 232, 233, 254}), 1);
        if (this.oauthAccessToken != null) {
            JSONObject oauthTokenJson = new JSONObject();
            oauthTokenJson.put(decrypt_string.decrypt(new int[]{41476, 116, 108, 107, 106, 97, 74, 113, 105, 102, 97, 118}), this.oauthAccessToken);

            // TextUtils.isEmpty treats null and "" alike, so an empty id token or secret is left
            // out. The nonce check below tests only for null, so an empty nonce still goes through
            // putField.
            if (!TextUtils.isEmpty(this.oauthIdToken)) {
                oauthTokenJson.put(decrypt_string.decrypt(new int[]{18409, 155, 140, 138, 136, 153, 157, 138, 129, 136, 189, 134, 130, 140, 135}), this.oauthIdToken);
            }
            if (!TextUtils.isEmpty(this.oauthTokenSecret)) {
                oauthTokenJson.put(decrypt_string.decrypt(new int[]{23120, 32, 60, 49, 41, 25, 62, 36, 53, 55, 34, 57, 36, 41, 4, 63, 59, 53, 62}), this.oauthTokenSecret);
            }
            if (this.nonce != null) {
                JsonUtils2.putField(oauthTokenJson, decrypt_string.decrypt(new int[]{32047, 76, 78, 95, 91, 76, 71, 78, 125, 74, 92, 95, 64, 65, 92, 74}), this.nonce);
            } else {
                // When there is no nonce, JsonUtils2.putDefaults is called on the nested object
                // instead of writing a nonce entry.
                JsonUtils2.putDefaults(oauthTokenJson);
            }
            if (this.pendingCredential != null) {
                JSONObject pendingCredJson = this.pendingCredential.toJson();
                oauthTokenJson.put(decrypt_string.decrypt(new int[]{48920, 121, 109, 108, 119, 74, 125, 108, 106, 113, 125, 110, 121, 116, 81, 118, 126, 119}), pendingCredJson);
            }

            // The nested object is attached only after all its optional entries are added, under
            // its own encoded key on the outer object.
            json.put(decrypt_string.decrypt(new int[]{65054, 110, 118, 113, 112, 123, 77, 119, 121, 112, 87, 112, 87, 112, 120, 113}), oauthTokenJson);
        }
        return json.toString();
    }

    public void setPendingCredential(SignatureHashPayload pendingCredential) {
        this.pendingCredential = pendingCredential;
    }

    public String getIdToken() {
        return this.idToken;
    }
}
