/*
 * Holds one cached file record (timestamp, URL, file name, priority and expiry time), read from
 * and written back to a JSONObject using keys from decrypt_string.decrypt. Callers pass a
 * directory, and the file name is resolved against it to read the file's modification time or to
 * delete the file. isExpired compares the stored expiry time with the current clock.
 */
package com.bytedance.sdk.openadsdk.cache;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.File;

import org.json.JSONObject;

public class CacheEntry {

    private long timestamp;

    private String url;

    private String fileName;

    private long priority;

    private long expireTime;

    public CacheEntry(JSONObject json) {
        // optLong and optString do not throw on missing keys. An absent number becomes 0 and an
        // absent string becomes an empty string, so a record without an expiry key is expired at
        // once.
        timestamp = json.optLong(decrypt_string.decrypt(new int[]{50350, 205, 199, 202}));
        url = json.optString(decrypt_string.decrypt(new int[]{25726, 11, 12, 18}));
        fileName = json.optString(decrypt_string.decrypt(new int[]{48254, 24, 23, 18, 27, 33, 22, 31, 13, 22}));
        priority = json.optLong(decrypt_string.decrypt(new int[]{20997, 96, 99, 99, 96, 102, 113, 108, 115, 96, 90, 113, 108, 104, 96}));
        expireTime = json.optLong(decrypt_string.decrypt(new int[]{47796, 209, 204, 196, 221, 198, 213, 192, 221, 219, 218, 235, 192, 221, 217, 209}));
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getPriority() {
        return priority;
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        // Expiry is inclusive: with expireTime 1000 and the clock at 1000, the entry already
        // counts as expired.
        if (now >= expireTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the file is gone, the current time is returned, so a missing file sorts as the newest
     * among entries of equal priority during pruning.
     */
    public long getLastModified(String filePath) {
        File file = new File(filePath, fileName);
        if (file.exists()) {
            return file.lastModified();
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * Returns false both when the file does not exist and when deletion throws, so callers cannot
     * tell those cases apart from a refused delete.
     */
    public boolean deleteFile(String filePath) {
        File file = new File(filePath, fileName);
        if (file.exists()) {
            try {
                return file.delete();
            } catch (Exception e) {
                return false;
            }
        } else {
            // 文件本身就不存在了
            return false;
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        String msg;
        // Each field is put in its own try block. On the first failure the error is logged and the
        // object is returned holding only the fields put before it; a failure on the last field
        // falls through to the same return.
        try {
            json.put(decrypt_string.decrypt(new int[]{33055, 124, 118, 123}), timestamp);
        } catch (Exception e) {
            msg = e.getMessage();
            Logger2.e(decrypt_string.decrypt(new int[]{37089, 163, 147, 128, 143, 133, 183, 136, 133, 132, 142}), msg);
            return json;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{35331, 118, 113, 111}), url);
        } catch (Exception e) {
            msg = e.getMessage();
            Logger2.e(decrypt_string.decrypt(new int[]{37089, 163, 147, 128, 143, 133, 183, 136, 133, 132, 142}), msg);
            return json;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{48111, 137, 134, 131, 138, 176, 135, 142, 156, 135}), fileName);
        } catch (Exception e) {
            msg = e.getMessage();
            Logger2.e(decrypt_string.decrypt(new int[]{37089, 163, 147, 128, 143, 133, 183, 136, 133, 132, 142}), msg);
            return json;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{58033, 212, 215, 215, 212, 210, 197, 216, 199, 212, 238, 197, 216, 220, 212}), priority);
        } catch (Exception e) {
            msg = e.getMessage();
            Logger2.e(decrypt_string.decrypt(new int[]{37089, 163, 147, 128, 143, 133, 183, 136, 133, 132, 142}), msg);
            return json;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{59754, 15, 18, 26, 3, 24, 11, 30, 3, 5, 4, 53, 30, 3, 7, 15}), expireTime);
        } catch (Exception e) {
            msg = e.getMessage();
            Logger2.e(decrypt_string.decrypt(new int[]{37089, 163, 147, 128, 143, 133, 183, 136, 133, 132, 142}), msg);
        }
        return json;
    }
}
