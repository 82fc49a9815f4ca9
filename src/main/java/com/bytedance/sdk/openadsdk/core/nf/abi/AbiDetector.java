/*
 * Works out which CPU ABI the app's native code runs under and keeps the answer in a static cache
 * that is filled once when the class loads. getAbi returns that cache; detectAbi first asks the
 * app's ApplicationInfo through FieldAccessor and, only if that gives no usable answer, scans the
 * installed APK's native library folders and matches them against the device's ABI list. The
 * platform's primary ABI is the last resort. Each step records what it saw into a JSONObject
 * created per detection through putSafely, and logs through Logger2.
 */
package com.bytedance.sdk.openadsdk.core.nf.abi;

import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class AbiDetector {
    /**
     * Maps each recognised ABI directory name to its bitness, 32 or 64; its keys filter APK
     * entries and its values check the ABI reported by ApplicationInfo.
     */
    private static Map<String, Integer> abiBitness = new HashMap();
    /**
     * Result of the last detection; set by the static block, so getAbi normally returns it without
     * recomputing.
     */
    private static String cachedAbi;
    /**
     * Device's primary ABI, taken once at class load from the ABI list when supported, otherwise
     * from the single legacy field.
     */
    private static String cpuAbi;

    static {
        if (BuildCompat.isAbiListSupported()) {
            cpuAbi = Build.SUPPORTED_ABIS[0];
        } else {
            cpuAbi = Build.CPU_ABI;
        }
        // abiBitness must be filled before detectAbi runs below, because both detection paths read
        // it.
        abiBitness.put(decrypt_string.decrypt(new int[]{39321, 248, 235, 244, 175, 173, 180, 239, 161, 248}), 64);
        abiBitness.put(decrypt_string.decrypt(new int[]{25466, 27, 8, 23, 31, 27, 24, 19, 87, 12, 77, 27}), 32);
        abiBitness.put(decrypt_string.decrypt(new int[]{57922, 35, 48, 47, 39, 35, 32, 43}), 32);
        abiBitness.put(decrypt_string.decrypt(new int[]{62168, 160, 224, 238, 135, 238, 236}), 64);
        abiBitness.put(decrypt_string.decrypt(new int[]{13905, 41, 105, 103}), 32);
        abiBitness.put(decrypt_string.decrypt(new int[]{57632, 77, 73, 80, 83, 22, 20}), 64);
        abiBitness.put(decrypt_string.decrypt(new int[]{18279, 10, 14, 23, 20}), 32);
        // Runs the full detection, including the possible APK scan, as soon as the class is first
        // touched.
        cachedAbi = detectAbi();
    }

    // Groups the APK's native library entries by their ABI directory.
    private static Map<String, List<ZipEntry>> collectLibEntries(ZipFile zipFile) {
        // Result maps each ABI name to the entries under it; an APK with no matching entries
        // yields an empty map.
        Map<String, List<ZipEntry>> map = new HashMap<>();
        Enumeration entries = zipFile.entries();
        Pattern libPattern = Pattern.compile(decrypt_string.decrypt(new int[]{26748, 34, 16, 21, 30, 83, 39, 34, 83, 33, 87, 83, 16, 21, 30, 39, 34, 83, 33, 87, 82, 15, 19, 88}));
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            // Directories are skipped and only names matching the compiled pattern are considered.
            if (!zipEntry.isDirectory() && libPattern.matcher(zipEntry.getName()).matches()) {
                // The folder just above the file name is taken as the ABI, e.g. "x/y/z.so" splits
                // into [x, y, z.so] and gives "y".
                String[] segments = zipEntry.getName().split(File.separator);
                if (segments != null && segments.length >= 2) {
                    String abi = segments[segments.length - 2];
                    // Folder names that are not keys of abiBitness are ignored, so only known ABIs
                    // can appear in the result.
                    if (!abiBitness.containsKey(abi)) {
                        continue;
                    } else {
                        // Creates the list for an ABI the first time one of its entries is seen.
                        if (map.get(abi) == null) {
                            map.put(abi, new LinkedList());
                        }
                        map.get(abi).add(zipEntry);
                    }
                }
            }
        }
        // Logs the APK path and the whole grouping at error level, whether or not anything was
        // found.
        String message = decrypt_string.decrypt(new int[]{
                22111, 17, 62, 43, 54, 41, 58, 19, 54, 61, 23, 58, 51, 47, 58, 45,
                127, 56, 58, 43, 30, 51, 51, 12, 48, 5, 54, 47, 26, 49, 43, 45,
                54, 58, 44, 115, 127, 37, 54, 47, 25, 54, 51, 58, 98
        }) + zipFile.getName() + decrypt_string.decrypt(new int[]{
                28209, 29, 17, 66, 94, 116, 95, 69, 67, 88, 84, 66, 12
        }) + map.toString();
        Logger2.error(decrypt_string.decrypt(new int[]{
                42847, 17, 62, 43, 54, 41, 58, 19, 54, 61, 23, 58, 51, 47, 58, 45
        }), message);
        return map;
    }

    public static String getAbi() {
        // Reads the static once into a local so the null check and the return see the same value.
        String cached = cachedAbi;
        if (cached != null) {
            return cached;
        }
        // Only reached if a previous detection left the cache null; the new result replaces it.
        String abi = detectAbi();
        cachedAbi = abi;
        return abi;
    }

    private static String detectAbi() {
        // One info object per detection, shared by both paths so each can add its findings.
        JSONObject info = createInfoJson();
        String appInfoAbi = detectAbiFromAppInfo(info);
        // A null from the ApplicationInfo path means "no trusted answer" and triggers the APK
        // scan.
        return appInfoAbi == null ? detectAbiFromApk(info) : appInfoAbi;
    }

    private static String detectAbiFromAppInfo(JSONObject info) {
        String fieldName = decrypt_string.decrypt(new int[]{24706, 242, 240, 235, 239, 227, 240, 251, 193, 242, 247, 195, 224, 235});
        String tag = decrypt_string.decrypt(new int[]{
                59735, 25, 54, 35, 62, 33, 50, 27, 62, 53, 31, 50, 59, 39, 50, 37
        });
        // Without ABI-list support this path is skipped entirely and null sends detectAbi to the
        // APK scan.
        if (BuildCompat.isAbiListSupported()) {
            try {
                // Reads a field reflectively from the app's ApplicationInfo; FieldAccessor returns
                // null when no class in the hierarchy declares it.
                String reportedAbi = (String) FieldAccessor.getFieldValue(AppContextHolder.getContext().getApplicationInfo(), fieldName);
                Logger2.info(tag, decrypt_string.decrypt(new int[]{
                        53661, 211, 252, 233, 244, 235, 248, 209, 244, 255, 213, 248, 241, 237, 248, 239,
                        189, 244, 243, 251, 248, 239, 213, 242, 238, 233, 220, 255, 244, 220, 232, 233,
                        242, 177, 189, 237, 239, 244, 240, 252, 239, 228, 222, 237, 232, 220, 255, 244,
                        160
                }) + reportedAbi);
                // Records the reported value, even null, before deciding whether to use it.
                putSafely(info, fieldName, reportedAbi);
                if (reportedAbi == null) {
                    return null;
                }
                // 0 means the process bitness is unknown; 32 and 64 come from Process.is64Bit
                // below.
                int processBits = 0;
                if (BuildCompat.isSixtyFourBitSupported()) {
                    try {
                        // Only reached when isSixtyFourBitSupported is true. If the call throws,
                        // the catch logs the failure and processBits stays 0.
                        if (android.os.Process.is64Bit()) {
                            processBits = 64;
                        } else {
                            processBits = 32;
                        }
                        Logger2.info(tag, decrypt_string.decrypt(new int[]{
                                3777, 143, 160, 181, 168, 183, 164, 141, 168, 163, 137, 164, 173, 177, 164, 179,
                                225, 168, 175, 167, 164, 179, 137, 174, 178, 181, 128, 163, 168, 128,
                                180, 181, 174, 237, 225, 177, 179, 174, 162, 164, 178, 178, 140, 174,
                                165, 164, 252
                        }) + processBits);
                    } catch (Exception ignored) {
                        Logger2.info(tag, decrypt_string.decrypt(new int[]{
                                49855, 241, 222, 203, 214, 201, 218, 243, 214, 221, 247, 218, 211, 207, 218, 205,
                                159, 214, 209, 217, 218, 205, 247, 208, 204, 203, 254, 221, 214, 254, 202,
                                203, 208, 147, 159, 207, 205, 208, 220, 218, 204, 204, 242, 208, 219,
                                218, 159, 218, 199, 220, 218, 207, 203, 214, 208, 209, 159, 219, 218, 217, 222, 202, 211, 203, 130
                        }) + processBits);
                    }
                } else {
                    Logger2.info(tag, decrypt_string.decrypt(new int[]{
                            20261, 107, 68, 81, 76, 83, 64, 105, 76, 71, 109, 64, 73, 85, 64, 87,
                            5, 76, 75, 67, 64, 87, 109, 74, 86, 81, 100, 71, 76, 100, 80, 81,
                            74, 9, 5, 85, 87, 74, 70, 64, 86, 86, 104, 74, 65, 64, 5, 65, 64, 67, 68, 80, 73, 81, 24
                    }) + processBits);
                }
                String bitnessKey = decrypt_string.decrypt(new int[]{30834, 2, 0, 29, 17, 23, 1, 1, 63, 29, 22, 23});
                // Stores the bitness as a string made of a decoded prefix followed by the number,
                // e.g. the prefix plus "64".
                putSafely(info, bitnessKey, decrypt_string.decrypt(new int[]{65275}) + processBits);
                // With a known bitness, a reported ABI whose mapped bitness differs, e.g. 32
                // against a 64-bit process, is rejected and the APK scan decides.
                if (processBits != 0) {
                    // The reported ABI is only trusted when it matches the process bitness.
                    if (abiBitness.get(reportedAbi).intValue() != processBits) {
                        return null;
                    }
                    Logger2.info(tag, decrypt_string.decrypt(new int[]{
                            42062, 0, 47, 58, 39, 56, 43, 2, 39, 44, 6, 43, 34, 62, 43, 60,
                            110, 39, 32, 40, 43, 60, 6, 33, 61, 58, 15, 44, 39, 15, 59, 58,
                            33, 124, 98, 110, 61, 6, 33, 61, 58, 15, 44, 39, 115
                    }) + reportedAbi);
                    return reportedAbi;
                }
                Logger2.info(tag, decrypt_string.decrypt(new int[]{
                        32507, 181, 154, 143, 146, 141, 158, 183, 146, 153, 179, 158, 151, 139, 158, 137,
                        219, 146, 149, 157, 158, 137, 179, 148, 136, 143, 186, 153, 146, 186, 142,
                        143, 148, 202, 215, 219, 136, 179, 148, 136, 143, 186, 153, 146, 198
                }) + reportedAbi);
                // When bitness is unknown the reported ABI is returned without any check.
                return reportedAbi;
            } catch (Exception e) {
                Logger2.error(tag, decrypt_string.decrypt(new int[]{
                        51352, 214, 249, 236, 241, 238, 253, 212, 241, 250, 208, 253, 244, 232, 253, 234,
                        184, 241, 246, 254, 253, 234, 208, 247, 235, 236, 217, 250, 241, 217, 237,
                        236, 247, 184, 254, 249, 241, 244, 253, 252, 185
                }), e);
                // Marks the info object with an error entry so the failure shows alongside the
                // other collected values.
                putSafely(info, decrypt_string.decrypt(new int[]{3392, 33, 53, 52, 47, 5, 50, 50, 47, 50}), decrypt_string.decrypt(new int[]{56804, 213}));
            }
        }
        return null;
    }

    private static String detectAbiFromApk(JSONObject info) {
        String tag = decrypt_string.decrypt(new int[]{
                36293, 139, 164, 177, 172, 179, 160, 137, 172, 167, 141, 160, 169, 181, 160, 183
        });
        String[] deviceAbis;
        try {
            Context context = AppContextHolder.getContext();
            // sourceDir is the path of the installed APK file for this package.
            String sourceDir = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.sourceDir;
            ZipFile zipFile = new ZipFile(new File(sourceDir));
            // Groups the APK's native libraries by ABI; only the ABI names are used afterwards.
            Map libEntries = collectLibEntries(zipFile);
            // Copies the ABI names into a set so membership checks below do not depend on the map.
            Set<String> apkAbis = new HashSet<>(libEntries.keySet());
            try {
                // The zip is closed before matching; a failed close is only logged and detection
                // continues.
                zipFile.close();
            } catch (IOException ignored) {
                Logger2.info(tag, decrypt_string.decrypt(new int[]{
                        55622, 8, 39, 50, 47, 48, 35, 10, 47, 36, 14, 35, 42, 54, 35, 52, 102, 47, 40,
                        32, 35, 52, 14, 41, 53, 50, 7, 36, 47, 11, 39, 40, 51, 39, 42,
                        106, 102, 37, 42, 41, 53, 35, 102, 53, 41, 51, 52, 37, 35, 7,
                        54, 45, 28, 47, 54, 0, 47, 42, 35, 102, 35, 52, 52, 41, 52, 103
                }));
            }
            if (BuildCompat.isAbiListSupported()) {
                deviceAbis = Build.SUPPORTED_ABIS;
            } else {
                // Older devices expose two ABI fields, primary then secondary, used here in that
                // order of preference.
                deviceAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            // An APK with no native libraries under known ABIs can run under any ABI, so the
            // device's first choice is returned.
            if (apkAbis.isEmpty()) {
                String logPrefix = decrypt_string.decrypt(new int[]{
                        31381, 219, 244, 225, 252, 227, 240, 217, 252, 247, 221, 240, 249, 229, 240, 231,
                        181, 252, 251, 243, 240, 231, 221, 250, 230, 225, 212, 247, 252, 216, 244,
                        251, 224, 244, 249, 185, 181, 253, 250, 230, 225, 181, 230, 250, 224, 231,
                        246, 240, 181, 244, 229, 254, 181, 187, 230, 250, 181, 252, 230, 181, 240,
                        248, 229, 225, 236, 185, 181, 224, 230, 240, 181, 230, 224, 229, 229, 250,
                        231, 225, 240, 241, 212, 215, 220, 230, 206, 165, 200, 168
                });
                Logger2.info(tag, logPrefix + deviceAbis[0]);
                String key = decrypt_string.decrypt(new int[]{9264, 67, 69, 64, 64, 95, 66, 68, 85, 84, 113, 114, 121, 0});
                putSafely(info, key, deviceAbis[0]);
                return deviceAbis[0];
            }
            // Picks the first device ABI, in order of preference, that the APK ships libraries for.
            int length = deviceAbis.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                // E.g. device list [A, B, C] and APK ABIs {B, C} returns B, the most preferred one
                // the APK supports.
                String abi = deviceAbis[i];
                if (apkAbis.contains(abi)) {
                    Logger2.info(tag, decrypt_string.decrypt(new int[]{
                            32420, 234, 197, 208, 205, 210, 193, 232, 205, 198, 236, 193, 200, 212,
                            193, 214, 132, 205, 202, 194, 193, 214, 236, 203, 215, 208, 229,
                            198, 205, 233, 197, 202, 209, 197, 200, 136, 132, 201,
                            197, 208, 199, 204, 132, 199, 212, 209, 229, 198, 205, 153
                    }) + abi);
                    putSafely(info, decrypt_string.decrypt(new int[]{
                            8903, 170, 166, 179, 164, 175, 132, 183, 178, 134, 165, 174}), abi);
                    return abi;
                }
                i++;
            }
        } catch (Throwable e) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{
                    31234, 76, 99, 118, 107, 116, 103, 78, 107, 96, 74, 103, 110,
                    114, 103, 112, 34, 107, 108, 100, 103, 112, 74, 109, 113, 118,
                    67, 96, 107, 79, 99, 108, 119, 99, 110, 34, 100, 99, 107, 110, 103, 102, 35
            }), e);
            String key = decrypt_string.decrypt(new int[]{
                    19651, 174, 162, 173, 182, 162, 175, 134, 177, 177, 172, 177});
            putSafely(info, key, decrypt_string.decrypt(new int[]{22066, 3}));
        }
        // Reached when no device ABI matched the APK or after an error; the primary platform ABI
        // is then returned.
        if (BuildCompat.isAbiListSupported()) {
            String primaryAbi = Build.SUPPORTED_ABIS[0];
            String key = decrypt_string.decrypt(new int[]{555, 79, 78, 77, 74, 94, 71, 95, 106, 105, 98, 27});
            putSafely(info, key, primaryAbi);
            return Build.SUPPORTED_ABIS[0];
        }
        String key = decrypt_string.decrypt(new int[]{24919, 51, 50, 49, 54, 34, 59, 35, 22, 21, 30});
        putSafely(info, key, Build.CPU_ABI);
        return Build.CPU_ABI;
    }


    /**
     * Puts a key and value, printing and otherwise ignoring a JSONException so recording never
     * interrupts detection.
     */
    private static void putSafely(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds a fresh info object with eight decoded keys that share one decoded default value; a
     * JSONException only prints its stack trace and the partly filled object is still returned.
     */
    private static JSONObject createInfoJson() {
        JSONObject info = new JSONObject();
        String defaultValue = decrypt_string.decrypt(new int[]{9107, 163});
        try {
            info.put(decrypt_string.decrypt(new int[]{50035, 3, 1, 26, 30, 18, 1, 10, 48, 3, 6, 50, 17, 26}), defaultValue);
            info.put(decrypt_string.decrypt(new int[]{35622, 86, 84, 73, 69, 67, 85, 85, 107, 73, 66, 67}), defaultValue);
            info.put(decrypt_string.decrypt(new int[]{48910, 125, 123, 126, 126, 97, 124, 122, 107, 106, 79, 76, 71, 62}), defaultValue);
            info.put(decrypt_string.decrypt(new int[]{21417, 196, 200, 221, 202, 193, 234, 217, 220, 232, 203, 192}), defaultValue);
            info.put(decrypt_string.decrypt(new int[]{12146, 22, 23, 20, 19, 7, 30, 6, 51, 48, 59, 66}), defaultValue);
            info.put(decrypt_string.decrypt(new int[]{49838, 202, 203, 200, 207, 219, 194, 218, 239, 236, 231}), defaultValue);
            info.put(decrypt_string.decrypt(new int[]{63340, 13, 25, 24, 3, 41, 30, 30, 3, 30}), defaultValue);
            info.put(decrypt_string.decrypt(new int[]{1653, 24, 20, 27, 0, 20, 25, 48, 7, 7, 26, 7}), defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
