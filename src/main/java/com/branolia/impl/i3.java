/*
 * Builds mediation endpoint strings from settings and handles sections of a mediation reply held
 * in a JSONObject. Methods a, b, h and i each pass a base url setting value and a route string to
 * SdkUtils.a; h and i switch to the debug settings when mediationDebugHostsEnabled is true.
 * Methods e and f save a copy of the reply, with listed keys removed, under
 * ConfigKey.stringConstant30 and ConfigKey.stringConstant29, while d and f hand data on to n5.a
 * when their key is present. Method g compares two id sets drawn from the reply and logs, records
 * an event and reports an error when they differ. The only state the methods share is the two
 * static key arrays.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediation reply helpers: the fetch endpoints, and the sections of a reply that are stored
 * (stripped settings copies under ConfigKey.stringConstant29 / 30) or checked. The two stored
 * copies take the ConfigKey entries that sit where the original's x4.E and x4.F did.
 */
public abstract class i3 extends SdkUtils {
    // Keys stripped from the settings copy stored by f()
    private static final String[] keysStrippedInF = new String[] {
        decrypt_string.decrypt(new int[]{4282, 219, 138, 138, 222, 201}),
        decrypt_string.decrypt(new int[]{4148, 71, 81, 64, 64, 93, 90, 83, 71}),
        decrypt_string.decrypt(new int[]{34599, 70, 82, 83, 72, 120, 78, 73, 78, 83, 120, 70, 67, 70, 87, 83, 66, 85, 84}),
        decrypt_string.decrypt(new int[]{3894, 66, 83, 69, 66, 105, 91, 89, 82, 83, 105, 95, 82, 80, 87, 69}),
        decrypt_string.decrypt(new int[]{27731, 39, 54, 32, 39, 12, 62, 60, 55, 54, 12, 50, 38, 39, 60, 12, 58, 61, 58, 39, 12, 50, 55, 50, 35, 39, 54, 33, 32}),
        decrypt_string.decrypt(new int[]{38768, 17, 20, 47, 5, 30, 25, 4, 47, 3, 25, 23, 30, 17, 28, 47, 0, 2, 31, 6, 25, 20, 21, 2, 3})
    };
    // Keys stripped from the settings copy stored by e()
    private static final String[] keysStrippedInE = new String[] {
        decrypt_string.decrypt(new int[]{11840, 33, 112, 112, 36, 51}),
        decrypt_string.decrypt(new int[]{40362, 217, 207, 222, 222, 195, 196, 205, 217}),
        decrypt_string.decrypt(new int[]{39172, 119, 109, 99, 106, 101, 104, 91, 116, 118, 107, 114, 109, 96, 97, 118, 119}),
        decrypt_string.decrypt(new int[]{19071, 30, 27, 32, 10, 17, 22, 11, 32, 12, 22, 24, 17, 30, 19, 32, 15, 13, 16, 9, 22, 27, 26, 13, 12})
    };

    /**
     * Reads the mediationBackupBaseUrl setting and passes it, a fixed route string and the sdk to
     * SdkUtils.a. Unlike h, it never consults mediationDebugHostsEnabled, so it uses the non-debug
     * backup url even when debug hosts are on.
     */
    public static String a(com.branolia.impl.sdk.SdkCore sdk) {
        String base = (String) sdk.a(SdkDefaultSettings.mediationBackupBaseUrl);
        return SdkUtils.a(base, decrypt_string.decrypt(new int[]{40834, 179, 172, 178, 173, 239, 231, 230, 235, 227, 246, 231}), sdk);
    }

    /**
     * Same pattern as a, but with mediationBaseUrl and its own route string. Unlike i, it never
     * consults mediationDebugHostsEnabled.
     */
    public static String b(com.branolia.impl.sdk.SdkCore sdk) {
        String base = (String) sdk.a(SdkDefaultSettings.mediationBaseUrl);
        return SdkUtils.a(base, decrypt_string.decrypt(new int[]{18531, 82, 77, 83, 76, 14, 6, 7, 10, 2, 23, 6}), sdk);
    }

    public static void d(JSONObject json, com.branolia.impl.sdk.SdkCore sdk) {
        // The reply is passed to n5.a only when this key is present. An absent key leaves stored
        // values alone; nothing is cleared, unlike in e.
        if (JsonUtils.valueExists(json, decrypt_string.decrypt(new int[]{55389, 60, 57, 2, 40, 51, 52, 41, 2, 46, 52, 58, 51, 60, 49, 2, 45, 47, 50, 43, 52, 57, 56, 47, 46}))) {
            n5.a(json, sdk);
        }
    }

    /**
     * Stores a stripped copy of the settings when either of two keys is present,
     * otherwise clears the stored value.
     */
    public static void e(JSONObject json, com.branolia.impl.sdk.SdkCore sdk) {
        // An empty reply returns at once, so any value already stored under stringConstant30 is
        // kept. A non-empty reply lacking both keys reaches the else branch and removes it
        // instead.
        if (json.length() == 0) return;

        boolean hasSettings = JsonUtils.valueExists(json,
            decrypt_string.decrypt(new int[]{27650, 99, 119, 118, 109, 93, 107, 108, 107, 118, 93, 99, 102, 99, 114, 118, 103, 112, 113}));
        // Either key is enough to store the copy. For example, a reply holding only the second key
        // still takes the first branch, and when hasSettings is true the second lookup is skipped
        // by the short-circuit.
        if (hasSettings || JsonUtils.valueExists(json,
                decrypt_string.decrypt(new int[]{55851, 95, 78, 88, 95, 116, 70, 68, 79, 78, 116, 74, 94, 95, 68, 116, 66, 69, 66, 95, 116, 74, 79, 74, 91, 95, 78, 89, 88}))) {
            JSONObject shallowCopy = JsonUtils.shallowCopy(json);
            // Keys listed in keysStrippedInE are removed from the copy, not from json, so the caller's object
            // still holds them.
            JsonUtils.removeObjectsForKeys(shallowCopy, keysStrippedInE);
            // The copy is stored as its JSON text and replaces any earlier value under this key.
            sdk.putConfigValue(ConfigKey.stringConstant30, shallowCopy.toString());
        } else {
            // Removal goes through the preference store directly rather than through
            // putConfigValue.
            sdk.getPreferenceStore().remove(ConfigKey.stringConstant30);
        }
    }

    public static void f(JSONObject json, com.branolia.impl.sdk.SdkCore sdk) {
        // When this key is missing, nothing is stored or removed, so a previously saved
        // stringConstant29 value survives; e clears its value in the matching case.
        if (JsonUtils.valueExists(json, decrypt_string.decrypt(new int[]{23598, 93, 71, 73, 64, 79, 66, 113, 94, 92, 65, 88, 71, 74, 75, 92, 93}))) {
            JSONObject shallowCopy = JsonUtils.shallowCopy(json);
            // All six keys of keysStrippedInF are dropped from the copy; every other top-level key
            // stays in the stored text.
            JsonUtils.removeObjectsForKeys(shallowCopy, keysStrippedInF);
            // The copy is saved before n5.a runs, so the stored value does not depend on what that
            // call does afterwards.
            sdk.putConfigValue(ConfigKey.stringConstant29, shallowCopy.toString());

            // This call gets the copy with the keys in keysStrippedInF already removed, not the original json.
            n5.a(shallowCopy);
        }
    }

    /**
     * Collects the ids from an array of objects and the ids listed under the keys of
     * another object, and logs and reports any mismatch between the two sets.
     */
    public static void g(JSONObject json, com.branolia.impl.sdk.SdkCore sdk) {
        String TAG = decrypt_string.decrypt(new int[]{12371, 30, 54, 55, 58, 50, 39, 58, 60, 61, 16, 60, 61, 61, 54, 48, 39, 58, 60, 61, 6, 39, 58, 63, 32});
        String settingsKey = decrypt_string.decrypt(new int[]{60620, 173, 168, 147, 185, 162, 165, 184, 147, 191, 165, 171, 162, 173, 160, 147, 188, 190, 163, 186, 165, 168, 169, 190, 191});

        // Both the settings key and the token key must exist. If either is absent, the comparison
        // is skipped without any log.
        if (!JsonUtils.valueExists(json, settingsKey)) return;

        String tokenKey = decrypt_string.decrypt(new int[]{27928, 107, 113, 127, 118, 121, 116, 71, 104, 106, 119, 110, 113, 124, 125, 106, 107});
        if (!JsonUtils.valueExists(json, tokenKey)) return;

        try {
            Set<String> tokenIds = new HashSet<>();
            // Each array element is read as an object, and its id string goes into a set with null
            // passed as the fallback, so repeated ids collapse into one entry.
            JSONArray tokenInstances = JsonUtils.getJSONArray(json, tokenKey, null);
            for (int i = 0; i < tokenInstances.length(); i++) {
                JSONObject instance = tokenInstances.getJSONObject(i);
                tokenIds.add(JsonUtils.getString(instance, decrypt_string.decrypt(new int[]{60696, 118, 121, 117, 125}), null));
            }

            Set<String> settingIds = new HashSet<>();
            JSONObject settingsObj = JsonUtils.getJSONObject(json, settingsKey, null);
            // Every key of the settings object is read as a list of ids, and all lists are merged
            // into one set, so the key an id sits under does not matter. For example,
            // {"a":["x","y"],"b":["y"]} gives {x, y}.
            List<?> keys = JsonUtils.toList(settingsObj.names());
            for (Object keyObj : keys) {
                String key = (String) keyObj;
                settingIds.addAll(JsonUtils.getList(settingsObj, key, null));
            }

            // Set equality ignores order and repeats. Tokens with ids x, y, y against settings
            // {"a":["y","x"]} compare equal, and nothing is logged or reported.
            if (!tokenIds.equals(settingIds)) {
                // getDifferenceSet is called in both argument orders, so the extras on each side
                // are logged in separate messages and later combined.
                Set<String> onlyInTokens = CollectionUtils.getDifferenceSet(tokenIds, settingIds);
                StringBuilder msg = new StringBuilder();
                msg.append(decrypt_string.decrypt(new int[]{11847, 101, 52, 46, 32, 41, 38, 43, 24, 55, 53, 40, 49, 46, 35, 34, 53, 52, 101, 103, 36, 40, 41, 51, 38, 46, 41, 52, 103, 34, 63, 51, 53, 38, 103, 41, 34, 51, 48, 40, 53, 44, 111, 52, 110, 125, 103}));
                msg.append(onlyInTokens);
                com.branolia.impl.sdk.Logger2.h(TAG, msg.toString());

                Set<String> onlyInSettings = CollectionUtils.getDifferenceSet(settingIds, tokenIds);
                StringBuilder msg2 = new StringBuilder();
                msg2.append(decrypt_string.decrypt(new int[]{60830, 188, 255, 250, 193, 235, 240, 247, 234, 193, 237, 247, 249, 240, 255, 242, 193, 238, 236, 241, 232, 247, 250, 251, 236, 237, 188, 190, 253, 241, 240, 234, 255, 247, 240, 237, 190, 251, 230, 234, 236, 255, 190, 240, 251, 234, 233, 241, 236, 245, 182, 237, 183, 164, 190}));
                msg2.append(onlyInSettings);
                com.branolia.impl.sdk.Logger2.h(TAG, msg2.toString());

                // Both difference sets are joined into one message. It is sent as the single entry
                // of params with the event, while the error report below carries a fixed string
                // only.
                StringBuilder jsonMsg = new StringBuilder();
                jsonMsg.append(decrypt_string.decrypt(new int[]{40096, 197, 216, 212, 210, 193, 243, 201, 199, 206, 193, 204, 240, 210, 207, 214, 201, 196, 197, 210, 238, 197, 212, 215, 207, 210, 203, 211, 157}));
                jsonMsg.append(onlyInTokens);
                jsonMsg.append(decrypt_string.decrypt(new int[]{57900, 0, 73, 84, 88, 94, 77, 109, 72, 121, 66, 69, 88, 127, 69, 75, 66, 77, 64, 124, 94, 67, 90, 69, 72, 73, 94, 98, 73, 88, 91, 67, 94, 71, 95, 17}));
                jsonMsg.append(onlyInSettings);
                HashMap<String, String> params = CollectionUtils.hashMap(
                    decrypt_string.decrypt(new int[]{52835, 7, 6, 23, 2, 10, 15, 16}), jsonMsg.toString());
                // The mismatch is recorded through sdk.E().a with EventType.M0, a fixed name
                // string and the params map.
                sdk.E().a(EventType.M0,
                    decrypt_string.decrypt(new int[]{20634, 233, 243, 253, 244, 251, 246, 202, 232, 245, 236, 243, 254, 255, 232, 233, 215, 243, 233, 247, 251, 238, 249, 242}),
                    params);

                // The report passes an empty argument array, so no per-call details go with it.
                ErrorReporter.report(decrypt_string.decrypt(new int[]{61373, 243, 216, 201, 202, 210, 207, 214, 206, 157, 202, 212, 201, 213, 212, 211, 157, 159, 206, 212, 218, 211, 220, 209, 226, 205,
                                                        207, 210, 203, 212, 217, 216, 207, 206, 159, 157, 220, 211, 217, 157, 159, 220, 217, 226, 200, 211, 212, 201, 226,
                                                        206, 212, 218, 211, 220, 209, 226, 205, 207, 210, 203, 212, 217, 216, 207, 206, 159, 157, 217, 210, 157, 211, 210,
                                                        201, 157, 208, 220, 201, 222, 213, 147}), new Object[0]);
            }
        } catch (JSONException e) {
            // Any JSONException raised while reading the array, its elements or the settings lists
            // ends the check. It is logged, passed to sdk.E().c and reported, and it does not
            // propagate to the caller.
            com.branolia.impl.sdk.Logger2.c(TAG,
                decrypt_string.decrypt(new int[]{50803, 53, 18, 26, 31, 22, 23, 83, 7, 28, 83, 3, 18, 1, 0, 22, 83, 57, 32, 60, 61}), e);
            sdk.E().c(TAG,
                decrypt_string.decrypt(new int[]{47068, 170, 185, 174, 181, 186, 165, 158, 181, 184, 184, 185, 174, 146, 185, 168, 171, 179, 174, 183, 175, 145, 189, 168, 191, 180, 154, 174, 179, 177, 150, 175, 179, 178}),
                e);
            ErrorReporter.report(e, decrypt_string.decrypt(new int[]{35490, 228, 195, 203, 206, 199, 198, 130, 214, 205, 130, 210, 195, 208, 209, 199, 130, 232, 241, 237, 236, 130, 203, 204, 130, 212, 199, 208, 203, 196, 219, 224, 203, 198, 198, 199, 208, 236, 199, 214, 213, 205, 208, 201, 209, 239, 195, 214, 193, 202, 228, 208, 205, 207, 232, 209, 205, 204}), new Object[0]);
        }
    }

    /**
     * Picks the base url setting and route depending on a boolean setting.
     */
    public static String h(com.branolia.impl.sdk.SdkCore sdk) {
        String flagBaseUrl;
        String route;
        // The flag is read on every call, so a change to the setting applies to the next url
        // built. The cast expects the setting to hold a Boolean.
        if (((Boolean) sdk.a(SdkDefaultSettings.mediationDebugHostsEnabled)).booleanValue()) {
            flagBaseUrl = (String) sdk.a(SdkDefaultSettings.mediationDebugBackupBaseUrl);
            route = decrypt_string.decrypt(new int[]{28687, 61, 33, 63, 32, 98, 106, 107, 102, 110, 123, 106, 80, 107, 106, 109, 122, 104});
        } else {
            flagBaseUrl = (String) sdk.a(SdkDefaultSettings.mediationBackupBaseUrl);
            route = decrypt_string.decrypt(new int[]{36781, 156, 131, 157, 130, 192, 200, 201, 196, 204, 217, 200, 242, 201, 200, 207, 216, 202});
        }
        // Only the chosen pair is passed on: the debug backup url with the first route, or the
        // regular backup url with the second.
        return SdkUtils.a(flagBaseUrl, route, sdk);
    }

    /**
     * Picks the base url setting and route depending on a boolean setting.
     */
    public static String i(com.branolia.impl.sdk.SdkCore sdk) {
        String flagBaseUrl;
        String route;
        // Same switch as in h, choosing between mediationDebugBaseUrl and mediationBaseUrl, each
        // with its own route string.
        if (((Boolean) sdk.a(SdkDefaultSettings.mediationDebugHostsEnabled)).booleanValue()) {
            flagBaseUrl = (String) sdk.a(SdkDefaultSettings.mediationDebugBaseUrl);
            route = decrypt_string.decrypt(new int[]{31094, 68, 88, 70, 89, 27, 19, 18, 31, 23, 2, 19, 41, 18, 19, 20, 3, 17});
        } else {
            flagBaseUrl = (String) sdk.a(SdkDefaultSettings.mediationBaseUrl);
            route = decrypt_string.decrypt(new int[]{44843, 26, 5, 27, 4, 70, 78, 79, 66, 74, 95, 78, 116, 79, 78, 73, 94, 76});
        }
        // Returns whatever SdkUtils.a builds from the chosen base url and route.
        return SdkUtils.a(flagBaseUrl, route, sdk);
    }
}
