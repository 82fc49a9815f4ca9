/*
 * Gives response parsers a common entry point. parse rejects null input with code 402123, and
 * otherwise hands the object to the subclass's parseBody.
 */
package com.vivo.mobilead.parser;

import com.common.decrypt_string;
import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseParser extends ResponseParser {

    public Object parse(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject == null) {
            throw new RequestException(402123, decrypt_string.decrypt(new int[]{17583, 75790, 74662, 118616, 76013, 74207, 75713}));
        }

        return parseBody(jsonObject);
    }

    /**
     * Implementations read the response code and either return their result or throw
     * RequestException.
     */
    protected abstract Object parseBody(JSONObject jsonObject) throws RequestException, JSONException;

}
