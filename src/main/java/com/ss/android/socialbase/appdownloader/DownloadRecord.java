/*
 * Holds one downloaded item's URL, title, file path, package name and version code, and converts
 * it to and from JSON. toJsonString and toJsonObject both go through fillJsonObject, which writes
 * the fields in a fixed order. fromJsonString parses a string into a new record, using -1 for an
 * unknown version code.
 */
package com.ss.android.socialbase.appdownloader;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadRecord {
    public String url;
    public String title;
    public String filePath;
    public String packageName;
    /**
     * -1 marks an unknown version; fromJsonString also sets it when the stored value is missing or
     * empty.
     */
    public int versionCode = -1;


    public String toJsonString() {
        return toJsonObject().toString();
    }

    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        fillJsonObject(jo);
        return jo;
    }

    // Stops at the first field that cannot be written.
    public void fillJsonObject(JSONObject jo) {
        // A null target writes nothing. Keys go in the order url, versionCode, title, filePath,
        // packageName, so a failure on one leaves only the keys before it in the object.
        if (jo == null) {
            return;
        }

        try {
            jo.put(decrypt_string.decrypt(new int[]{22436, 197, 204, 251, 212, 200, 197, 202, 251, 208, 221, 212, 193}), url);
        } catch (Throwable e) {
            return;
        }

        try {
            // Written as text, so 7 becomes "7" and the default becomes "-1".
            jo.put(decrypt_string.decrypt(new int[]{25194, 15, 24, 24, 5, 24, 53, 9, 5, 14, 15}), String.valueOf(versionCode));
        } catch (Throwable e) {
            return;
        }

        try {
            jo.put(decrypt_string.decrypt(new int[]{28546, 231, 240, 240, 237, 240, 221, 239, 241, 229}), title);
        } catch (Throwable e) {
            return;
        }

        try {
            jo.put(decrypt_string.decrypt(new int[]{60119, 165, 178, 182, 187, 136, 179, 178, 161, 190, 180, 178, 136, 167, 187, 182, 185}), filePath);
        } catch (Throwable e) {
            return;
        }

        try {
            jo.put(decrypt_string.decrypt(new int[]{19269, 33, 32, 51, 44, 38, 32, 26, 53, 41, 36, 43, 54}), packageName);
        } catch (Throwable e) {

        }

    }

    public static DownloadRecord fromJsonString(String jsonString) {
        // Null or empty input gives null rather than an empty record.
        if (TextUtils.isEmpty(jsonString))
            return null;

        DownloadRecord dr = new DownloadRecord();
        // Any failure, such as malformed JSON or version text that parseInt rejects, is printed,
        // and the record is still returned with the fields set before it. With version text "abc"
        // the four strings are kept and versionCode stays -1.
        try {
            JSONObject jo = new JSONObject(jsonString);
            dr.packageName = jo.optString(decrypt_string.decrypt(new int[]{13896, 44, 45, 62, 33, 43, 45, 23, 56, 36, 41, 38, 59}), null);
            dr.filePath = jo.optString(decrypt_string.decrypt(new int[]{23766, 164, 179, 183, 186, 137, 178, 179, 160, 191, 181, 179, 137, 166, 186, 183, 184}), null);
            dr.title = jo.optString(decrypt_string.decrypt(new int[]{57573, 128, 151, 151, 138, 151, 186, 136, 150, 130}), null);
            dr.url = jo.optString(decrypt_string.decrypt(new int[]{56100, 69, 76, 123, 84, 72, 69, 74, 123, 80, 93, 84, 65}), null);
            String versionCodeString = jo.optString(decrypt_string.decrypt(new int[]{29180, 153, 142, 142, 147, 142, 163, 159, 147, 152, 153}));
            if (TextUtils.isEmpty(versionCodeString)) {
                dr.versionCode = -1;
            } else {
                dr.versionCode = Integer.parseInt(versionCodeString);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return dr;
    }
}
