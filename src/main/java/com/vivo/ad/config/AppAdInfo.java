/*
 * Extends AdInfo with the app fields of a download-style ad: identity, links, store data, display
 * flags and a permission list. All are read in the constructor from the same JSON object the base
 * class reads. The placement type passed in only chooses the default for flags when that key is
 * missing. Several getters expose one field under two names, and getTitle returns the subtitle
 * instead of the base title. Nothing is parsed after construction.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ad.model.Permission;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppAdInfo extends AdInfo {
    private String adId;
    private long time;
    private int versionCode;
    private String packageName;
    private String deepLink;
    private String iconUrl;
    private int flags;
    private float rating;
    private int categoryId;
    private String appName;
    private String appIntro;
    private int jumpType;
    /**
     * The constructor reads style with the same -1 default, so -1 means the reply gave no style.
     */
    private int style = -1;
    private String developer;
    private String detailUrl;
    private String downloadUrl;
    private String privacyUrl;
    private String permissionUrl;
    private String subtitle;
    /**
     * Holds the parsed permissions in array order. It is non-null after construction but may be
     * empty.
     */
    private List<Permission> permissions;
    private int downloadEnabled;
    private int privacyFlag;

    /**
     * Fields read with an explicit default (flags, rating, style, jumpType, downloadEnabled,
     * privacyFlag) keep that default when the key is missing. The other fields rely on
     * JsonParserUtil's own fallback.
     */
    public AppAdInfo(JSONObject jsonObject, int placementType) {
        // The base constructor runs first and reads expiry, title, source, action text, type and
        // description from the same object.
        super(jsonObject);

        adId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{33266, 150, 157, 133, 156, 158, 157, 147, 150, 167, 128, 158}), jsonObject);
        time = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{22764, 159, 133, 150, 137}), jsonObject);
        versionCode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{40132, 173, 170, 183, 176, 165, 168, 168, 161, 160, 151, 172, 171, 179}), jsonObject);
        packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{7364, 167, 172, 165, 170, 170, 161, 168, 144, 173, 167, 175, 161, 176}), jsonObject);
        deepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{53548, 73, 66, 79, 94, 85, 92, 88, 124, 77, 94, 77, 65}), jsonObject);
        // read but not kept
        JsonParserUtil.getString(decrypt_string.decrypt(new int[]{5837, 188, 184, 164, 174, 166, 130, 189, 168, 163, 136, 163, 174, 191, 180, 189, 185, 157, 172, 191, 172, 160}), jsonObject);
        iconUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{11290, 110, 114, 115, 104, 126, 73, 110, 74, 123, 104, 123, 119}), jsonObject);

        // 127 sets the low seven bits and 511 the low nine, so placement type 2 defaults to two
        // fewer flag bits than any other placement type.
        int defaultFlags = (placementType == 2) ? 127 : 511;
        flags = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33225, 173, 165, 173, 139, 160, 189, 138, 189, 165}), jsonObject, defaultFlags);

        // A missing rating becomes 0.0f, and getScore returns this same value.
        rating = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{62087, 244, 228, 232, 245, 226}), jsonObject, 0.0f);
        developer = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{48704, 36, 47, 55, 46, 44, 47, 33, 36, 3, 47, 53, 46, 52}), jsonObject);
        categoryId = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13513, 168, 185, 185, 166, 160, 167, 189, 164, 172, 167, 189, 128, 173}), jsonObject);
        appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{60800, 225, 240, 240, 239, 233, 238, 244, 237, 229, 238, 244, 208, 225, 227, 235, 225, 231, 229}), jsonObject);
        style = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{51179, 143, 130, 153, 142, 136, 159, 130, 132, 133}), jsonObject, -1);
        jumpType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34159, 5, 26, 2, 31, 39, 90}), jsonObject, 0);
        // Stored as an int. isDownloadEnabled treats any nonzero value as true, so 2 also counts
        // as enabled.
        downloadEnabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{24321, 102, 110, 110, 102, 109, 100, 69, 109, 101}), jsonObject, 0);
        detailUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{38101, 165, 167, 188, 163, 180, 182, 172, 133, 186, 185, 188, 182, 172, 128, 167, 185}), jsonObject);
        downloadUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{20812, 60, 41, 62, 33, 37, 63, 63, 37, 35, 34, 25, 62, 32}), jsonObject);
        privacyUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{9539, 39, 38, 48, 32, 49, 42, 51, 55, 42, 44, 45, 22, 49, 47}), jsonObject);
        permissionUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{52629, 241, 240, 227, 240, 249, 250, 229, 240, 231}), jsonObject);
        subtitle = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{41830, 8, 7, 11, 3}), jsonObject);
        appIntro = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{35726, 248, 235, 252, 253, 231, 225, 224, 192, 239, 227, 235}), jsonObject);

        permissions = new ArrayList<>();
        // A missing array leaves the list created above empty rather than null.
        JSONArray permissionArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{31494, 118, 99, 116, 107, 111, 117, 117, 111, 105, 104}), jsonObject);
        if (permissionArray != null) {
            for (int i = 0; i < permissionArray.length(); i++) {
                try {
                    // getJSONObject throws for an element that is not an object. Such elements,
                    // and any that Permission's constructor rejects with an Exception, are skipped
                    // so that the remaining entries still load.
                    permissions.add(new Permission(permissionArray.getJSONObject(i)));
                } catch (Exception e) {
                    // Ignore invalid permission entries
                }
            }
        }

        // Only the exact value 1 makes isPrivacyFlagSet true; 0, 2 or a missing key all give
        // false.
        privacyFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13662, 60, 44, 49, 41, 45, 59, 44, 26, 50, 58}), jsonObject, 0);
    }

    /**
     * Returns subtitle rather than the title read by AdInfo, so callers holding this object
     * through an AdInfo reference also get the subtitle.
     */
    @Override
    public String getTitle() {
        return subtitle;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public int getStyle() {
        return style;
    }

    public int getFlags() {
        return flags;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getAdId() {
        return adId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getJumpType() {
        return jumpType;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public float getRating() {
        return rating;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // format and part1 to part10 are decoded text pieces that the return line joins with field
        // values.
        String format = decrypt_string.decrypt(new int[]{52417, 143, 174, 179, 172, 160, 173, 128, 177, 177, 136, 175, 167, 174, 186, 237, 225, 165, 174, 182, 175, 173, 174, 160, 165, 148, 179, 173, 252, 230});
        String part1 = decrypt_string.decrypt(new int[]{470, 250, 246, 165, 191, 172, 179, 235});
        String part2 = decrypt_string.decrypt(new int[]{8712, 36, 40, 97, 102, 123, 124, 105, 100, 100, 109, 108, 91, 96, 103, 127, 53});
        String part3 = decrypt_string.decrypt(new int[]{8479, 51, 63, 122, 113, 124, 109, 102, 111, 107, 79, 126, 109, 126, 114, 34, 56});
        String part4 = decrypt_string.decrypt(new int[]{28808, 164, 168, 252, 224, 225, 250, 236, 219, 252, 216, 233, 250, 233, 229, 181, 175});
        String part5 = decrypt_string.decrypt(new int[]{103, 75, 71, 3, 11, 3, 37, 14, 19, 36, 19, 11, 90});
        String part6 = decrypt_string.decrypt(new int[]{3110, 10, 6, 85, 69, 73, 84, 67, 27});
        String part7 = decrypt_string.decrypt(new int[]{4350, 210, 222, 154, 145, 137, 144, 146, 145, 159, 154, 189, 145, 139, 144, 138, 195});
        String part8 = decrypt_string.decrypt(new int[]{53248, 44, 32, 97, 112, 112, 111, 105, 110, 116, 109, 101, 110, 116, 73, 100, 61});
        String part9 = decrypt_string.decrypt(new int[]{26724, 72, 68, 5, 20, 20, 11, 13, 10, 16, 9, 1, 10, 16, 52, 5, 7, 15, 5, 3, 1, 89});
        String part10 = decrypt_string.decrypt(new int[]{33535, 211, 223, 149, 138, 146, 143, 183, 202, 194});
        // part10 is used twice: once before jumpType and again before the plain-text description
        // from getDescription. adId, deepLink and iconUrl are each followed by a single quote.
        return format + adId + '\'' + part1 + time + part2 + versionCode + part3 + deepLink + '\'' + part4 + iconUrl + '\'' + part5 + flags + part6 + rating + part7 + developer + part8 + categoryId + part9 + appName + part10 + jumpType + part10 + getDescription() + '}';
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppIntro() {
        return appIntro;
    }

    /** The app's version as shown to the user: appIntro, which AdPrivacyBar also shows as the version. */
    public String getVersionName() {
        return appIntro;
    }

    public boolean isDownloadEnabled() {
        // Any nonzero stored value counts as enabled; only 0, which is also the default for a
        // missing key, gives false.
        return downloadEnabled != 0;
    }

    public boolean isPrivacyFlagSet() {
        return privacyFlag == 1;
    }

    /** The app's package size (the same value as getTime). */
    public long getApkSize() {
        return time;
    }

    /** The app's score (the same value as getRating). */
    public float getScore() {
        return rating;
    }

    // The app's download count as shown (its reply key is not known here, so it is not parsed).
    private String downloadCount;

    public String getDownloadCount() {
        return downloadCount;
    }
}
