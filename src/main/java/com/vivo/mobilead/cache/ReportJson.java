/*
 * Collects four string fields for one report entry and turns them into a JSONObject on request.
 * value and extra start at a fixed default, while type and name start as null.
 */
package com.vivo.mobilead.cache;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class ReportJson {
    private String type;
    private String name;
    private String value = decrypt_string.decrypt(new int[]{11507});
    private String extra = decrypt_string.decrypt(new int[]{11507});

    public void setValue(String value) {
        this.value = value;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }


    public JSONObject toJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            // In org.json, put with a null value removes the key, so an unset type or name is
            // simply absent from the output.
            jsonObject.put(decrypt_string.decrypt(new int[]{21740, 159, 131, 153, 158, 143, 137}), type);
            jsonObject.put(decrypt_string.decrypt(new int[]{17148, 143, 136, 157, 136, 137, 143}), name);
            jsonObject.put(decrypt_string.decrypt(new int[]{17223, 36, 40, 35, 34}), value);
            jsonObject.put(decrypt_string.decrypt(new int[]{19696, 130, 149, 145, 131, 159, 158}), extra);
            return jsonObject;
        } catch (Exception e){
            VADLog.e(decrypt_string.decrypt(new int[]{4159, 109, 90, 79, 80, 77, 75, 111, 94, 77, 94, 82}),decrypt_string.decrypt(new int[]{23849, 93, 70, 99, 90, 70, 71, 102, 75, 67, 76, 74, 93, 9, 99, 122, 102, 103, 108, 81, 74, 76, 89, 93, 64, 70, 71, 9, 19, 9}) + e);
        }
        return null;
    }
}
