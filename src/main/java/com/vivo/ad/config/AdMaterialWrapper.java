/*
 * Reads a numeric type from JSON and uses it to parse one nested object into exactly one of three
 * material holders. Type 1 fills videoMaterial, types 2 to 5 fill imageMaterial (which also
 * receives the type), and type 6 fills textMaterial. Any other value leaves all three null.
 * getMaterial uses the same mapping to return the filled holder as an AdSettings.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMaterialWrapper implements Serializable {
    private AdRequestConfig imageMaterial;
    private AdVideoConfig textMaterial;
    private int type;
    private AdNativeInfo videoMaterial;

    public AdMaterialWrapper(JSONObject json) {
        // The type defaults to 0 when the key is missing, and 0 matches no branch in
        // parseMaterial.
        this.type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11927, 229, 242, 224, 246, 229, 243, 195, 238, 231, 242}), json, 0);
        parseMaterial(json);
    }

    private void parseMaterial(JSONObject json) {
        int i = this.type;
        if (i == 1) {
            this.videoMaterial = new AdNativeInfo(JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{40968, 107, 100, 97, 107, 99, 71, 102, 100, 113, 65, 102, 110, 103}), json));
        } else if (i == 2 || i == 3 || i == 4 || i == 5) {
            this.imageMaterial = new AdRequestConfig(JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{39537, 3, 20, 6, 16, 3, 21, 34, 5, 8, 29, 20, 56, 31, 23, 30}), json), this.type);
        } else if (i == 6) {
            this.textMaterial = new AdVideoConfig(JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{1866, 46, 47, 47, 58, 9, 60, 57, 3, 36, 57, 58, 35, 56, 47, 3, 36, 44, 37}), json));
        }
    }

    /**
     * Values outside 0..6 are reported as 0. For example, a stored 9 returns 0 here, while
     * getMaterial still sees the raw 9 and returns null.
     */
    public int getType() {
        int i = this.type;
        if (i < 0 || i > 6) {
            return 0;
        }
        return i;
    }

    /**
     * Changing the type does not reparse the JSON, so getMaterial then picks the holder for the
     * new type, which stays null if a different one was filled.
     */
    public void setType(int type) {
        this.type = type;
    }

    public AdSettings getMaterial() {
        int i = this.type;
        if (i == 1) {
            return this.videoMaterial;
        }
        if (i == 2 || i == 3 || i == 4 || i == 5) {
            return this.imageMaterial;
        }
        if (i != 6) {
            return null;
        }
        return this.textMaterial;
    }
}
