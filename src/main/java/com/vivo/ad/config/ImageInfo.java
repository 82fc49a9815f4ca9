/*
 * Reads an image's URL, text and pixel size from a JSON object.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ImageInfo implements Serializable {
    private int width;
    private int height;
    private String url;
    private String text;
    
    public ImageInfo(JSONObject data) {
        url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{54442, 207, 196, 222, 216, 211}), data);
        // Width and height default to -1 when absent, so callers can tell a missing size from a
        // zero one. url and text come straight from the parser.
        width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3405, 44, 46, 57, 36, 59, 40, 25, 36, 32, 40}),
                data, -1);
        text = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{42688, 165, 161, 179, 185, 144, 172, 161, 185,
                161, 162, 172, 165}), data);
        height = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{64046, 65, 92, 71, 75, 64, 90, 79, 90, 71, 65,
                64, 122, 87, 94, 75}), data, -1);
    }
    
    public int getWidth() {
        return width;
    }
    
    public String getText() {
        return text;
    }
    
    public String getUrl() {
        return url;
    }
    
    public int getHeight() {
        return height;
    }
}
