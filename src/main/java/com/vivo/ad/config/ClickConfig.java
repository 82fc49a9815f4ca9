/*
 * Holds two click offsets and a width and height threshold, each read from JSON under a decoded
 * key. The getters only return the stored values.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ClickConfig implements Serializable {
    private int heightThreshold;
    private int offsetX;
    private int offsetY;
    private int widthThreshold;

    public ClickConfig(JSONObject json) {
        this.offsetX = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{21755, 142, 136, 158, 159, 175, 146, 150, 158, 136}), json, 0);
        this.offsetY = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{16078, 173, 161, 160, 168, 167, 169, 154, 167, 163, 171, 189}), json, 0);
        // The two thresholds share a default of 5 while the offsets default to 0. A reply with
        // none of these keys therefore gives offsets (0, 0) and thresholds of 5 by 5.
        this.widthThreshold = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13542, 150, 137, 150, 179, 150, 167, 150, 150, 131, 135, 138, 178, 143, 139, 131}), json, 5);
        this.heightThreshold = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{64243, 156, 131, 150, 157, 176, 156, 134, 157, 135, 151, 156, 132, 157, 167, 154, 158, 150}), json, 5);
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public int getHeightThreshold() {
        return this.heightThreshold;
    }

    public int getWidthThreshold() {
        return this.widthThreshold;
    }

    public int getOffsetX() {
        return this.offsetX;
    }
}
