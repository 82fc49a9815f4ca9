/*
 * Reads a start, an end and a step from a JSON object into three ints that only the getters
 * expose. The values are taken as given, with no check that start comes before end or that step is
 * positive.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RangeInfo implements Serializable {
    private int rangeStart;
    private int rangeEnd;
    private int rangeStep;
    
    public RangeInfo(JSONObject data) {
        rangeStart = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{53073, 37, 40, 33, 52}), data);
        rangeEnd = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{25800, 184, 186, 161, 167, 186, 161, 188,
                177}), data);
        rangeStep = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{4057, 184, 186, 173, 176, 182, 183}), data);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61621, 209, 217, 244, 214, 193, 220, 218, 219}), data,
                -1);
    }
    
    public int getRangeStep() {
        return rangeStep;
    }
    
    public int getRangeEnd() {
        return rangeEnd;
    }
    
    public int getRangeStart() {
        return rangeStart;
    }
}
