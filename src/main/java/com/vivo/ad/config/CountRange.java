/*
 * Reads a minimum and a maximum count from a JSON object, each defaulting to 0 when its key is
 * absent. The two values are read independently, with no ordering enforced between them.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CountRange implements Serializable {
    private int minCount = 0;
    private int maxCount = 0;
    
    public CountRange(JSONObject data) {
        minCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61428, 144, 157, 135, 132, 152, 149, 141, 176,
                129, 134, 149, 128, 157, 155, 154}), data, 0);
        maxCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11691, 216, 195, 196, 220, 254, 219, 255, 194,
                198, 206}), data, 0);
    }
    
    public int getMinCount() {
        return minCount;
    }
    
    public int getMaxCount() {
        return maxCount;
    }
}
