/*
 * Groups two optional nested parts of an ad read from one JSON object: an item container and an
 * extra ad material. Each is built only when its key yields an object, so either getter may return
 * null.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class MaterialGroup implements Serializable {
    private ItemContainer material;
    private AdMaterial extraMaterial;

    /**
     * The two parts are read independently, so a missing one does not stop the other from being
     * built.
     */
    public MaterialGroup(JSONObject jsonObject) {
        JSONObject mat = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{16887, 146, 148, 152, 153, 180, 155, 158, 148, 156, 180, 152, 153, 145, 158, 144}), jsonObject);
        if (mat != null) {
            material = new ItemContainer(mat);
        }
        JSONObject ext = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{64391, 245, 238, 244, 236, 196, 235, 238, 228, 236, 196, 232, 233, 227, 238, 243, 238, 232, 233}), jsonObject);
        if (ext != null) {
            extraMaterial = new AdMaterial(ext);
        }
    }

    public ItemContainer getMaterial() {
        return material;
    }

    public AdMaterial getExtraMaterial() {
        return extraMaterial;
    }
}
