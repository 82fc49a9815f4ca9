/*
 * Holds the descriptive fields of a module and converts them to and from a string map. fillMap
 * writes each non-empty field under its own key, and fromMap reads the same set of fields back
 * through the setters. Permissions are stored as one joined string. Version name and icon URL can
 * be resolved through the parent package's module held in ModuleRegistry.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ModuleBase {
    protected String appId;
    protected String category;
    protected String description;
    protected String extraData;
    protected String iconUrl;
    protected String label;
    protected String packageName;
    protected ArrayList<String> permissions;
    protected String signature;
    protected String parentPackage;
    protected String title;
    protected String token;
    protected String versionName;

    public void setLabel(String labelName) {
        this.label = labelName;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setParentPackage(String parentPackage) {
        this.parentPackage = parentPackage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * An empty or null title is ignored, so any earlier title is kept.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Only non-empty values are put, so keys already in reportMap stay unless this module has a
     * value for them. The label field is written under its own key, separate from the description
     * field.
     */
    protected void fillMap(Map<String, String> reportMap) {
        String packageName = this.packageName;
        if (!TextUtils.isEmpty(packageName)) {
            reportMap.put(decrypt_string.decrypt(new int[]{38393, 150, 137, 156, 151, 176, 157}), packageName);
        }
        String id = this.parentPackage;
        if (!TextUtils.isEmpty(id)) {
            reportMap.put(decrypt_string.decrypt(new int[]{40696, 136, 153, 138, 157, 150, 140, 183, 136, 157, 150, 177, 156}), id);
        }
        String appId = this.appId;
        if (!TextUtils.isEmpty(appId)) {
            reportMap.put(decrypt_string.decrypt(new int[]{28785, 4, 4, 24, 21}), appId);
        }
        String token = this.token;
        if (!TextUtils.isEmpty(token)) {
            reportMap.put(decrypt_string.decrypt(new int[]{34051, 118, 112, 102, 113, 74, 103}), token);
        }
        String versionName = this.versionName;
        if (!TextUtils.isEmpty(versionName)) {
            reportMap.put(decrypt_string.decrypt(new int[]{34918, 7, 19, 18, 14, 50, 9, 13, 3, 8}), versionName);
        }
        String title = this.title;
        if (!TextUtils.isEmpty(title)) {
            reportMap.put(decrypt_string.decrypt(new int[]{23211, 216, 192}), title);
        }
        String iconUrl = this.iconUrl;
        if (!TextUtils.isEmpty(iconUrl)) {
            reportMap.put(decrypt_string.decrypt(new int[]{24582, 115, 117, 99, 116, 72, 103, 107, 99}), iconUrl);
        }
        String description = this.label;
        if (!TextUtils.isEmpty(description)) {
            reportMap.put(decrypt_string.decrypt(new int[]{1994, 186, 189, 174}), description);
        }
        String extraData = this.extraData;
        if (!TextUtils.isEmpty(extraData)) {
            reportMap.put(decrypt_string.decrypt(new int[]{26501, 235, 236, 230, 238, 203, 228, 232, 224}), extraData);
        }
        String description2 = this.description;
        if (!TextUtils.isEmpty(description2)) {
            reportMap.put(decrypt_string.decrypt(new int[]{52675, 147, 171, 172, 173, 166, 141, 182, 174}), description2);
        }
        String category = this.category;
        if (!TextUtils.isEmpty(category)) {
            reportMap.put(decrypt_string.decrypt(new int[]{12885, 48, 56, 52, 60, 57}), category);
        }
        // joinList returns null for a null or empty list, and the emptiness check then skips the
        // key.
        String permissions = joinList(this.permissions);
        if (!TextUtils.isEmpty(permissions)) {
            reportMap.put(decrypt_string.decrypt(new int[]{15400, 89, 93, 77, 91, 92, 65, 71, 70, 91}), permissions);
        }
        String signature = this.signature;
        if (!TextUtils.isEmpty(signature)) {
            reportMap.put(decrypt_string.decrypt(new int[]{62974, 145, 142, 155, 144, 138, 145, 149, 155, 144}), signature);
        }
    }

    /**
     * A registered parent with a non-empty version name takes precedence. Otherwise, including
     * when no parent module is registered, this module's own versionName is used.
     */
    public String resolveVersionName() {
        if (!TextUtils.isEmpty(this.parentPackage)) {
            ModuleBase parentModule = ModuleRegistry.getInstance().getModule(this.parentPackage);
            if (parentModule != null) {
                String versionName = parentModule.getVersionName();
                if (!TextUtils.isEmpty(versionName)) {
                    return versionName;
                }
            }
        }
        return this.versionName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * When the description is empty, the resolved icon URL is returned in its place, which may
     * come from the parent chain.
     */
    public String resolveDescription() {
        String keep = this.description;
        if (!TextUtils.isEmpty(keep)) {
            return keep;
        }
        return resolveIconUrl();
    }

    public String getParentPackage() {
        return this.parentPackage;
    }

    /**
     * Resolution recurses up the chain of registered parents and stops at the first module whose
     * parent is empty or not registered; that module's iconUrl is returned, even if it is null.
     */
    public String resolveIconUrl() {
        if (!TextUtils.isEmpty(this.parentPackage)) {
            ModuleBase parentModule = ModuleRegistry.getInstance().getModule(this.parentPackage);
            if (parentModule != null) {
                return parentModule.resolveIconUrl();
            }
        }
        return this.iconUrl;
    }

    public void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * A null or empty map leaves moduleBase untouched. A key that is missing or empty leaves the
     * field as it was, so this call fills in values on top of existing ones rather than resetting
     * them.
     */
    public static void fromMap(Map<String, String> map, ModuleBase moduleBase) {
        if (map != null && map.size() > 0) {
            String value;
            String packageName = map.get(decrypt_string.decrypt(new int[]{27041, 206, 209, 196, 207, 232, 197}));
            if (!TextUtils.isEmpty(packageName)) {
                moduleBase.setPackageName(packageName);
            }
            value = map.get(decrypt_string.decrypt(new int[]{60671, 143, 158, 141, 154, 145, 139, 176, 143, 154, 145, 182, 155}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setParentPackage(value);
            }
            value = map.get(decrypt_string.decrypt(new int[]{14743, 226, 226, 254, 243}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setAppId(value);
            }
            value = map.get(decrypt_string.decrypt(new int[]{43063, 66, 68, 82, 69, 126, 83}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setToken(value);
            }
            value = map.get(decrypt_string.decrypt(new int[]{31823, 46, 58, 59, 39, 27, 32, 36, 42, 33}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setVersionName(value);
            }
            value = map.get(decrypt_string.decrypt(new int[]{7302, 245, 237}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setTitle(value);
            }
            value = map.get(decrypt_string.decrypt(new int[]{30876, 233, 239, 249, 238, 210, 253, 241, 249}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setIconUrl(value);
            }
            value = map.get(decrypt_string.decrypt(new int[]{31729, 129, 134, 149}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setLabel(value);
            }
            value = map.get(decrypt_string.decrypt(new int[]{38225, 63, 56, 50, 58, 31, 48, 60, 52}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setExtraData(value);
            }
            value = map.get(decrypt_string.decrypt(new int[]{54406, 214, 238, 233, 232, 227, 200, 243, 235}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setDescription(value);
            }
            value = map.get(decrypt_string.decrypt(new int[]{16628, 145, 153, 149, 157, 152}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setCategory(value);
            }
            String permissions = map.get(decrypt_string.decrypt(new int[]{43610, 43, 47, 63, 41, 46, 51, 53, 52, 41}));
            if (!TextUtils.isEmpty(permissions)) {
                // An empty permissions list is not stored, which keeps the earlier list in that
                // case.
                ArrayList<String> list = splitList(permissions);
                if (list != null && list.size() > 0) {
                    moduleBase.setPermissions(list);
                }
            }
            value = map.get(decrypt_string.decrypt(new int[]{18380, 163, 188, 169, 162, 184, 163, 167, 169, 162}));
            if (!TextUtils.isEmpty(value)) {
                moduleBase.setSignature(value);
            }
        }
    }

    /**
     * Each non-empty name is followed by the delimiter, so the result ends with one. splitList
     * discards the resulting empty piece, which makes the two methods round-trip.
     */
    private static String joinList(ArrayList<String> permissionList) {
        if (permissionList == null || permissionList.size() <= 0) {
            return null;
        }
        StringBuilder permission = new StringBuilder();
        Iterator<String> permissionIterator = permissionList.iterator();
        while (permissionIterator.hasNext()) {
            String permissionName = permissionIterator.next();
            if (!TextUtils.isEmpty(permissionName)) {
                permission.append(permissionName).append(decrypt_string.decrypt(new int[]{23578, 63, 33}));
            }
        }
        return permission.toString();
    }

    /**
     * String.split treats the delimiter as a regular expression and drops trailing empty strings.
     * Any remaining empty pieces are filtered out below, so the returned list holds only non-empty
     * names.
     */
    private static ArrayList<String> splitList(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        ArrayList<String> results = new ArrayList<>();
        String[] permissionArray = permission.split(decrypt_string.decrypt(new int[]{18506, 111, 113}));
        if (permissionArray != null && permissionArray.length > 0) {
            for (String p : permissionArray) {
                if (!TextUtils.isEmpty(p)) {
                    results.add(p);
                }
            }
        }
        return results;
    }
}
