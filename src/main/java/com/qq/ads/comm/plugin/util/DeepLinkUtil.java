/*
 * Chooses one deep-link configuration for the current device and uses it to build launchable
 * intents and URLs from an id. loadConfig reads a JSON array from the SettingsStore, or a built-in
 * Base64 default when the store holds nothing. It keeps the first entry whose manufacturer list
 * contains Build.MANUFACTURER, storing it in the shared volatile config field. The getters that
 * read config load it lazily, and buildDeepLinkIntent relies on isFlagSet having done so. When no
 * entry matches, config stays null and loading is retried on each later call.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkUtil {

    private static final String TAG = "p0";

    /**
     * Fixed value of 15, independent of the loaded config.
     */
    public static long getTimeout() {
        return 15;
    }

    /**
     * One parsed entry of the config array. packages comes from splitting a single string field,
     * and flags is a bitmask tested by isFlagSet and matchesFlags. urlFormat is a String.format
     * pattern that takes the id as its only argument, and manufacturers is a delimited list
     * compared with Build.MANUFACTURER.
     */
    private static class LinkConfig {
        public String[] packages;
        public long flags;
        public String urlFormat;
        public String manufacturers;
    }

    /**
     * Null until loadConfig finds an entry for this device, and never replaced once set. It is
     * volatile so that the unsynchronized null checks in the getters see the value written inside
     * the synchronized block.
     */
    private static volatile LinkConfig config;

    /**
     * Returns the same intent when PackageManager resolves it to an activity that accepts the
     * default category, and null otherwise, so the caller can move on to the next package.
     */
    private static Intent resolveIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        ResolveInfo ri =
                pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (ri != null) {
            return intent;
        }
        return null;
    }

    /**
     * Tries each configured package in array order and returns the first intent that resolves. It
     * returns null for an empty id, when flags shares no bit with the config flags, or when no
     * package can handle the URL.
     */
    public static Intent buildDeepLinkIntent(Context context, String id, long flags) {
        // isFlagSet must run first: it is what triggers loadConfig, and it returns false while
        // config is null, so config is non-null past this check.
        if (TextUtils.isEmpty(id) || !isFlagSet(flags)) {
            return null;
        }
        String[] packages = config.packages;
        String format = config.urlFormat;
        if (null != packages) {
            for (String s : packages) {
                // Empty package names are skipped, and an empty urlFormat skips every package,
                // leaving the result null.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(format)) {
                    // The id fills the single placeholder, e.g. a format "a/%s" with id "42" gives
                    // "a/42". The URL is rebuilt on each pass even though it does not depend on
                    // the package.
                    String url = String.format(format, id);
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(decrypt_string.decrypt(new int[]{21833, 40, 39, 45, 59, 38, 32, 45, 103, 32,
                            39, 61, 44, 39, 61, 103, 40, 42, 61, 32, 38, 39, 103, 31, 0, 12, 30}), uri);
                    // setPackage limits resolution to this one app, so the check below tests only
                    // that package. FLAG_ACTIVITY_NEW_TASK lets the intent be started from a
                    // non-activity context.
                    i.setPackage(s);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // A null result means no activity in package s handles the URI, so the loop
                    // continues with the next package.
                    if (null != (i = resolveIntent(context, i))) {
                        Logger2.debugFormat(decrypt_string.decrypt(new int[]{31492, 99, 96, 112, 91, 112, 101, 99, 91,
                                        101, 116, 116, 119, 112, 107, 118, 97}),
                                decrypt_string.decrypt(new int[]{5650, 98, 121, 117, 92, 115, 127, 119, 47, 55, 97, 62,
                                        50, 103, 96, 123, 47, 55, 97}), new Object[]{s, url});
                        return i;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Loads config on demand and formats urlFormat with the id. Returns null for an empty id, when
     * no entry matched this device, or when urlFormat is empty.
     */
    public static String buildUrl(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (null == config) {
            loadConfig();
        }

        if (null != config && !TextUtils.isEmpty(config.urlFormat)) {
            return String.format(config.urlFormat, id);
        }
        return null;
    }

    /**
     * Non-positive flags are rejected before any loading. The result is true when at least one bit
     * is shared: flags 6 against config flags 4 gives 6 & 4 = 4 > 0, so true, while flags 1 gives
     * 0, so false.
     */
    public static boolean isFlagSet(long flags) {
        if (flags <= 0) {
            return false;
        }

        if (null == config) {
            loadConfig();
        }
        return null != config && (flags & config.flags) > 0;
    }

    /** The packages deep links may open, as configured for this device; null when none. */
    public static String[] getPackageNames() {
        if (null == config) {
            loadConfig();
        }
        return null == config ? null : config.packages;
    }

    /**
     * Returns 0 when no config entry matches this device.
     */
    public static long getFlags() {
        if (null == config) {
            loadConfig();
        }

        return null == config ? 0 : config.flags;
    }

    /**
     * Unlike isFlagSet this requires equality, so flags 8 matches configured flags of exactly 8
     * but not 12.
     */
    private static boolean matchesFlags(long flags) {

        if (flags <= 0) {
            return false;
        }

        if (null == config) {
            loadConfig();
        }

        return null != config && config.flags == flags;
    }

    /**
     * Same result as getPackageNames. The array returned is the config's own, so changing it
     * affects later intent building.
     */
    public static String[] getPackages() {
        if (null == config) {
            loadConfig();
        }

        return null == config ? null : config.packages;
    }

    /**
     * Takes the class lock and re-checks config, so concurrent first callers parse only once. The
     * first caller to enter the lock does the work and the others return early.
     */
    private static void loadConfig() {
        synchronized (DeepLinkUtil.class) {
            if (null != config) {
                return;
            }
            int i, sz;

            SettingsStore store = PluginManager.getInstance().getStore();
            // A null or empty stored string falls back to the built-in default below.
            String config_s = store.getStringOrNull(decrypt_string.decrypt(new int[]{18854, 213, 203, 192, 213}));

            // 未下发配置时使用内置的默认配置
            if (TextUtils.isEmpty(config_s)) {
                // The built-in default is Base64-decoded with flags 0, then turned into a String
                // using EncodingConstants.charset.
                byte[] content = Base64.decode(
                        decrypt_string.decrypt(new int[]{46290, 133, 225, 161, 187, 176, 129, 155, 228, 159,
                                129, 165, 187, 176, 187, 155, 228, 155, 185, 186, 132, 131, 132, 182, 148, 129, 129,
                                155, 161, 155, 188, 147, 187, 157, 187, 152, 184, 176, 224, 226, 167, 179, 154, 132,
                                186, 182, 224, 132, 162, 158, 191, 148, 165, 177, 149, 227, 186, 177, 191, 166, 190,
                                182, 145, 152, 235, 158, 154, 161, 187, 176, 129, 155, 228, 159, 187, 165, 187, 176,
                                187, 155, 228, 155, 190, 186, 152, 131, 135, 235, 156, 129, 129, 155, 161, 155, 188,
                                147, 187, 157, 187, 152, 184, 176, 224, 226, 167, 183, 149, 190, 186, 176, 224, 227,
                                162, 158, 191, 227, 186, 177, 191, 166, 190, 182, 145, 152, 235, 158, 154, 161, 187,
                                176, 129, 155, 228, 156, 145, 165, 187, 176, 187, 155, 228, 155, 185, 235, 131, 135,
                                151, 234, 187, 158, 145, 152, 165, 155, 184, 189, 187, 139, 224, 235, 166, 158, 191,
                                235, 165, 177, 149, 234, 167, 176, 133, 148, 171, 179, 224, 132, 226, 158, 149, 156,
                                164, 176, 129, 231, 189, 136, 138, 190, 226, 139, 138, 147, 167, 176, 133, 148, 171,
                                179, 224, 132, 226, 155, 188, 226, 161, 183, 171, 152, 166, 155, 184, 189, 230, 158,
                                145, 152, 167, 155, 184, 189, 187, 132, 185, 190, 133, 134, 171, 155, 161, 155, 188,
                                147, 187, 157, 187, 152, 184, 176, 224, 226, 167, 139, 191, 152, 160, 158, 191, 148,
                                165, 177, 154, 156, 226, 176, 225, 152, 190, 155, 188, 226, 161, 183, 171, 152, 166,
                                155, 184, 189, 170, 156, 187, 165, 187, 176, 187, 155, 228, 155, 185, 186, 130, 134,
                                185, 235, 129, 155, 187, 165, 187, 177, 145, 155, 228, 155, 191, 156, 164, 176, 129,
                                231, 189, 182, 133, 148, 225, 136, 133, 185, 167, 139, 138, 144, 165, 176, 133, 148,
                                171, 179, 224, 132, 226, 155, 188, 226, 161, 183, 171, 152, 166, 155, 184, 189, 168,
                                159, 187, 165, 187, 176, 187, 155, 228, 155, 190, 156, 144, 134, 132, 156, 132, 134,
                                185, 177, 187, 158, 145, 152, 165, 155, 184, 189, 187, 139, 224, 235, 166, 158, 188,
                                156, 190, 139, 171, 231, 186, 176, 191, 128, 171, 176, 224, 190, 185, 158, 191, 148,
                                165, 177, 145, 231, 168, 139, 133, 227, 168, 182, 133, 231, 188, 139, 138, 144, 165,
                                177, 171, 155, 161, 155, 188, 135, 187, 157, 187, 152, 168, 139, 133, 227, 168, 182,
                                133, 231, 188, 139, 138, 144, 165, 177, 168, 189, 164, 158, 227, 144, 171, 176, 224,
                                128, 227, 139, 225, 128, 151, 136, 138, 128, 186, 179, 133, 165, 164, 152, 138, 159,
                                187, 180, 129, 170, 229, 155, 191, 226, 187, 157, 184, 139, 226, 158, 145, 152, 167,
                                155, 184, 189, 187, 134, 135, 132, 152, 133, 190, 135, 187, 158, 145, 152, 165, 155,
                                184, 189, 187, 139, 224, 235, 166, 158, 191, 227, 190, 179, 138, 162, 227, 158, 191,
                                227, 168, 182, 149, 235, 171, 136, 129, 152, 235, 158, 154, 161, 187, 176, 129, 155,
                                228, 159, 134, 155, 230, 158, 145, 152, 167, 155, 184, 189, 187, 133, 190, 128, 148,
                                155, 187, 165, 187, 177, 145, 155, 228, 155, 188, 162, 226, 136, 129, 231, 184, 176,
                                224, 226, 167, 176, 133, 148, 171, 179, 224, 132, 226, 155, 188, 226, 161, 183, 171,
                                152, 166, 155, 184, 189, 171, 156, 134, 139, 161, 155, 191, 230, 187, 157, 187, 152,
                                129, 128, 135, 128, 156, 129, 129, 155, 161, 155, 188, 147, 187, 157, 187, 152, 184,
                                176, 224, 226, 167, 183, 149, 190, 186, 176, 224, 227, 162, 158, 191, 227, 186, 177,
                                191, 166, 190, 182, 145, 152, 235, 158, 154, 161, 187, 176, 129, 155, 228, 156, 134,
                                151, 171, 158, 145, 152, 167, 155, 184, 189, 187, 134, 190, 132, 145, 129, 135, 151,
                                187, 158, 145, 152, 165, 155, 184, 189, 187, 139, 224, 235, 166, 158, 191, 231, 227,
                                139, 191, 190, 186, 158, 191, 231, 190, 176, 225, 156, 226, 176, 225, 152, 190, 155,
                                188, 226, 161, 183, 171, 152, 166, 155, 184, 189, 170, 159, 150, 155, 226, 158, 145,
                                152, 167, 155, 184, 189, 187, 135, 185, 132, 144, 134, 151, 227, 148, 155, 187, 165,
                                187, 177, 145, 155, 228, 155, 191, 156, 164, 176, 129, 231, 164, 177, 154, 144, 164,
                                158, 191, 227, 186, 177, 191, 166, 190, 182, 145, 170, 184, 176, 224, 226, 167, 179,
                                149, 132, 231, 182, 149, 148, 165, 158, 191, 227, 186, 177, 191, 166, 190, 182, 145,
                                152, 235, 158, 154, 161, 187, 176, 129, 155, 228, 159, 184, 147, 226, 157, 145, 165,
                                187, 176, 187, 155, 228, 155, 185, 235, 157, 128, 132, 144, 159, 132, 132, 159, 187,
                                158, 145, 152, 165, 155, 184, 189, 187, 139, 224, 235, 166, 158, 191, 235, 165, 177,
                                149, 234, 167, 176, 133, 148, 171, 179, 224, 132, 226, 158, 149, 156, 164, 176, 129,
                                231, 189, 136, 138, 190, 226, 139, 138, 147, 167, 176, 133, 148, 171, 179, 224, 132,
                                226, 155, 188, 226, 161, 183, 171, 152, 166, 155, 184, 189, 226, 159, 150, 185, 224,
                                158, 145, 152, 167, 155, 184, 189, 187, 159, 168, 139, 165, 155, 187, 165, 187, 177,
                                145, 155, 228, 155, 191, 156, 164, 176, 129, 231, 170, 179, 133, 186, 164, 176, 171,
                                231, 186, 177, 154, 144, 168, 182, 149, 235, 171, 136, 129, 170, 184, 176, 224, 226,
                                167, 176, 133, 148, 171, 179, 224, 132, 226, 158, 191, 156, 189, 136, 133, 231, 230,
                                179, 133, 148, 167, 136, 171, 152, 235, 138, 131, 239, 239}), 0);
                // If config_s is still empty here, the JSONArray constructor throws JSONException,
                // which is caught below and leaves config null.
                if (null != content) {
                    config_s = new String(content, EncodingConstants.charset);
                }
            }

            try {

                // Entries are tried in array order and the first match wins, so earlier entries
                // take priority over later ones for the same manufacturer.
                JSONArray config_jsons = new JSONArray(config_s);
                for (i = 0, sz = config_jsons.length(); i < sz; ++i) {
                    // optJSONObject yields null for non-object elements, which are skipped.
                    JSONObject obj = config_jsons.optJSONObject(i);

                    if (null != obj) {
                        LinkConfig lconfig = new LinkConfig();
                        lconfig.manufacturers = obj.optString(decrypt_string.decrypt(new int[]{31042, 44}));
                        // optString returns an empty string for a missing key, so a missing
                        // package list becomes an array holding one empty string, which
                        // buildDeepLinkIntent skips.
                        String packageList = obj.optString(decrypt_string.decrypt(new int[]{11357, 45}));
                        if (null != packageList) {
                            lconfig.packages = packageList.split(decrypt_string.decrypt(new int[]{35823, 195}));
                        }
                        // urlFormat falls back to a built-in pattern when the key is missing.
                        lconfig.urlFormat = obj.optString(decrypt_string.decrypt(new int[]{53446, 179}),
                                decrypt_string.decrypt(new int[]{1019, 150, 154, 137, 144, 158, 143, 193, 212, 212,
                                        159, 158, 143, 154, 146, 151, 136, 196, 146, 159, 198, 222, 136}));
                        // optLong gives 0 for a missing or non-numeric value. Flags of 0 make
                        // isFlagSet and matchesFlags return false for every input.
                        lconfig.flags = obj.optLong(decrypt_string.decrypt(new int[]{26688, 45}));

                        // 只采用与当前设备厂商匹配的配置
                        if (!TextUtils.isEmpty(lconfig.manufacturers)) {
                            String ms = lconfig.manufacturers;
                            String[] s = ms.split(decrypt_string.decrypt(new int[]{41193, 197}));

                            if (s.length > 0) {
                                for (String manufacturer : s) {
                                    // The comparison ignores case, but otherwise the device
                                    // manufacturer must equal one list element exactly. Assigning
                                    // config inside the lock publishes the whole entry, and the
                                    // return ends the search.
                                    if (!TextUtils.isEmpty(manufacturer)
                                            && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                                        config = lconfig;
                                        return;
                                    }

                                }

                            }

                        }
                    }

                }
            } catch (JSONException e) {
                // Only the JSONArray constructor throws here. The error is logged, config stays
                // null, and the next getter call parses again.
                Logger2.debugMessage(TAG, e.getMessage());
            }
        }
    }

    /**
     * True only when the configured flags are exactly 8; a config of 12, which also carries bit 8,
     * returns false.
     */
    public static boolean isDeepLinkEnabled() {
        return matchesFlags(8L);
    }


}
