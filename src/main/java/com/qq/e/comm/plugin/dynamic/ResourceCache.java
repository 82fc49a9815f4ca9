/*
 * Caches ad configuration JSON on disk per ad type in two directories: a versioned one whose file
 * names carry a key and a version, and an unversioned one filled from a remote JSON index and
 * backed by bundled defaults. initVersions must run for a type before saves and versioned reads,
 * because it scans the versioned directory into versionMap and downloads the unversioned entries.
 * readCache and loadEntry read the recorded file, saveVersion records a newer version and writes
 * it on a background thread, and isNewerThanCached and listVersions answer from versionMap alone.
 * Read failures come back as numeric error codes on the result or on the item.
 */
package com.qq.e.comm.plugin.dynamic;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResourceCache {
    /**
     * Taken from bit 64 of a stored flag word whose default is 15; 15 has only bits 1, 2, 4 and 8
     * set, so the flag is off unless the stored value sets that bit. When on, loadEntryByName
     * deletes blank files and initVersions hands the flag to the remote loader.
     */
    private static final boolean debugMode = (PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{64532, 96, 123}), 15) & 64) != 0;
    private final File cacheDir = FileUtils2.getLogDir();
    /**
     * Remote index set by loadConfig; initVersions only downloads per-type entries once it is set
     * and non-empty.
     */
    private JSONObject config;
    /**
     * Per ad type, the highest recorded version of each key; a type is absent until initVersions
     * runs and again after clear.
     */
    private final Map<AdType, Map<String, Integer>> versionMap = new HashMap(6);

    /**
     * Versioned and unversioned files of one type live in sibling directories under cacheDir,
     * named from the type id plus one of two suffixes.
     */
    private File getDir(AdType adType, boolean unversioned) {
        File file = this.cacheDir;
        StringBuilder sb = new StringBuilder();
        sb.append(adType.typeId);
        sb.append(unversioned ? decrypt_string.decrypt(new int[]{17912, 167, 158, 154}) : decrypt_string.decrypt(new int[]{65459, 236, 220, 223}));
        return new File(file, sb.toString());
    }

    /**
     * Unversioned files are named by the key alone, versioned ones by key, a separator and the
     * version, which initVersions splits apart again.
     */
    private String getFileName(AdItem3 adItem3, boolean unversioned) {
        if (unversioned) {
            return adItem3.getKey();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(adItem3.getKey());
        sb.append(decrypt_string.decrypt(new int[]{16231, 56}));
        sb.append(adItem3.getVersion());
        return sb.toString();
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The trailing
     * separator keeps a sibling with a longer name from passing: for dir /a/b, /a/bc/x fails while
     * /a/b/x passes.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Builds a versioned file name from a key and an explicit version; readCache uses it with the
     * version from versionMap rather than one carried by an item.
     */
    private String nameWithVersion(String name, int version) {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(decrypt_string.decrypt(new int[]{62981, 90}));
        sb.append(version);
        return sb.toString();
    }

    ResourceCache() {
        loadConfig();
    }

    /**
     * Points a RemoteJsonLoader at cacheDir with a string from the store; whatever object the
     * loader passes to parseJson replaces config.
     */
    private void loadConfig() {
        new RemoteJsonLoader(this.cacheDir, PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{55392, 2, 16, 20, 19}), decrypt_string.decrypt(new int[]{46956})), true) {
            @Override // com.qq.e.comm.plugin.dynamic.RemoteJsonLoader
            void parseJson(JSONObject jSONObject, boolean z) {
                ResourceCache.this.config = jSONObject;
            }
        }.load();
    }

    /**
     * Looks up the recorded version for the key and reads that file. The first element is a
     * status: 14 no versions for the type, 13 none for the key, 15 file missing, 10 empty text, 5
     * invalid JSON, and 0 success with the parsed object as the second element.
     */
    Pair<Integer, JSONObject> readCache(AdType adType, String str) {
        Map<String, Integer> map = this.versionMap.get(adType);
        if (map == null) {
            return new Pair<>(14, null);
        }
        Integer num = map.get(str);
        if (num == null) {
            return new Pair<>(13, null);
        }
        File file = new File(getDir(adType, false), nameWithVersion(str, num.intValue()));
        if (!file.exists()) {
            return new Pair<>(15, null);
        }
        String readText = FileUtils2.readText(file);
        if (TextUtils.isEmpty(readText)) {
            return new Pair<>(10, null);
        }
        try {
            return new Pair<>(0, new JSONObject(readText));
        } catch (JSONException unused) {
            return new Pair<>(5, null);
        }
    }

    /**
     * With unversioned set, reads the unversioned file and falls back to the bundled default. Otherwise
     * reads the versioned file and, if it is missing, retries once with the newest recorded
     * version. On failure it returns null and leaves the reason in adItem3.errorCode.
     */
    AdItem3 loadEntry(AdType adType, AdItem3 adItem3, boolean unversioned) {
        String configValue;
        int sourceType;
        File file = new File(getDir(adType, unversioned), getFileName(adItem3, unversioned));
        if (file.exists()) {
            // A zero-length versioned file counts as corrupt; it is deleted and its version
            // forgotten, so a later saveVersion for the key writes it again.
            if (!unversioned && file.length() == 0) {
                file.delete();
                this.versionMap.get(adType).remove(adItem3.getKey());
                adItem3.errorCode = 10;
                return null;
            }
            configValue = FileUtils2.readText(file);
        } else {
            if (unversioned) {
                configValue = null;
            } else {
                Map<String, Integer> map = this.versionMap.get(adType);
                if (map == null) {
                    adItem3.errorCode = 14;
                    return null;
                }
                Integer num = map.get(adItem3.getKey());
                if (num == null) {
                    adItem3.errorCode = 13;
                    return null;
                }
                // Stops when the recorded version is the one just found missing. The retry below
                // therefore recurses at most once: the retried item carries the recorded version
                // and hits this check if its file is missing too.
                if (num.intValue() == adItem3.getVersion()) {
                    adItem3.errorCode = 15;
                    return null;
                }
                // fall back to the newest cached version of this key
                AdItem3 adItem32 = new AdItem3(adItem3.getKey(), num.intValue());
                AdItem3 loadEntry = loadEntry(adType, adItem32, false);
                if (loadEntry != null) {
                    return loadEntry;
                }
                // Adding 100 marks a failed fallback, e.g. 115 when the newest recorded file is
                // missing as well.
                adItem3.errorCode = 100 + adItem32.errorCode;
                return null;
            }
        }
        boolean isEmpty = TextUtils.isEmpty(configValue);
        if (isEmpty) {
            if (unversioned) {
                configValue = AdConfigDefaults.getConfigValue(adType, adItem3.getKey());
                if (TextUtils.isEmpty(configValue)) {
                    adItem3.errorCode = 10;
                    return null;
                }
            } else {
                adItem3.errorCode = 10;
                return null;
            }
        }
        // Unversioned text is always parsed. Versioned text must start with '{'; otherwise the
        // file is deleted, its version is forgotten, and error 5 is reported, as for a parse
        // error.
        if (unversioned || '{' == configValue.charAt(0)) {
            try {
                JSONObject jsonObject = new JSONObject(configValue);
                if (unversioned) {
                    // Source 3 marks content from the bundled defaults, and 2 marks content read
                    // from the unversioned file.
                    sourceType = isEmpty ? 3 : 2;
                } else {
                    sourceType = adItem3.getSourceType();
                }
                return new AdItem3(jsonObject, sourceType);
            } catch (JSONException unused) {
                adItem3.errorCode = 5;
                return null;
            }
        } else {
            file.delete();
            this.versionMap.get(adType).remove(adItem3.getKey());
            adItem3.errorCode = 5;
            return null;
        }
    }

    /**
     * Reads an unversioned file by name and never returns null: success gives a parsed item with
     * source 2 (file) or 3 (defaults), failure a placeholder carrying an error code. With z set
     * the defaults are skipped, and a missing file counts as error 13 instead of 0.
     */
    AdItem3 loadEntryByName(AdType adType, String key, boolean z) {
        int fileError;
        File file = new File(getDir(adType, true), key);
        if (!file.exists()) {
            fileError = z ? 13 : 0;
        } else if (file.length() == 0) {
            file.delete();
            fileError = 10;
        } else {
            String readText = FileUtils2.readText(file);
            if (!TextUtils.isEmpty(readText)) {
                if ('{' == readText.charAt(0)) {
                    try {
                        return new AdItem3(new JSONObject(readText), 2);
                    } catch (JSONException unused) {
                        // reported below as a parse error
                    }
                }
                fileError = 5;
            } else {
                // A file of nonzero length whose text is still empty is deleted only in debug
                // mode.
                if (debugMode) {
                    file.delete();
                }
                fileError = 10;
            }
        }
        // hundreds: error of the cached file, units: error of the bundled default
        int errorCode = fileError * 100;
        AdItem3 adItem3;
        // Example: a missing file without z gives 0, and an empty default adds 10 for a total of
        // 10; an unparsable file (500) with an unparsable default gives 505; with z and no file
        // the code is 1300.
        if (z) {
            adItem3 = new AdItem3(key, 2);
        } else {
            String configValue = AdConfigDefaults.getConfigValue(adType, key);
            if (TextUtils.isEmpty(configValue)) {
                errorCode += 10;
            } else {
                if ('{' == configValue.charAt(0)) {
                    try {
                        return new AdItem3(new JSONObject(configValue), 3);
                    } catch (JSONException unused2) {
                        // reported below as a parse error
                    }
                }
                errorCode += 5;
            }
            adItem3 = new AdItem3(key, 3);
        }
        adItem3.errorCode = errorCode;
        return adItem3;
    }

    /**
     * Lists each recorded key with its version as small JSON objects, or reports status 1 and
     * returns null when nothing is recorded for the type.
     */
    JSONArray listVersions(AdType adType) {
        if (this.versionMap.size() > 0) {
            Map<String, Integer> map = this.versionMap.get(adType);
            if (map != null) {
                JSONArray jSONArray = new JSONArray();
                Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> next = it.next();
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    jsonWrapper.put(decrypt_string.decrypt(new int[]{9924, 173, 160}), next.getKey());
                    jsonWrapper.put(decrypt_string.decrypt(new int[]{19027, 37, 54, 33}), next.getValue());
                    jSONArray.put(jsonWrapper.getJson());
                }
                return jSONArray;
            }
        }
        AdReporter.reportAdStatus(adType, 1);
        return null;
    }

    /**
     * Needs initVersions for the type first, or it reports status 3. Only a version above the
     * recorded one, or the first for a key, is saved: with 4 recorded, items 4 and 3 are ignored
     * and 5 is written. The map changes at once, but the file is written later on a single
     * background thread, so until then readCache for that key reports 15.
     */
    void saveVersion(final AdType adType, final AdItem3 adItem3) {
        Map<String, Integer> map = this.versionMap.get(adType);
        if (map == null) {
            AdReporter.reportAdStatus(adType, 3);
            return;
        }
        Integer num = map.get(adItem3.getKey());
        if (num == null || num.intValue() < adItem3.getVersion()) {
            map.put(adItem3.getKey(), adItem3.getVersion());
            ThreadPools.singleThreadPool.submit(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    File dir = ResourceCache.this.getDir(adType, false);
                    String fileName = ResourceCache.this.getFileName(adItem3, false);
                    File file = new File(dir, fileName);
                    try {
                        byte[] bytes = adItem3.toJsonString().getBytes(EncodingConstants.charset);
                        // Checks the written length against the bytes: an empty file reports 3 and
                        // a different length reports 4, and either way the file is removed; a
                        // match reports 0.
                        if (bytes != null && bytes.length != 0) {
                            FileUtils2.writeBytesAtomically(file, bytes);
                            if (file.length() == 0) {
                                AdReporter.reportAdException(adType, adItem3, 3, null);
                                file.delete();
                                return;
                            } else if (bytes.length != file.length()) {
                                AdReporter.reportAdException(adType, adItem3, 4, null);
                                file.delete();
                                return;
                            } else {
                                AdReporter.reportAdException(adType, adItem3, 0, null);
                                // remove older versions of the same key
                                String key = adItem3.getKey();
                                for (String str : dir.list()) {
                                    if (str.startsWith(key) && !fileName.equals(str)) {
                                        new File(dir, str).delete();
                                    }
                                }
                                return;
                            }
                        }
                        // Reached only when encoding produced no bytes.
                        AdReporter.reportAdException(adType, adItem3, 2, null);
                    } catch (Exception e10) {
                        file.delete();
                        // The partial file is deleted first. An IOException whose message contains
                        // a fixed phrase is reported as 1, and any other failure as -1.
                        AdReporter.reportAdException(adType, adItem3, ((e10 instanceof IOException) && e10.getMessage().contains(decrypt_string.decrypt(new int[]{52420, 138, 171, 228, 183, 180, 165, 167, 161, 228, 168, 161, 162, 176, 228, 171, 170, 228, 160, 161, 178, 173, 167, 161}))) ? 1 : -1, e10);
                    }
                }
            });
        }
    }

    /**
     * Runs once per type until clear is called; a repeat call reports status 4 and leaves the map
     * as it is.
     */
    void initVersions(AdType adType) {
        if (this.versionMap.get(adType) != null) {
            AdReporter.reportAdStatus(adType, 4);
            return;
        }
        String[] list = getDir(adType, false).list();
        Map<String, Integer> versions = new ConcurrentHashMap<>(list == null ? 0 : list.length);
        if (list != null && list.length > 0) {
            for (String str : list) {
                // Names that do not split into a key and an integer version are skipped by the
                // catch. When several files share a key, the highest version wins, e.g. versions 2
                // and 5 record 5.
                String[] split = str.split(decrypt_string.decrypt(new int[]{51303, 56}));
                try {
                    Integer version = Integer.valueOf(split[1]);
                    Integer knownVersion = versions.get(split[0]);
                    if (knownVersion == null || version.intValue() > knownVersion.intValue()) {
                        versions.put(split[0], version);
                    }
                } catch (Exception unused) {
                }
            }
        }
        this.versionMap.put(adType, versions);
        final File dir = getDir(adType, true);
        JSONObject jSONObject = this.config;
        if (jSONObject != null && jSONObject.length() > 0) {
            // Downloads this type's entry of the remote index, looked up by type id, into the
            // unversioned directory.
            new RemoteJsonLoader(dir, this.config.optString(String.valueOf(adType.typeId)), debugMode) {
                @Override // com.qq.e.comm.plugin.dynamic.RemoteJsonLoader
                public void parseJson(JSONObject jSONObject2, boolean z) {
                    Iterator<String> keys = jSONObject2.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        try {
                            File file = new File(dir, next);
                            // Keys that resolve outside dir, for example through "..", are not
                            // written.
                            if (!isInsideDir(dir, file)) {
                                continue;
                            }
                            // With z set, existing files are kept and only missing ones are
                            // written; otherwise every entry overwrites its file.
                            if (!z || !file.exists()) {
                                FileUtils2.writeText(file, jSONObject2.optString(next));
                            }
                        } catch (Exception unused2) {
                        }
                    }
                }
            }.load();
        }
    }

    /** Forgets the versions recorded for the type; the next initVersions scans again. */
    void clear(AdType adType) {
        this.versionMap.remove(adType);
    }

    /**
     * Returns true, reporting status 2, whenever nothing is recorded to compare against. Otherwise
     * it is true only for a key with no recorded version or a strictly higher one: with 3
     * recorded, 3 gives false and 4 gives true.
     */
    boolean isNewerThanCached(AdType adType, AdItem3 adItem3) {
        if (this.versionMap.size() <= 0) {
            AdReporter.reportAdStatus(adType, 2);
            return true;
        }
        Map<String, Integer> map = this.versionMap.get(adType);
        if (map != null && map.size() > 0) {
            Integer num = map.get(adItem3.getKey());
            return num == null || adItem3.getVersion() > num.intValue();
        }
        AdReporter.reportAdStatus(adType, 2);
        return true;
    }
}
