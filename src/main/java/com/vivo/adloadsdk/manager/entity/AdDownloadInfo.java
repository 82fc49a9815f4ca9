/*
 * Describes one downloadable item: slot position, version, size list, checksum, download URL,
 * local file path, package name and the installed and enabled flags, plus an optional nested
 * AdConfigItem and lists of ActivityInfoHolder and ReceiverInfo entries. Instances come either
 * from the seven-argument constructor or from parseFromJson called on an empty object, and both
 * fill only a subset of the fields. adId, packageName, installed, title, materials, tags and state
 * are set afterwards through setters or direct field access. cacheFilePath asks PluginDirs for a
 * storage path and does not store it in filePath.
 */
package com.vivo.adloadsdk.manager.entity;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.JsonUtils2;
import com.vivo.adloadsdk.file.PluginDirs;
import com.vivo.adloadsdk.loader.ActivityInfoHolder;
import com.vivo.adloadsdk.loader.ReceiverInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件item项实体类
 */
public class AdDownloadInfo {
    public int position;	//位置
    public String adId;	//广告id
    public int version;
    public List<Integer> sizes;
    public String checksum;
    public String downloadUrl;
    public String filePath;	//	文件路径
    public String packageName;	//		包名
    public boolean installed;

    /**
     * Starts true, so items from either constructor or from parseFromJson are enabled unless
     * changed later.
     */
    public boolean enabled = true;
    public int state;

    /**
     * parseFromJson keeps the current value when its key is missing, so a timestamp set before
     * parsing survives.
     */
    public long timestamp;
    public int sortIndex;

    public String title;
    public AdConfigItem config;
    public List<ActivityInfoHolder> materials;
    public List<ReceiverInfo> tags;

    public AdDownloadInfo() {}

    public String getAdId() {
        return adId;
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public void setTitle(String t) {
        title = t;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getVersion() {
        return version;
    }

    public int getPosition() {
        return position;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Debug text only; version, sizes, checksum, timestamp, sortIndex and config are left out.
        return decrypt_string.decrypt(new int[]{43469,157,161,184,170,164,163,182,225,237,189,161,184,170,164,163,158,187,240}) + position + decrypt_string.decrypt(new int[]{21365,89,85,20,5,30,51,28,25,16,37,20,1,29,72,82}) + adId + '\'' +
                decrypt_string.decrypt(new int[]{4867,47,35,96,111,98,112,112,83,98,119,107,112,62,36}) + packageName + '\'' +
                decrypt_string.decrypt(new int[]{45088,12,0,85,82,76,29,7}) + filePath + '\'' +
                decrypt_string.decrypt(new int[]{59318,154,150,216,211,211,210,230,196,211,250,217,215,210,139}) + enabled +
                decrypt_string.decrypt(new int[]{27995,119,123,54,63,110,102,124}) + downloadUrl + '\'' +
                decrypt_string.decrypt(new int[]{3298,206,194,131,129,150,139,148,139,150,155,171,140,132,141,145,223}) + materials +
                decrypt_string.decrypt(new int[]{2986,134,138,216,207,201,207,195,220,207,216,227,196,204,197,217,151}) + tags +
                decrypt_string.decrypt(new int[]{1854,18,30,91,70,74,76,95,93,74,109,81,3}) + installed +
                '}';
    }

    public void setAdId(String appId) {
        adId = appId;
    }

    public String getFileName() {
        // filePath must be non-empty and end with a fixed suffix. The result runs from the last
        // occurrence of a marker string, marker included, up to the path length minus four. For
        // example, a 30-character path with the marker at index 12 gives substring(12, 26).
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(decrypt_string.decrypt(new int[]{59416,54,121,104,115}))) {

            int start = filePath.lastIndexOf(decrypt_string.decrypt(new int[]{27476,123}));
            // start > 0 rejects both a missing marker (-1) and a marker at index 0; both fall
            // through to the default string below.
            if (start > 0) {
                return filePath.substring(start, filePath.length() - 4);
            }
        }
        return decrypt_string.decrypt(new int[]{64443});
    }

    public List<Integer> getSizes() {
        return sizes;
    }

    public void setChecksum(String md5) {
        this.checksum = md5;
    }

    /**
     * Same result as isInstalled; both read the installed flag.
     */
    public boolean hasInstalled() {
        return installed;
    }

    /**
     * Fills this existing object instead of creating one, so keys that are absent behave
     * differently. position, version and sortIndex reset to 0, timestamp keeps its old value, and
     * sizes and config keep their old values when their keys are missing. adId, packageName,
     * installed, enabled, materials and tags are never touched here.
     */
    public void parseFromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            position = JsonUtils2.optInt(decrypt_string.decrypt(new int[]{32218,170,182,175,189,179,180,137,172}), jsonObject, 0);
            version = JsonUtils2.optInt(decrypt_string.decrypt(new int[]{39392,144,140,149,135,137,142,161,144,137,182,133,146,147,137,143,142}), jsonObject, 0);
            filePath = JsonUtils2.getString(decrypt_string.decrypt(new int[]{30711,130,133,155}), jsonObject);

            downloadUrl = JsonUtils2.getString(decrypt_string.decrypt(new int[]{38117,136,129,208}), jsonObject);

            JSONArray jsonArray = JsonUtils2.getArray(decrypt_string.decrypt(new int[]{41484,109,124,124,96,117,66,105,120,88,117,124,105}), jsonObject);
            if (jsonArray != null) {
                sizes = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    sizes.add(jsonArray.optInt(i));
                }
            }

            // The nested object goes through AdConfigItem's JSON constructor, so any keys missing
            // inside it get that constructor's defaults.
            JSONObject cObj = JsonUtils2.getObject(decrypt_string.decrypt(new int[]{56256,162,161,179,165,144,172,181,167,169,174}), jsonObject);
            if (cObj != null) {
                config = new AdConfigItem(cObj);
            }

            sortIndex = JsonUtils2.optInt(decrypt_string.decrypt(new int[]{9593,9,12,10,17,45,0,9,28}), jsonObject, 0);
            this.checksum = JsonUtils2.getString(decrypt_string.decrypt(new int[]{31532,92,89,95,68,101,72}), jsonObject);
            this.timestamp = JsonUtils2.optLong(decrypt_string.decrypt(new int[]{31365,235,224,253,241,215,224,244,240,224,246,241,209,236,232,224}), jsonObject, this.timestamp);

        } catch (Exception e) {
            // Any exception, including malformed JSON, is only logged. Fields assigned before the
            // failure keep their new values, so the object can be left partly updated.
            AdLogger.error(decrypt_string.decrypt(new int[]{39302,214,234,243,225,239,232}), decrypt_string.decrypt(new int[]{58183,51,40,13,52,40,41,103,34,53,53,40,53,103}), e);
        }
    }

    /**
     * adId, packageName, config, materials and tags stay null and installed stays false until they
     * are set separately.
     */
    public AdDownloadInfo(int position, int version, List<Integer> sizes, String checksum, String filePath, String downloadUrl, int sortIndex) {
        enabled = true;
        this.position = position;
        this.version = version;
        this.sizes = sizes;
        this.checksum = checksum;
        this.filePath = filePath;
        this.downloadUrl = downloadUrl;
        this.sortIndex = sortIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * Recomputed by PluginDirs on every call; the result is returned only and is not written back
     * to filePath.
     */
    public String cacheFilePath(Context context) {
        return PluginDirs.getPluginFilePath(context, this);
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
