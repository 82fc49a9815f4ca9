/*
 * Holds the app details attached to an ad, filled once from a JSON object by the constructor and
 * then read through getters. Strings and ints are read key by key, and only the priority read
 * supplies an explicit default. It implements Serializable so an instance can be passed along with
 * the ad that owns it.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every field is set only in the constructor and there are no setters, so an instance does not
 * change after parsing.
 */
public class AppInfo implements Serializable {
    private String packageName;//包名
    private String appName;//名称
    private int versionCode;//版本
    private int size; //应用大小
    private String permissionUrl; //隐私连接
    private int downloadState;//是否可下载
    private int minSdkVersion;//最小支持系统版本
    private String iconUrl;// 应用图标url
    private String developer;//开发者名称
    private int priority; //是否下载
                          // app 详情 弹窗

    public AppInfo(JSONObject jsonObject) {
        packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{47170, 52, 43, 38, 39, 45, 11, 38}), jsonObject);
        appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{56038, 144, 143, 130, 131, 137, 179, 148, 138}), jsonObject);
        versionCode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{46414, 42, 59, 60, 47, 58, 39, 33, 32}), jsonObject);
        size = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44584, 91, 65, 82, 77}), jsonObject);
        JsonParserUtil.getString(decrypt_string.decrypt(new int[]{45965, 249, 244, 253, 232}), jsonObject);
        downloadState = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9613, 250, 228, 233, 249, 229}), jsonObject);
        minSdkVersion = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10718, 182, 187, 183, 185, 182, 170}), jsonObject);
        iconUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{50426, 142, 147, 142, 150, 159}), jsonObject);
        developer = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{63966, 186, 187, 173, 189}), jsonObject);
        permissionUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{7929, 137, 139, 156, 143, 144, 156, 142, 176, 148, 158, 172, 139, 149}), jsonObject);
        // Priority is the only field read with an explicit default, 0, which the getter's note
        // treats as not downloadable.
        priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{16067, 181, 170, 167, 166, 172, 130, 183, 183, 177, 170, 161, 182, 183, 170, 172, 173}), jsonObject, 0);
    }

    public String getDeveloper() {
        return developer;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinSdkVersion() {
        return minSdkVersion;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public int getSize() {
        return size;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPriority() {
        return priority;//1可下载；0不可下载
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public int getDownloadState() {
        return downloadState;
    }

}
