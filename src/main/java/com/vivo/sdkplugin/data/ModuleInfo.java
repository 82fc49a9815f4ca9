/*
 * Extends the module data with an enabled flag and a version and serialises it to and from a
 * string map. parse reads these two fields and delegates the rest to ModuleBase.fromMap, while
 * toPayload writes them before ModuleBase.fillMap. Accessors expose the account a login brings,
 * which is held in the inherited fields.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class ModuleInfo extends ModuleBase {
    /**
     * Stays false unless parse finds a non-empty enabled value or setEnabled is called.
     */
    protected boolean enabled = false;
    private String version;
    private String uid;
    private String extUid;

    /**
     * Returns null after logging an error when the map is null or empty. Any other map yields a
     * module, even if none of its keys match.
     */
    public static ModuleInfo parse(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            LOG.e(decrypt_string.decrypt(new int[]{4700, 9, 47, 57, 46, 21, 50, 58, 51}), decrypt_string.decrypt(new int[]{20351, 17, 26, 8, 42, 12, 26, 13, 54, 17, 25, 16, 57, 13, 16, 18, 53, 12, 16, 17, 95, 26, 13, 13, 16, 13, 83, 95, 18, 30, 15, 95, 22, 12, 95, 17, 10, 19, 19, 94}));
            return null;
        }
        ModuleInfo module = new ModuleInfo();
        String enabledStr = map.get(decrypt_string.decrypt(new int[]{26842, 172, 179, 169, 179, 174, 181, 168}));
        if (!TextUtils.isEmpty(enabledStr)) {
            // Only the exact string "1" turns the flag on. Any other non-empty value, such as
            // "true", sets it to false.
            module.setEnabled(String.valueOf(1).equals(enabledStr));
        }
        String version = map.get(decrypt_string.decrypt(new int[]{19421, 177, 178, 186, 180, 179, 137, 180, 176, 184}));
        if (!TextUtils.isEmpty(version)) {
            module.setVersion(version);
        }
        ModuleBase.fromMap(map, module);
        return module;
    }

    /**
     * Prefers the parent package and falls back to packageName when the parent is empty.
     */
    public String getDisplayName() {
        return !TextUtils.isEmpty(this.parentPackage) ? this.parentPackage : this.packageName;
    }

    // The account a login brings is kept in the module's fields: the open id under packageName,
    // the user name under iconUrl, the token under token (and signature, which the account
    // callback reads).
    public String getOpenId() {
        return this.packageName;
    }

    public void setOpenId(String openId) {
        this.packageName = openId;
    }

    public String getAccountId() {
        return this.packageName;
    }

    public String getUserName() {
        return this.iconUrl;
    }

    public void setUserName(String userName) {
        this.iconUrl = userName;
    }

    public String getToken() {
        return this.token;
    }

    public String getAuthToken() {
        return this.token;
    }

    public String getUid() {
        return this.uid;
    }

    public String getExtUid() {
        return this.extUid;
    }

    public String getModuleName() {
        return this.title;
    }

    public String getModuleVersion() {
        return this.version;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toPayload() {
        Map<String, String> map = new HashMap<>();
        // The enabled flag is always written, as 1 or 0, so parse reads it back to the same
        // boolean.
        map.put(decrypt_string.decrypt(new int[]{2706, 228, 251, 225, 251, 230, 253, 224}), String.valueOf(this.enabled ? 1 : 0));
        if (!TextUtils.isEmpty(this.version)) {
            map.put(decrypt_string.decrypt(new int[]{3476, 248, 251, 243, 253, 250, 192, 253, 249, 241}), this.version);
        }
        fillMap(map);
        return map;
    }

    public boolean hasParentPackage() {
        return !TextUtils.isEmpty(this.parentPackage);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Field contents are only included when LOG.DEBUG is set; otherwise Object's default form
        // is returned.
        if (!LOG.DEBUG) {
            return super.toString();
        }
        return decrypt_string.decrypt(new int[]{51108, 241, 215, 193, 214, 237, 202, 194, 203, 223, 201, 242, 205, 215, 205, 208, 203, 214, 153}) + this.enabled + decrypt_string.decrypt(new int[]{20488, 36, 40, 101, 68, 103, 111, 97, 102, 92, 97, 101, 109, 53, 47}) + this.version + '\'' + decrypt_string.decrypt(new int[]{4244, 184, 180, 249, 219, 228, 241, 250, 221, 240, 169, 179}) + this.packageName + '\'' + decrypt_string.decrypt(new int[]{22538, 38, 42, 103, 90, 107, 120, 111, 100, 126, 69, 122, 111, 100, 67, 110, 55, 45}) + this.parentPackage + '\'' + decrypt_string.decrypt(new int[]{18334, 178, 190, 243, 203, 235, 247, 250, 163, 185}) + this.appId + '\'' + decrypt_string.decrypt(new int[]{45992, 132, 136, 197, 253, 219, 205, 218, 225, 236, 149, 143}) + this.token + '\'' + decrypt_string.decrypt(new int[]{46133, 25, 21, 88, 116, 64, 65, 93, 97, 90, 94, 80, 91, 8, 18}) + this.versionName + '\'' + decrypt_string.decrypt(new int[]{24435, 95, 83, 30, 32, 56, 78, 84}) + this.title + '\'' + decrypt_string.decrypt(new int[]{22291, 63, 51, 126, 70, 96, 118, 97, 93, 114, 126, 118, 46, 52}) + this.iconUrl + '\'' + decrypt_string.decrypt(new int[]{26247, 171, 167, 234, 215, 240, 227, 186, 160}) + this.label + '\'' + decrypt_string.decrypt(new int[]{39591, 139, 135, 202, 233, 206, 196, 204, 233, 198, 202, 194, 154, 128}) + this.extraData + '\'' + decrypt_string.decrypt(new int[]{7877, 233, 229, 168, 149, 173, 170, 171, 160, 139, 176, 168, 248, 226}) + this.description + '\'' + decrypt_string.decrypt(new int[]{22273, 45, 33, 108, 68, 108, 96, 104, 109, 60, 38}) + this.category + '\'' + decrypt_string.decrypt(new int[]{29701, 41, 37, 104, 84, 112, 96, 118, 113, 108, 106, 107, 118, 56}) + this.permissions + decrypt_string.decrypt(new int[]{65483, 231, 235, 166, 132, 187, 174, 165, 159, 164, 160, 174, 165, 246, 236}) + this.signature + '\'' + '}';
    }
}
