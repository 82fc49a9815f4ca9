/*
 * Parses a response JSON string by checking which of two encoded object keys it contains. It hands
 * the same string to a token parser or an id-token parser and returns that parser as the result.
 * setValue simply forwards to parseResponse.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTypeParser implements FluentStringSetter {

    private static final String TAG = "zzais";

    @Override
    public FluentStringSetter setValue(String jsonString) throws AuthInternalException {
        return this.parseResponse(jsonString);
    }

    public String getResult() {
        return null;
    }

    public ResponseTypeParser parseResponse(String responseJsonString) throws AuthInternalException {
        try {
            JSONObject json = new JSONObject(responseJsonString);
            // Delegate to the parser matching the object present in the response.
            if (json.optJSONObject(decrypt_string.decrypt(new int[]{42965, 165, 189, 186, 187, 176, 134, 176, 166, 166, 188, 186, 187, 156, 187, 179, 186})) != null) {
                // The first key is checked first, so a response holding both objects goes to
                // TokenResponseParser and the second check never runs.
                return (TokenResponseParser) new TokenResponseParser().setValue(responseJsonString);
            }
            if (json.optJSONObject(decrypt_string.decrypt(new int[]{469, 161, 186, 161, 165, 134, 176, 166, 166, 188, 186, 187, 156, 187, 179, 186})) != null) {
                return (IdTokenResponseParser) new IdTokenResponseParser().setValue(responseJsonString);
            }
            // When neither object is present, this IllegalArgumentException is not one of the
            // caught types, so it reaches the caller unwrapped.
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{57425, 28, 56, 34, 34, 56, 63, 54, 113, 33, 57, 62, 63, 52, 2, 52, 34, 34, 56, 62, 63, 24, 63, 55, 62, 113, 62, 35, 113, 37, 62, 37, 33, 2, 52, 34, 34, 56, 62, 63, 24, 63, 55, 62, 127}));
        } catch (JSONException | NullPointerException e) {
            // Malformed JSON, or a null pointer during parsing, is converted by
            // JsonUtils2.wrapParseError using the tag and the raw input, and the exception it
            // returns is thrown.
            throw JsonUtils2.wrapParseError(e, TAG, responseJsonString);
        }
    }
}
