/*
 * Keeps one signed record (a version, a random UUID, a millisecond timestamp and an MD5 signature)
 * in two files under external storage and returns it as a JSONObject. loadConfig parses the
 * caller's JSON array of version/token entries. It then tries the first location and then the
 * second, checking each with parseAndVerify. If neither passes, it builds a fresh record from the
 * last entry. The chosen bytes are then copied to whichever location lacks them, and every read
 * and write holds a FileLock. The result is kept in a static field, so later calls return it
 * without touching disk.
 */
package com.qq.e.comm.plugin.cache2;

import android.os.Environment;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigFileCache {

    /**
     * Result for the whole process: once non-null, loadConfig returns it immediately, so the files
     * are not read again after one successful load.
     */
    private static volatile JSONObject cachedInfo = null;

    /**
     * The argument is not a path: parseEntries parses it as a JSON array of version/token entries.
     * The whole body runs under the class lock, so a caller that arrives during the first load
     * waits, then gets the stored result.
     */
    public static JSONObject loadConfig(String fileName) {
        synchronized (ConfigFileCache.class) {
            if (cachedInfo != null) {
                return cachedInfo;
            }
            File cacheDir = new File(Environment.getExternalStorageDirectory(), decrypt_string.decrypt(new int[]{40803, 55, 6, 13, 0, 6, 13, 23, 76, 2, 14, 16, 76, 0, 2,
                    0, 11, 6}));
            File oldCacheDir = new File(Environment.getExternalStorageDirectory(), decrypt_string.decrypt(new int[]{53278, 95, 112, 122, 108, 113, 119, 122, 49, 122, 127,
                    106, 127, 49, 125, 113, 115, 48, 106, 123, 112, 125, 123, 112, 106, 48, 127, 115, 109,
                    49, 125, 127, 125, 118, 123}));
            List<ConfigEntry> configEntries;
            byte[] cachedConfigBytes = null;
            // bit 1: write to cacheDir, bit 2: write to oldCacheDir, 0: write nothing
            int needWrite = 1;
            try {
                // A malformed entries array stops before any file is touched; cachedInfo is still
                // null here, so the caller gets null and the next call starts over.
                configEntries = parseEntries(fileName);
            } catch (JSONException e) {
                Logger2.error(decrypt_string.decrypt(new int[]{17007, 26, 26, 6, 11, 79, 31, 14, 29, 28, 10,
                        79, 28, 3, 14, 27, 79, 10, 29, 29, 0, 29, 65}), e);
                return cachedInfo;
            }
            File cachedFile = new File(cacheDir, decrypt_string.decrypt(new int[]{42723, 142, 134, 151, 130, 205, 135, 130, 151}));
            // 1.先尝试从新老缓存加载
            try {
                cachedConfigBytes = readFileLocked(cachedFile);
                cachedInfo = parseAndVerify(cachedConfigBytes, configEntries);
            } catch (Exception e) {
                Logger2.error(decrypt_string.decrypt(new int[]{18612, 193, 193, 221, 208, 148, 198, 209, 213,
                        208, 148, 217, 213, 221, 218, 148, 210, 221, 216, 209, 148, 210, 213, 221,
                        216, 209, 208, 154}), e);
            }
            if (cachedInfo != null) {
                // The primary record passed verification, so only the second location (bit 2)
                // needs a copy of these bytes.
                needWrite = 2;
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{29715, 97, 118, 114, 119, 51, 102, 102, 122,
                        119, 51, 117, 97, 124, 126, 51, 126, 114, 122, 125}), new Object[0]);
            } else {
                // The primary file is missing or fails verification, so the second location is
                // tried. If it passes, needWrite stays 1 and its bytes are copied into the primary
                // directory.
                cachedFile = new File(oldCacheDir, decrypt_string.decrypt(new int[]{28489, 36, 44, 61, 40, 103, 45, 40, 61}));
                try {
                    cachedConfigBytes = readFileLocked(cachedFile);
                    cachedInfo = parseAndVerify(cachedConfigBytes, configEntries);
                } catch (Exception e) {
                    Logger2.error(decrypt_string.decrypt(new int[]{29318, 243, 243, 239, 226, 166, 244, 227, 231,
                            226, 166, 228, 231, 229, 237, 243, 246, 166, 224, 239, 234, 227, 166, 224,
                            231, 239, 234, 227, 226, 168}), e);
                }
                if (cachedInfo != null) {
                    Logger2.debugArgs(decrypt_string.decrypt(new int[]{33946, 232, 255, 251, 254, 186, 239, 239, 243,
                            254, 186, 252, 232, 245, 247, 186, 248, 251, 249, 241, 239, 234}), new Object[0]);
                } else { // 2.如果两个地方都没有，根据最后一个配置项生成
                    try {
                        // The last array element gives the new record its version and token. With
                        // an empty array, size() - 1 is -1 and get throws. The catch below then
                        // leaves cachedInfo null and writes nothing.
                        ConfigEntry lastConf = configEntries.get(configEntries.size() - 1);
                        cachedInfo = createEntryJson(lastConf);
                        Logger2.debugArgs(decrypt_string.decrypt(new int[]{592, 34, 53, 49, 52, 112, 37, 37, 57, 52, 112,
                                54, 34, 63, 61, 112, 62, 53, 39, 112, 55, 53, 62, 53, 34, 49, 36, 53, 112,
                                37, 37, 57, 52, 106}) + cachedInfo + decrypt_string.decrypt(new int[]{34408, 72, 29, 27, 13, 72, 27, 9, 4, 28, 82}) + lastConf, new Object[0]);
                        cachedConfigBytes = cachedInfo.toString().getBytes(decrypt_string.decrypt(new int[]{61291, 62, 63, 45, 70, 83}));
                        // The new record exists in neither place yet, so both bits are set: 3 = 1
                        // | 2.
                        needWrite = 3;
                    } catch (Exception e) {
                        Logger2.error(decrypt_string.decrypt(new int[]{1089, 38, 36, 47, 36, 51, 32, 53, 36, 97, 47, 36,
                                54, 97, 52, 52, 40, 37, 97, 36, 51, 51, 46, 51}), e);
                        // Creation failed, so nothing is written, even though cachedConfigBytes
                        // may still hold unverified bytes from a read above.
                        needWrite = 0;
                    }
                }
            }
            // The primary is written before the second location, so an exception on the primary
            // write skips the second write as well.
            if (cachedConfigBytes != null && needWrite != 0) {
                try {
                    if ((needWrite & 1) != 0) {
                        writeFileLocked(cacheDir, decrypt_string.decrypt(new int[]{40177, 156, 148, 133, 144, 223, 149, 144,
                                133}), cachedConfigBytes);
                    }
                    if ((needWrite & 2) != 0) {
                        writeFileLocked(oldCacheDir, decrypt_string.decrypt(new int[]{22908, 17, 25, 8, 29, 82, 24, 29, 8}), cachedConfigBytes);
                    }
                } catch (Exception e) {
                    // For a freshly built record (3), a failed write replaces the result with an
                    // empty JSONObject. Because it is non-null, every later call in this process
                    // returns it. A record that passed verification is kept even if copying it
                    // fails.
                    if (needWrite == 3) {
                        cachedInfo = new JSONObject();
                    }
                    Logger2.error(decrypt_string.decrypt(new int[]{13065, 126, 123, 96, 125, 108, 41, 124, 124, 96,
                            109, 41, 125, 102, 41, 111, 96, 101, 108, 41, 108, 123, 123, 102, 123}), e);
                }
            }
            return cachedInfo;
        }
    }

    /**
     * Decodes the bytes as JSON and reads four required fields; a missing or mistyped field throws
     * JSONException. It finds the first entry whose version equals the stored one and recomputes
     * the signature from that entry's token and the stored UUID and timestamp. A mismatch, or a
     * version no entry has, throws, and loadConfig treats the location as unusable. Example: a
     * stored version 2 with entries for versions 1 and 2 is checked against entry 2's token only.
     */
    private static JSONObject parseAndVerify(byte[] cachedConfBytes, List<ConfigEntry> configEntries) throws Exception {
        JSONObject cachedConfJson = new JSONObject(new String(cachedConfBytes, 0, cachedConfBytes.length, decrypt_string.decrypt(new int[]{36941, 24, 25, 11, 96, 117})));
        int cacheVersion = cachedConfJson.getInt(decrypt_string.decrypt(new int[]{18089, 223}));
        String uuid = cachedConfJson.getString(decrypt_string.decrypt(new int[]{47893, 96}));
        long timeEpoch = cachedConfJson.getLong(decrypt_string.decrypt(new int[]{25866, 126}));
        String cacheSignature = cachedConfJson.getString(decrypt_string.decrypt(new int[]{42072, 53}));
        for (ConfigEntry entry : configEntries) {
            if (entry.getVersion() == cacheVersion) {
                String signature = computeSignature(entry, uuid, timeEpoch);
                if (!cacheSignature.equals(signature)) {
                    throw new Exception(decrypt_string.decrypt(new int[]{60610, 164, 171, 174, 167, 226, 177, 171, 165, 172,
                            163, 182, 183, 176, 167, 248}) + cacheSignature + decrypt_string.decrypt(new int[]{59427, 3, 77, 76, 87, 3, 78, 66, 87, 64, 75, 3, 64, 66,
                            79, 64, 86, 79, 66, 87, 70, 3, 80, 74, 68, 77, 66, 87, 86, 81, 70, 25}) + signature);
                }
                return cachedConfJson;
            }
        }
        throw new Exception(decrypt_string.decrypt(new int[]{10726, 128, 143, 138, 131, 198, 144, 131, 148, 149, 143, 137, 136,
                198, 136, 137, 146, 198, 131, 158, 143, 149, 146, 220}) + cacheVersion);
    }

    /**
     * Each call makes a new UUID and timestamp, so two records built from the same entry carry
     * different signatures.
     */
    private static JSONObject createEntryJson(ConfigEntry entry) throws Exception {
        JSONObject ret = new JSONObject();
        String uuid = UUID.randomUUID().toString();
        long timeEpoch = System.currentTimeMillis();
        int cacheVersion = entry.getVersion();
        ret.put(decrypt_string.decrypt(new int[]{21587, 37}), cacheVersion);
        ret.put(decrypt_string.decrypt(new int[]{41567, 42}), uuid);
        ret.put(decrypt_string.decrypt(new int[]{57626, 110}), timeEpoch);
        String signature = computeSignature(entry, uuid, timeEpoch);
        ret.put(decrypt_string.decrypt(new int[]{49343, 210}), signature);
        return ret;
    }

    /**
     * Formats the UUID, version, timestamp and token with one fixed pattern, MD5-hashes the result
     * and upper-cases it. Creation and verification both go through here, so the case always
     * matches. The token is not stored in the record; it only affects the signature.
     */
    private static String computeSignature(ConfigEntry entry, String uuid, long timeEpoch) throws Exception {
        return Md5Util.stringMd5(String.format(decrypt_string.decrypt(new int[]{12177, 180, 226, 180, 245, 180, 245, 180, 226}), uuid, entry.getVersion(), timeEpoch, entry.getToken())).toUpperCase();
    }

    private static void writeFileLocked(File dir, String fileName, byte[] data) throws Exception {
        FileLock lock = null;
        RandomAccessFile raf = null;
        // A failed mkdirs is only logged. The open below then fails on the missing directory, and
        // the exception reaches loadConfig.
        if (!dir.exists() && !dir.mkdirs()) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{60314, 249, 232, 255, 251, 238, 255, 186, 254, 243, 232, 186, 255,
                    232, 232, 245, 232}), new Object[0]);
        }
        try {
            raf = new RandomAccessFile(new File(dir, fileName), decrypt_string.decrypt(new int[]{50550, 4, 1, 18}));
            // lock() blocks until an exclusive lock on the whole file is held, so processes that
            // also lock this file wait instead of interleaving.
            lock = raf.getChannel().lock();
            // Truncating first is needed: writing a shorter record over a longer one would
            // otherwise leave the old tail and break the JSON.
            raf.setLength(0);
            raf.write(data);
        } finally {
            // The lock is released before the file is closed; an error on release is ignored so
            // that the close still runs.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (raf != null) {
                raf.close();
            }
        }
    }

    private static byte[] readFileLocked(File file) throws Exception {
        FileLock lock = null;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{11174, 212, 209, 194}));
            lock = raf.getChannel().lock();
            long length = raf.length();
            // Reads are capped at 10 KiB: a 15000-byte file yields only its first 10240 bytes.
            int maxLimit = 1024 * 10;
            int len = (int) (length > maxLimit ? maxLimit : length);
            byte[] bytes = new byte[len];
            int read = raf.read(bytes, 0, bytes.length);
            // One read call must fill the buffer. A short read is not retried but thrown, which
            // sends loadConfig on to its next option.
            if (read != len) {
                throw new Exception(decrypt_string.decrypt(new int[]{3857, 99, 116, 112, 117, 49, 119, 120, 125, 116, 49,
                        125, 116, 127, 118, 101, 121, 126987}) + read + decrypt_string.decrypt(new int[]{4071, 129, 142, 139, 130, 199, 139, 130, 137, 128, 147,
                        143, 221}) + len + decrypt_string.decrypt(new int[]{56697, 89, 23, 22, 13, 89, 20, 24, 13, 26, 17, 89}) + file.getAbsolutePath());
            }
            return bytes;
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Each element must be an object with an int and a string field, otherwise JSONException is
     * thrown. Order is kept, so the last element is the one used for new records; an empty array
     * yields an empty list.
     */
    private static List<ConfigEntry> parseEntries(String arrayJsonString) throws JSONException {
        JSONArray array = new JSONArray(arrayJsonString);
        List<ConfigEntry> ret = new ArrayList<ConfigEntry>();
        for (int i = 0; i < array.length(); ++i) {
            JSONObject obj = array.getJSONObject(i);
            ConfigEntry entry = new ConfigEntry(obj.getInt(decrypt_string.decrypt(new int[]{51954, 132})), obj.getString(decrypt_string.decrypt(new int[]{57158, 53})));
            ret.add(entry);
        }
        return ret;
    }

    /**
     * Immutable version/token pair: the version selects the entry during verification, and the
     * token only feeds the signature.
     */
    private static final class ConfigEntry {
        private final int version;
        private final String token;

        public ConfigEntry(int version, String token) {
            this.version = version;
            this.token = token;
        }

        public int getVersion() {
            return version;
        }

        public String getToken() {
            return token;
        }
    }
}
