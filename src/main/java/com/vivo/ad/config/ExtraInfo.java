/*
 * Parses a numeric code, with an explicit default of 0, and a message string from a JSON object;
 * neither has a setter.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ExtraInfo implements Serializable {
    private Integer code;
    private String message;
    /**
     * Public and not assigned in this class, so it starts false and only outside code can change
     * it.
     */
    public boolean enabled;

    public ExtraInfo(JSONObject json) {
        this.code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3437, 30, 14, 31, 8, 8, 3, 34, 31, 4, 8, 3, 25, 12, 25, 4, 2, 3}), json, 0);
        this.message = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{35356, 117, 114, 104, 121, 110, 125, 127, 104, 73, 110, 112}), json);
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getCode() {
        return this.code;
    }
}
