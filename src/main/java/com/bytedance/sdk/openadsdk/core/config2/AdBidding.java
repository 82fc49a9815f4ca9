package com.bytedance.sdk.openadsdk.core.config2;

import java.util.ArrayList;
import java.util.List;

/**
 * Bidding texts of an ad shown by AdTagLayouts and DelegateLauncher: the content line, extra
 * info and text, and the tag list whose first, second and third entries fill the tag views (the
 * optional tag is the one after them).
 */
public class AdBidding {
    private String content;
    private String extraInfo;
    private String extraText;
    private final List<String> tagList = new ArrayList<>();

    private int type;
    private org.json.JSONArray items;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public org.json.JSONArray getItems() { return items; }
    public void setItems(org.json.JSONArray items) { this.items = items; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getExtraInfo() { return extraInfo; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public String getExtraText() { return extraText; }
    public void setExtraText(String extraText) { this.extraText = extraText; }
    public List<String> getTagList() { return tagList; }

    private String tagAt(int index) {
        return index < tagList.size() ? tagList.get(index) : null;
    }

    public String getFirstTagText() { return tagAt(0); }
    public String getSecondTagText() { return tagAt(1); }
    public String getThirdTagText() { return tagAt(2); }
    public String getOptionalTagText() { return tagAt(3); }

    private double ratio;
    private String extras;

    /** The bid's price ratio and extra fields, carried into the compliance payload. */
    public double getRatio() { return ratio; }
    public void setRatio(double ratio) { this.ratio = ratio; }
    public String getExtras() { return extras; }
    public void setExtras(String extras) { this.extras = extras; }

    // The app behind a download ad, as its compliance info names it (AdDownloadPresenter copies a
    // fetched one into the ad's own and fills the download model's icon / name / package from it).
    private String appName;
    private String versionName;
    private String versionCode;
    private long appSize;
    private String developerName;
    private String packageName;
    private String iconUrl;
    private String permissionUrl;
    private String privacyUrl;

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getVersionName() { return versionName; }
    public void setVersion(String versionName) { this.versionName = versionName; }
    public String getVersionCode() { return versionCode; }
    public void setVersionCode(String versionCode) { this.versionCode = versionCode; }
    public long getAppSize() { return appSize; }
    public void setAppSize(long appSize) { this.appSize = appSize; }
    public String getDeveloperName() { return developerName; }
    public void setDeveloperName(String developerName) { this.developerName = developerName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getPermissionUrl() { return permissionUrl; }
    public void setPermissionUrl(String permissionUrl) { this.permissionUrl = permissionUrl; }
    public String getPrivacyUrl() { return privacyUrl; }
    public void setPrivacyUrl(String privacyUrl) { this.privacyUrl = privacyUrl; }
}
