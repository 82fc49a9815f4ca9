/*
 * Holds a set of flags, counters and texts plus two nested records, and converts the whole set to
 * and from JSON text. toJson, which toString also uses, writes each field under a key produced at
 * call time by decrypt_string.decrypt. It turns the boolean into 1 or 0 and passes the nested
 * PermissionInfo and StatusInfo through private helpers that build sub-objects. fromJson builds a
 * fresh instance, reads the two sub-objects first and then the flat fields, falling back to
 * defaults for missing keys. Both directions catch JSON failures, hand them to ErrorReporter and
 * still return a result, so bad input yields a partial or default object rather than an exception.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.common.decrypt_string;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder with no validation in its setters. Only toJson and fromJson give the fields a
 * shape, and the nested classes expose no getters, so this outer class reads their private fields
 * directly.
 */
public class ComplianceInfo {
    /**
     * Written as 1 or 0 and read back as true only when the stored number is exactly 1, so a
     * stored 2 or -1 becomes false.
     */
    private boolean enabled;
    private PermissionInfo permissionInfo;
    private int count;
    private int source;
    /**
     * This default of 15 applies to every new instance and is also the fallback fromJson passes
     * for a missing key, so an instance parsed from "{}" still carries 15 rather than 0.
     */
    private int timeout = 15;
    private int level;
    private String description;
    private String tag;
    private int state;
    private String channel;
    /**
     * fromJson reads this with optLong and a default of 0, so a missing key gives 0.
     */
    private long requestDuration;
    private String label;
    /**
     * May remain null when set that way, yet toJson still emits an empty object for it because
     * statusInfoToJson never returns null.
     */
    private StatusInfo statusInfo;
    private String detail;
    private String scene;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPermissionInfo(PermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRequestDuration(long requestDuration) {
        this.requestDuration = requestDuration;
    }

    public void setStatusInfo(StatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        // Delegates to toJson, so logging or string concatenation of an instance produces the same
        // JSON text.
        return toJson(this);
    }

    /**
     * The argument must not be null: the field reads below would throw NullPointerException, and
     * only JSONException is caught here.
     */
    public static String toJson(ComplianceInfo complianceInfo) {
        // putOpt skips null values, so a null string field such as label leaves its key out of the
        // output entirely instead of writing a JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            // The boolean is mapped to 1 or 0 so that fromJson's equality test against 1 can
            // restore it.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{7505, 34, 57, 62, 38, 14, 48, 36, 37, 57}),
                    complianceInfo.enabled ? 1 : 0);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{13014, 178, 185, 161, 184, 186, 185, 183, 178, 137, 166, 179, 164, 187, 191, 162}), complianceInfo.count);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{2031, 142, 159, 159, 156, 155, 128, 157, 138, 176, 159, 138, 157, 130, 134, 155}), complianceInfo.source);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{30848, 237, 225, 242, 235, 229, 244, 223, 239, 238, 236, 233, 238, 229, 223, 243, 244, 225, 244, 245, 243}), complianceInfo.timeout);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{1627, 51, 50, 49, 58, 56, 48, 4, 43, 62, 41, 54, 50, 47}), complianceInfo.level);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{20643, 211, 194, 192, 200, 194, 196, 198, 252, 205, 194, 206, 198}), complianceInfo.description);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{43380, 28, 29, 30, 21, 23, 31, 43, 1, 6, 24}), complianceInfo.tag);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{20133, 198, 202, 193, 192}), complianceInfo.state);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{32766, 147, 155, 141, 141, 159, 153, 155}), complianceInfo.channel);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{30976, 114, 101, 113, 117, 101, 115, 116, 95, 100, 117, 114, 97, 116, 105, 111, 110}), complianceInfo.requestDuration);

            // Both helpers always return a JSONObject, empty when the nested field is null, so
            // these two keys are present in every output.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{31568, 49, 37, 36, 56, 15, 57, 62, 54, 63}), permissionInfoToJson(complianceInfo.permissionInfo));
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{39374, 189, 186, 175, 186, 187, 189}), statusInfoToJson(complianceInfo.statusInfo));

            jsonObject.putOpt(decrypt_string.decrypt(new int[]{32150, 244, 247, 245, 253, 201, 225, 243, 244, 201, 227, 228, 250}), complianceInfo.label);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{39658, 130, 157, 181, 139, 154, 154, 181, 131, 142}), complianceInfo.detail);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{1434, 254, 255, 255, 234, 197, 246, 243, 244, 241}), complianceInfo.scene);
        } catch (JSONException e) {
            // Keys written before the failing putOpt stay in the object, and the partial JSON text
            // is still returned below.
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{22088, 11, 39, 37, 56, 36, 33, 41, 38, 43, 45, 26, 45, 59, 61, 36, 60, 104, 60, 39, 2, 59, 39, 38}));
        }
        return jsonObject.toString();
    }

    /**
     * Never returns null. If the text cannot be parsed, the result is a default instance: timeout
     * 15, enabled false, other numbers 0, and string and nested fields null.
     */
    public static ComplianceInfo fromJson(String content) {
        ComplianceInfo complianceInfo = new ComplianceInfo();
        try {
            // The constructor throws for malformed text, and that exception lands in the catch
            // below before any setter runs.
            JSONObject jsonObject = new JSONObject(content);
            // Nested objects are parsed first. Each helper returns a non-null object even when its
            // sub-object is absent, so after a successful parse both nested fields are set.
            PermissionInfo permissionInfo = parsePermissionInfo(jsonObject);
            StatusInfo statusInfo = parseStatusInfo(jsonObject);
            complianceInfo.setPermissionInfo(permissionInfo);
            complianceInfo.setStatusInfo(statusInfo);
            // The explicit default 0 plus the comparison with 1 means a value of 1 gives true,
            // while 0, 2 or a missing key gives false.
            complianceInfo.setEnabled(jsonObject.optInt(decrypt_string.decrypt(new int[]{9357, 254, 229, 226, 250, 210, 236, 248, 249, 229}), 0) == 1);
            // optInt without a default yields 0 when the key is missing or its value cannot be
            // read as a number.
            complianceInfo.setCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{20483, 103, 108, 116, 109, 111, 108, 98, 103, 92, 115, 102, 113, 110, 106, 119})));
            complianceInfo.setSource(jsonObject.optInt(decrypt_string.decrypt(new int[]{20053, 52, 37, 37, 38, 33, 58, 39, 48, 10, 37, 48, 39, 56, 60, 33})));
            // The default is passed explicitly so that a missing key keeps the field initializer's
            // value of 15 instead of resetting it to 0.
            complianceInfo.setTimeout(jsonObject.optInt(decrypt_string.decrypt(new int[]{57925, 40, 36, 55, 46, 32, 49, 26, 42, 43, 41, 44, 43, 32, 26, 54, 49, 36, 49, 48, 54}), 15));
            complianceInfo.setLevel(jsonObject.optInt(decrypt_string.decrypt(new int[]{35771, 211, 210, 209, 218, 216, 208, 228, 203, 222, 201, 214, 210, 207})));
            // optString returns an empty string for a missing key. A parsed instance therefore
            // holds "" where a freshly built one holds null, and toJson writes "" but drops null.
            complianceInfo.setDescription(jsonObject.optString(decrypt_string.decrypt(new int[]{40816, 0, 17, 19, 27, 17, 23, 21, 47, 30, 17, 29, 21})));
            complianceInfo.setTag(jsonObject.optString(decrypt_string.decrypt(new int[]{57380, 76, 77, 78, 69, 71, 79, 123, 81, 86, 72})));
            complianceInfo.setState(jsonObject.optInt(decrypt_string.decrypt(new int[]{11552, 67, 79, 68, 69})));
            complianceInfo.setChannel(jsonObject.optString(decrypt_string.decrypt(new int[]{17907, 158, 150, 128, 128, 146, 148, 150})));
            // optLong with an explicit 0 default, matching the field's initial value.
            complianceInfo.setRequestDuration(jsonObject.optLong(decrypt_string.decrypt(new int[]{2845, 111, 120, 108, 104, 120, 110, 105, 66, 121, 104, 111, 124, 105, 116, 114, 115}), 0));

            complianceInfo.setLabel(jsonObject.optString(decrypt_string.decrypt(new int[]{28425, 107, 104, 106, 98, 86, 126, 108, 107, 86, 124, 123, 101})));
            complianceInfo.setDetail(jsonObject.optString(decrypt_string.decrypt(new int[]{43421, 245, 234, 194, 252, 237, 237, 194, 244, 249})));
            complianceInfo.setScene(jsonObject.optString(decrypt_string.decrypt(new int[]{39907, 135, 134, 134, 147, 188, 143, 138, 141, 136})));
        } catch (Exception e) {
            // Any exception is reported, and fields already set remain. With the optX readers,
            // that in practice means only a constructor failure leaves the instance at its
            // defaults.
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{11150, 205, 225, 227, 254, 226, 231, 239, 224, 237, 235, 220, 235, 253, 251, 226, 250, 174, 232, 252, 225, 227, 196, 253, 225, 224}));
        }
        return complianceInfo;
    }

    /**
     * Returns an empty PermissionInfo when the sub-object is missing or is not a JSON object,
     * since optJSONObject yields null in both cases.
     */
    private static PermissionInfo parsePermissionInfo(JSONObject jsonObject) {
        PermissionInfo permissionInfo = new PermissionInfo();
        // The key is computed once before the try and used only for the lookup.
        String permissionInfoContent = decrypt_string.decrypt(new int[]{8489, 72, 92, 93, 65, 118, 64, 71, 79, 70});
        try {
            JSONObject jsonObjectx = jsonObject.optJSONObject(permissionInfoContent);
            if (jsonObjectx == null) {
                return permissionInfo;
            }
            permissionInfo.setTitle(jsonObjectx.optString(decrypt_string.decrypt(new int[]{27291, 250, 235, 235, 196, 245, 250, 246, 254})));
            permissionInfo.setContent(jsonObjectx.optString(decrypt_string.decrypt(new int[]{25349, 115, 96, 119, 118, 108, 106, 107, 90, 107, 100, 104, 96})));
            // Start and end times go through JsonUtils2.getLong instead of optLong, so their
            // handling of missing or odd values is whatever that helper defines.
            permissionInfo.setStartTime(JsonUtils2.getLong(jsonObjectx, decrypt_string.decrypt(new int[]{48698, 79, 74, 94, 91, 78, 95, 101, 78, 83, 87, 95})));
            permissionInfo.setEndTime(JsonUtils2.getLong(jsonObjectx, decrypt_string.decrypt(new int[]{36983, 4, 30, 13, 18})));
            permissionInfo.setDeveloper(jsonObjectx.optString(decrypt_string.decrypt(new int[]{53000, 108, 109, 126, 109, 100, 103, 120, 109, 122, 87, 102, 105, 101, 109})));
            permissionInfo.setDownloadUrl(jsonObjectx.optString(decrypt_string.decrypt(new int[]{63880, 248, 233, 235, 227, 233, 239, 237, 215, 230, 233, 229, 237})));
            // The item list is set only when the array exists. A missing array leaves
            // permissionItems null, while an empty array yields an empty list.
            JSONArray jsonArray = jsonObjectx.optJSONArray(decrypt_string.decrypt(new int[]{36045, 189, 168, 191, 160, 164, 190, 190, 164, 162, 163, 190}));
            if (jsonArray != null) {
                List<PermissionInfo.PermissionItem> permissionItems = new ArrayList<>();
                // The helper fills the list in place, and the filled list is then stored by
                // reference.
                parsePermissionItems(jsonArray, permissionItems);
                permissionInfo.setPermissionItems(permissionItems);
            }
            permissionInfo.setPermissionUrl(jsonObjectx.optString(decrypt_string.decrypt(new int[]{43410, 226, 247, 224, 255, 251, 225, 225, 251, 253, 252, 205, 241, 254, 243, 225, 225, 251, 244, 235, 205, 231, 224, 254})));
            permissionInfo.setVersionName(jsonObjectx.optString(decrypt_string.decrypt(new int[]{1791, 143, 144, 147, 150, 156, 134, 160, 138, 141, 147})));
            permissionInfo.setAppName(jsonObjectx.optString(decrypt_string.decrypt(new int[]{3451, 18, 24, 20, 21, 36, 14, 9, 23})));
            permissionInfo.setPrivacyUrl(jsonObjectx.optString(decrypt_string.decrypt(new int[]{38441, 77, 70, 94, 71, 69, 70, 72, 77, 118, 92, 91, 69})));
            permissionInfo.setIconUrl(jsonObjectx.optString(decrypt_string.decrypt(new int[]{22130, 22, 23, 1, 17, 45, 7, 0, 30})));

        } catch (Exception e) {
            // Fields set before the failure keep their values, and the partly filled object is
            // returned.
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{51004, 127, 83, 81, 76, 80, 85, 93, 82, 95, 89, 110, 89, 79, 73, 80, 72, 28, 91, 89, 72, 125, 73, 72, 84, 117, 82, 90, 83}));
        }
        return permissionInfo;
    }

    /**
     * Returns an empty object for a null argument. JSONException from putOpt propagates to toJson,
     * which catches it for the whole document.
     */
    private static JSONObject permissionInfoToJson(PermissionInfo permission) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (permission != null) {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{36275, 210, 195, 195, 236, 221, 210, 222, 214}), permission.title);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{5422, 88, 75, 92, 93, 71, 65, 64, 113, 64, 79, 67, 75}), permission.content);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{7329, 212, 209, 197, 192, 213, 196, 254, 213, 200, 204, 196}), permission.startTime);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{711, 180, 174, 189, 162}), permission.endTime);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{5270, 242, 243, 224, 243, 250, 249, 230, 243, 228, 201, 248, 247, 251, 243}), permission.developer);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{54224, 160, 191, 188, 185, 179, 169, 143, 165, 162, 188}), permission.versionName);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{33620, 61, 55, 59, 58, 11, 33, 38, 56}), permission.appName);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{33689, 253, 246, 238, 247, 245, 246, 248, 253, 198, 236, 235, 245}), permission.privacyUrl);
            // permissionItemsToJson always returns an array, so this key is written even when
            // there are no items, as an empty array.
            JSONArray jsonArray = permissionItemsToJson(permission);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{57049, 169, 188, 171, 180, 176, 170, 170, 176, 182, 183, 170}), jsonArray);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{19662, 190, 171, 188, 163, 167, 189, 189, 167, 161, 160, 145,
                    173, 162, 175, 189, 189, 167, 168, 183, 145, 187, 188, 162}), permission.permissionUrl);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{19164, 184, 185, 175, 191, 131, 169, 174, 176}), permission.iconUrl);
        }
        return jsonObject;
    }

    /**
     * Follows the same pattern as parsePermissionInfo: an absent or non-object sub-object gives a
     * StatusInfo with code 0 and message null.
     */
    private static StatusInfo parseStatusInfo(JSONObject jsonObject) {
        StatusInfo statusInfo = new StatusInfo();
        String statusInfoContent = decrypt_string.decrypt(new int[]{8589, 254, 249, 236, 249, 248, 254});
        try {
            JSONObject jsonObjectx = jsonObject.optJSONObject(statusInfoContent);
            if (jsonObjectx == null) {
                return statusInfo;
            }
            // optInt gives 0 when the value is missing or not numeric.
            statusInfo.setCode(jsonObjectx.optInt(statusInfoContent));
            statusInfo.setMessage(jsonObjectx.optString(decrypt_string.decrypt(new int[]{8956, 145, 153, 143, 143, 157, 155, 153})));
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{32539, 88, 116, 118, 107, 119, 114, 122, 117, 120, 126, 73, 126, 104, 110, 119, 111, 59, 124, 126, 111, 72, 111, 122, 111, 110, 104}));
        }
        return statusInfo;
    }

    /**
     * A null argument produces an empty object, so toJson always has a value to write here.
     */
    private static JSONObject statusInfoToJson(StatusInfo statusInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (statusInfo != null) {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{4424, 59, 60, 41, 60, 61, 59}), statusInfo.code);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{4078, 131, 139, 157, 157, 143, 137, 139}), statusInfo.message);
        }
        return jsonObject;
    }

    /**
     * Does nothing when either argument is null. Array entries that are not objects are skipped,
     * so the list can be shorter than the array: an array of object, string, object yields two
     * items in their original order.
     */
    private static void parsePermissionItems(JSONArray jsonArray, List<PermissionInfo.PermissionItem> permissionItems) {
        if (jsonArray != null && permissionItems != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    // Each kept entry yields an item whose missing name or description becomes an
                    // empty string through optString.
                    PermissionInfo.PermissionItem permissionItem = new PermissionInfo.PermissionItem();
                    permissionItem.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{25288, 184, 173, 186, 165, 161, 187, 187,
                            161, 167, 166, 151, 166, 169, 165, 173})));
                    permissionItem.setDescription(jsonObject.optString(decrypt_string.decrypt(new int[]{58564, 180, 161, 182, 169, 173, 183, 183,
                            173, 171, 170, 155, 160, 161, 183, 167})));
                    // Appends to the caller's list without clearing it, so existing entries are
                    // kept.
                    permissionItems.add(permissionItem);
                }
            }
        }

    }

    /**
     * Callers must pass a non-null permission, because its list is read without a check; the only
     * caller here calls it inside its own null check. Returns an empty array when the list is null
     * or empty.
     */
    private static JSONArray permissionItemsToJson(PermissionInfo permission) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (permission.permissionItems != null && permission.permissionItems.size() > 0) {
            for (PermissionInfo.PermissionItem permissionItem : permission.permissionItems) {
                JSONObject jsonObject = new JSONObject();
                // putOpt drops null values, so an item whose fields are both null is written as an
                // empty object.
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{15611, 139, 158, 137, 150, 146, 136, 136, 146, 148, 149, 164, 149, 154, 150, 158}), permissionItem.name);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{38260, 4, 17, 6, 25, 29, 7, 7, 29, 27, 26, 43, 16, 17, 7, 23}), permissionItem.description);
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;

    }

    /**
     * Nested record for the permission sub-object. It has setters only, and the outer class reads
     * its fields directly when serialising.
     */
    public static class PermissionInfo {
        private String title;
        private String content;
        private long startTime;
        private long endTime;
        private String developer;
        private String downloadUrl;
        /**
         * Stays null unless the parsed sub-object contains the items array or a caller sets it,
         * and permissionItemsToJson treats null the same as empty.
         */
        private List<PermissionItem> permissionItems;
        private String permissionUrl;
        private String versionName;
        private String appName;
        private String privacyUrl;
        private String iconUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setPermissionUrl(String permissionUrl) {
            this.permissionUrl = permissionUrl;
        }

        public void setPermissionItems(List<PermissionItem> permissionItems) {
            this.permissionItems = permissionItems;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * One name and description pair. It is created per array entry by parsePermissionItems and
         * written back as one object by permissionItemsToJson.
         */
        public static class PermissionItem {
            private String name;
            private String description;

            public void setName(String name) {
                this.name = name;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }

    /**
     * Nested record for the status sub-object: an integer code, defaulting to 0, and a message
     * that stays null unless set.
     */
    public static class StatusInfo {
        private int code;
        private String message;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
