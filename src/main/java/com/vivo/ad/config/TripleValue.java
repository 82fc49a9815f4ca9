/*
 * Reads three ints from a JSON object into public fields, using the webview package's
 * JsonParserUtil rather than the jsonparser one used elsewhere. Because the fields are public and
 * mutable, callers read and may overwrite them directly.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TripleValue implements Serializable {
    public int primary;
    public int secondary;
    public int tertiary;
    
    public TripleValue(JSONObject data) {
        String primaryKey = decrypt_string.decrypt(new int[]{20735, 156, 144, 145, 153, 150, 152, 172, 156, 154, 145,
                154});
        String secondaryKey = decrypt_string.decrypt(new int[]{30783, 76, 87, 80, 72, 107, 80, 79, 92, 94, 77, 91, 107,
                86, 82, 90, 76});
        String theriaryKey = decrypt_string.decrypt(new int[]{34054, 98, 99, 118, 103, 116, 114, 115, 116, 99, 82, 111,
                107, 99, 117});
        try {
            primary = JsonParserUtil.getInt(primaryKey, data);
            secondary = JsonParserUtil.getInt(secondaryKey, data);
            tertiary = JsonParserUtil.getInt(theriaryKey, data);
        } catch (Exception e) {
            // values after a failed read keep their defaults
        }
    }
}
