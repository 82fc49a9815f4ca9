/*
 * Reads a status flag, a heading and a content string from JSON, with status defaulting to 0 when
 * absent.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TextInfo implements Serializable {
    private int status;
    private String heading;
    private String content;
    
    public TextInfo(JSONObject data) {
        status = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{29360, 217, 195, 255, 198, 213, 194, 214, 220,
                223, 199}), data, 0);
        heading = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{20124, 254, 251, 223, 243, 240, 243, 238}),
                data);
        content = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{50930, 135, 128, 158}), data);
    }
    
    public String getHeading() {
        return heading;
    }
    
    public String getContent() {
        return content;
    }
    
    /**
     * Only a status of exactly 1 enables the text; 0, 2 or a missing key all report false.
     */
    public boolean isEnabled() {
        return status == 1;
    }
}
