/*
 * Loads a remote JSON config when constructed, writes selected parts of it to files under the log
 * directory, and later reads template files back as AdItem3 objects. The constructor sets cacheDir
 * before calling loadRemoteConfig; the loader's callback stores the response and calls
 * applyCachedConfig. That method starts a second loader over one string field of the response, and
 * its callback writes each key to its own file. loadLocalConfig reads a named template from a
 * type-2 cache directory, falling back to FallbackConfig's built-in templates. Every read or write
 * path is first checked against its directory using canonical paths.
 */
package com.qq.e.comm.plugin.dynamic;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigCache {

    private final File cacheDir;
    private JSONObject cachedConfig;

    public ConfigCache() {
        cacheDir = FileUtils2.getLogDir();
        loadRemoteConfig();
    }

    private File getCacheFile(String key) {
        return new File(cacheDir, key + decrypt_string.decrypt(new int[]{42547, 108, 85, 81}));
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The separator is appended so that a sibling sharing a prefix fails; with base /a/c,
            // the path /a/c2/x is rejected. Canonical paths resolve "..", so a name like "../x" is
            // also rejected, and an IOException counts as outside.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void loadRemoteConfig() {
        String scheme = PluginManager.getInstance().getStore().getStringOrDefault(decrypt_string.decrypt(new int[]{64876, 24, 28, 0, 3, 25}), decrypt_string.decrypt(new int[]{56944}));
        RemoteJsonLoader loader = new RemoteJsonLoader(cacheDir, scheme, true) {
            @Override
            void parseJson(JSONObject response, boolean isRemote) {
                // Each callback replaces cachedConfig and immediately rewrites the files from it.
                cachedConfig = response;
                applyCachedConfig();
            }
        };
        loader.load();
    }

    /**
     * Write each entry of the loaded JSON to a file in the target directory.
     */
    private void saveConfigFiles(String configJson, final File targetDir) {
        RemoteJsonLoader loader = new RemoteJsonLoader(targetDir, configJson, false) {
            @Override
            public void parseJson(JSONObject object, boolean isRemote) {
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        File target = new File(targetDir, key);
                        // Keys that resolve outside targetDir are skipped silently.
                        if (!isInsideDir(targetDir, target)) {
                            continue;
                        }
                        // Failures are caught per key, so the remaining keys are still written.
                        FileUtils2.writeText(target, object.optString(key));
                    } catch (Exception e) {
                        // ignore individual save failures
                    }
                }
            }
        };
        loader.load();
    }

    /**
     * Apply remote config to local cache directories.
     */
    private void applyCachedConfig() {
        // A null or empty config writes nothing and leaves existing files in place.
        if (cachedConfig != null && cachedConfig.length() > 0) {
            String key = decrypt_string.decrypt(new int[]{62897, 220, 213});
            saveConfigFiles(cachedConfig.optString(key), getCacheFile(key));
        }
    }

    /**
     * Find a matching template file for the given type and load it.
     *
     * @param adType the template type; only type 2 has a cache directory
     * @param dt     the template file name
     * @return AdItem3 parsed from matching template file, or null if not found
     */
    AdItem3 loadLocalConfig(int adType, String dt) {
        File dir = null;
        // Only type 2 gets a directory; every other type returns null below.
        if (adType == 2) {
            dir = getCacheFile(decrypt_string.decrypt(new int[]{36745, 228, 237}));
        }
        if (dir == null) {
            return null;
        }

        String jsonStr = null;
        File configFile = new File(dir, dt);
        // The same containment check runs before reading; a file that is missing leaves jsonStr
        // null.
        if (isInsideDir(dir, configFile) && configFile.exists()) {
            jsonStr = FileUtils2.readText(configFile);
        }

        // 2 marks a template read from the cache file and 3 one taken from the fallback; the value
        // is passed to AdItem3.
        int dynamicTemplateStatus = 2;
        if (TextUtils.isEmpty(jsonStr) && adType == 2) {
            // Local template missing -- fall back to the built-in templates
            jsonStr = FallbackConfig.getTemplate(dt);
            dynamicTemplateStatus = 3;
        }

        // The fallback can also give nothing, in which case no item is built.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            return new AdItem3(json, dynamicTemplateStatus);
        } catch (JSONException e) {
            return null;
        }
    }
}
