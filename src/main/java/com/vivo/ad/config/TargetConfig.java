/*
 * Parses a target entry with a key, a type and a title. For type 2 it also turns a list of color
 * strings into color ints through ColorUtils2.parseColor.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils2;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class TargetConfig implements Serializable {
    private int key;
    private int type;
    private String title;
    private int[] codes;
    
    public TargetConfig(JSONObject data) {
        key = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61871, 219, 214, 223, 202}), data);
        type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61637, 177, 164, 183, 162, 160, 177, 145, 188,
                181, 160}), data);
        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{35369, 92, 91, 69}), data);
        // codes stays null unless type is 2 and the string array is non-empty, or unless setCodes
        // supplies it later.
        if (type == 2) {
            List<String> originColorList = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{62865, 246,
                    227, 240, 245, 248, 244, 255, 229, 226}), data);
            if (originColorList != null && !originColorList.isEmpty()) {
                codes = new int[originColorList.size()];
                int index = 0;
                // index advances in step with the list, so codes[i] holds the parsed color of the
                // i-th string. For example, three strings give a three-element array in the same
                // order.
                for(String code : originColorList) {
                    codes[index] = ColorUtils2.parseColor(code);
                    index++;
                }
            }
        }
    }
    
    public int[] getCodes() {
        return codes;
    }
    
    public int getType() {
        return type;
    }
    
    public int getKey() {
        return key;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setCodes(int[] codes) {
        this.codes = codes;
    }
}
