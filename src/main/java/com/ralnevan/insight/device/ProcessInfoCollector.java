/*
 * Gathers process identity and memory diagnostics for crash reports. collect writes the process
 * name, pid and background flag into a caller-supplied JSONObject. fillMemoryInfo then adds Debug,
 * ActivityManager, native-heap and Java-runtime memory figures, plus two boolean flags recorded
 * through CrashEntity.addValue. The process name is resolved once and cached in a static field: it
 * tries Application.getProcessName, then a reflective static call, then a file under a per-pid
 * path, then a fixed fallback. Fields found by reflection on an app-specific class are cached in
 * static fields so later calls can reuse them.
 */
package com.ralnevan.insight.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.runtime.strategy.ConfigLoader;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public final class ProcessInfoCollector {

    /**
     * Set after the first lookup attempt so that a missing class is not searched for again;
     * appClass alone cannot signal this, because it stays null on failure.
     */
    private static boolean appClassLookedUp;
    private static Class<?> appClass;
    private static Field stringConstantField;
    private static Field intConstantField;
    /**
     * Cached result of getProcessName. setProcessName can preset it, and an empty value makes the
     * next getProcessName resolve the name again.
     */
    private static String processName;

    // Sizes arrive in kilobytes; negative values count as zero.
    private static long toBytes(int kb) {
        if (kb < 0) {
            return 0L;
        }
        // Multiplying by 1024L widens to long first, so a large count such as 3,000,000 KB gives
        // 3,072,000,000 instead of overflowing int.
        return kb * 1024L;
    }

    /**
     * Writes up to three nested objects into container: per-heap Debug.MemoryInfo figures,
     * ActivityManager system memory when that service is available, and heap and runtime sizes,
     * plus two boolean flags. Key names come from decrypt_string.decrypt. Any failure abandons the
     * remaining sections silently and leaves what was already written in container.
     */
    public static void fillMemoryInfo(Context context, JSONObject container) {
        String memoryStatName = decrypt_string.decrypt(new int[]{13330, 97, 103, 127, 127, 115, 96, 107, 60, 117, 96, 115, 98, 122, 123, 113,
                97});
        String dalvikPrivateDirtyKey = decrypt_string.decrypt(new int[]{38602, 174, 171, 166, 188, 163, 161, 154, 184, 163, 188, 171, 190, 175, 142, 163, 184, 190, 179});
        String dalvikPssKey = decrypt_string.decrypt(new int[]{14841, 157, 152, 149, 143, 144, 146, 169, 138, 138});
        String dalvikSharedDirtyKey = decrypt_string.decrypt(new int[]{23478, 210, 215, 218, 192, 223, 221, 229, 222, 215, 196, 211, 210, 242, 223, 196, 194, 207});

        String nativePrivateDirtyKey = decrypt_string.decrypt(new int[]{32386, 236, 227, 246, 235, 244, 231, 210, 240, 235, 244, 227, 246, 231, 198, 235, 240, 246, 251}
        );
        String nativePssKey = decrypt_string.decrypt(new int[]{60494, 32, 47, 58, 39, 56, 43, 30, 61, 61});
        String nativeSharedDirtyKey = decrypt_string.decrypt(new int[]{46418, 60, 51, 38, 59, 36, 55, 1, 58, 51, 32, 55, 54, 22, 59, 32, 38, 43});

        String otherPrivateDirtyKey = decrypt_string.decrypt(new int[]{413, 242, 233, 245, 248, 239, 205, 239, 244, 235, 252, 233, 248, 217, 244, 239, 233, 228});
        String otherPssKey = decrypt_string.decrypt(new int[]{30733, 98, 121, 101, 104, 127, 93, 126, 126});
        String otherSharedDirtyKey = decrypt_string.decrypt(new int[]{19949, 130, 153, 133, 136, 159, 190, 133, 140, 159, 136, 137, 169, 132, 159, 153, 148});

        String totalPrivateDirtyKey = decrypt_string.decrypt(new int[]{37012, 224, 251, 224, 245, 248, 196, 230, 253, 226, 245, 224, 241, 208, 253, 230, 224, 237});
        String totalPssKey = decrypt_string.decrypt(new int[]{58231, 3, 24, 3, 22, 27, 39, 4, 4});
        String totalSharedCleanKey = decrypt_string.decrypt(new int[]{56317, 137, 146, 137, 156, 145, 174, 149, 156, 143, 152, 153, 190, 145, 152, 156, 147});

        String totalSharedDirtyKey = decrypt_string.decrypt(new int[]{43251, 135, 156, 135, 146, 159, 160, 155, 146, 129, 150, 151, 183, 154, 129, 135, 138});

        String totalSwappablePssKey = decrypt_string.decrypt(new int[]{4769, 213, 206, 213, 192, 205, 242, 214, 192, 209, 209, 192, 195, 205, 196, 241, 210, 210});
        String debugMemoryKey = decrypt_string.decrypt(new int[]{30730, 103, 111, 103, 101, 120, 115, 85, 99, 100, 108, 101}
        );

        String serviceName = decrypt_string.decrypt(new int[]{20256, 65, 67, 84, 73, 86, 73, 84, 89});


        String availMem = decrypt_string.decrypt(new int[]{52681, 168, 191, 168, 160, 165, 132, 172, 164});
        String lowMemory = decrypt_string.decrypt(new int[]{57958, 10, 9, 17, 43, 3, 11, 9, 20, 31});
        String threshold = decrypt_string.decrypt(new int[]{5953, 53, 41, 51, 36, 50, 41, 46, 45, 37});
        String totalMemKey = decrypt_string.decrypt(new int[]{41482, 126, 101, 126, 107, 102, 71, 111, 103});

        String systemMemoryKey = decrypt_string.decrypt(new int[]{50484, 71, 77, 71, 107, 89, 81, 89, 91, 70, 77, 107, 93, 90, 82, 91});
        String flagGroup = decrypt_string.decrypt(new int[]{24787, 181, 186, 191, 167, 182, 161, 160});

        try {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            JSONObject memoryJson = new JSONObject();
            memoryJson.put(dalvikPrivateDirtyKey, toBytes(memoryInfo.dalvikPrivateDirty));
            memoryJson.put(dalvikPssKey, toBytes(memoryInfo.dalvikPss));
            memoryJson.put(dalvikSharedDirtyKey, toBytes(memoryInfo.dalvikSharedDirty));
            memoryJson.put(nativePrivateDirtyKey, toBytes(memoryInfo.nativePrivateDirty));
            memoryJson.put(nativePssKey, toBytes(memoryInfo.nativePss));
            memoryJson.put(nativeSharedDirtyKey, toBytes(memoryInfo.nativeSharedDirty));
            memoryJson.put(otherPrivateDirtyKey, toBytes(memoryInfo.otherPrivateDirty));
            memoryJson.put(otherPssKey, toBytes(memoryInfo.otherPss));
            memoryJson.put(otherSharedDirtyKey, memoryInfo.otherSharedDirty);
            try {
                // getMemoryStat is tried separately so that a failure or a non-numeric value does
                // not abort the rest of the Debug section; an empty result adds no key.
                String memoryStat = memoryInfo.getMemoryStat(memoryStatName);
                if (!TextUtils.isEmpty(memoryStat)) {
                    memoryJson.put(memoryStatName, toBytes(Integer.parseInt(memoryStat)));
                }
            } catch (Throwable e) {
            }


            // MemoryInfoCompat supplies the clean and swappable totals.
            memoryJson.put(
                    decrypt_string.decrypt(new int[]{25588, 128, 155, 128, 149, 152, 164, 134, 157, 130, 149, 128, 145, 183, 152, 145, 149, 154}), MemoryInfoCompat.getTotalPrivateClean(memoryInfo));
            memoryJson.put(totalPrivateDirtyKey, memoryInfo.getTotalPrivateDirty());
            memoryJson.put(totalPssKey, toBytes(memoryInfo.getTotalPss()));
            memoryJson.put(totalSharedCleanKey, MemoryInfoCompat.getTotalSharedClean(memoryInfo));

            memoryJson.put(totalSharedDirtyKey, toBytes(memoryInfo.getTotalSharedDirty()));

            memoryJson.put(totalSwappablePssKey, toBytes(MemoryInfoCompat.getTotalSwappablePss(memoryInfo)));
            container.put(debugMemoryKey, memoryJson);



            // A null manager skips both the system-memory object and the memory-class entries
            // further down.
            ActivityManager am = (ActivityManager) context.getSystemService(serviceName);
            if (am != null) {
                JSONObject json = new JSONObject();
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                json.put(availMem, info.availMem);
                json.put(lowMemory, info.lowMemory);
                json.put(threshold, info.threshold);
                json.put(totalMemKey, SystemMemoryCompat.getTotalMem(info));
                container.put(systemMemoryKey, json);
            }
            JSONObject object = new JSONObject();
            long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
            // Native heap use is flagged above 200 * 1024 * 1024 = 209,715,200 bytes, and the
            // product fits in int. For example, 250 MB allocated sets the flag true and 150 MB
            // leaves it false.
            boolean isAbnormal = nativeHeapAllocatedSize > 200 * 1024 * 1024;
            // The flag is stored as the string "true" or "false" under flagGroup, not as a JSON
            // boolean.
            CrashEntity.addValue(container, flagGroup, decrypt_string.decrypt(
                    new int[]{54724, 170, 165, 176, 173, 178, 161, 155, 172, 161, 165, 180, 155, 168, 161, 165, 175}), String.valueOf(isAbnormal));
            object.put(decrypt_string.decrypt(new int[]{53824, 46, 33, 52, 41, 54, 37, 31, 40, 37, 33, 48, 31, 51, 41, 58, 37})
                    , Debug.getNativeHeapSize());
            object.put(decrypt_string.decrypt(
                    new int[]{49998, 32, 47, 58, 39, 56, 43, 17, 38, 43, 47, 62, 17, 47, 34, 34, 33, 45, 17, 61, 39, 52, 43}
                    ), Debug.getNativeHeapAllocatedSize());
            object.put(decrypt_string.decrypt(
                    new int[]{60700, 114, 125, 104, 117, 106, 121, 67, 116, 121, 125, 108, 67, 122, 110, 121, 121, 67, 111, 117, 102, 121}),
                    Debug.getNativeHeapFreeSize());

            Runtime runtime = Runtime.getRuntime();
            long max = runtime.maxMemory();
            long free = runtime.freeMemory();
            long total = runtime.totalMemory();
            object.put(decrypt_string.decrypt(
                    new int[]{24242, 223, 211, 202, 237, 223, 215, 223, 221, 192, 203}
            ), max);
            object.put(decrypt_string.decrypt(
                    new int[]{45960, 238, 250, 237, 237, 215, 229, 237, 229, 231, 250, 241}
            ), free);

            object.put(decrypt_string.decrypt(
                    new int[]{54973, 201, 210, 201, 220, 209, 226, 208, 216, 208, 210, 207, 196}
            ), total);

            // The Java heap counts as nearly exhausted above 95% of its maximum.
            long realUsedMem = total - free;
            // With max at 256 MB the limit is 243.2 MB, so a total of 250 MB with 5 MB free (245
            // MB used) sets the flag.
            boolean matchOOM = realUsedMem > 0.95f * max;
            CrashEntity.addValue(container, flagGroup, decrypt_string.decrypt(new int[]{40454, 108, 103, 112, 103, 89, 110, 99, 103, 118, 89, 106, 99, 103, 109}),
                    String.valueOf(matchOOM));
            // Memory class values are in megabytes per the ActivityManager API, unlike the byte
            // values around them.
            if (am != null) {
                object.put(decrypt_string.decrypt(new int[]{15613, 144, 152, 144, 146, 143, 132, 162, 158, 145, 156, 142, 142}
                ), am.getMemoryClass());
                object.put(decrypt_string.decrypt(new int[]{30303, 51, 62, 45, 56, 58, 0, 50, 58, 50, 48, 45, 38, 0, 60, 51, 62, 44, 44}
                ), am.getLargeMemoryClass());
            }

            // The heap and runtime object is attached last, so an exception earlier in the method
            // leaves it out entirely.
            container.put(decrypt_string.decrypt(
                    new int[]{51734, 119, 102, 102, 73, 123, 115, 123, 121, 100, 111, 73, 127, 120, 112, 121}
            ), object);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Finds this process's own entry among processes in error state and returns it only if its
     * condition is NOT_RESPONDING. A crashed entry, another pid, a null list or a missing
     * ActivityManager all give null.
     */
    public static ActivityManager.ProcessErrorStateInfo getErrorProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(decrypt_string.decrypt(new int[]{52533, 84, 86, 65, 92, 67, 92, 65, 76}));
        if (activityManager == null) {
            return null;
        }

        final int pid = Process.myPid();
        List<ActivityManager.ProcessErrorStateInfo> es = activityManager.getProcessesInErrorState();
        if (es != null) {
            for (ActivityManager.ProcessErrorStateInfo e : es) {
                if (e.pid == pid && e.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Presets the cached name so getProcessName returns it without probing; passing null or an
     * empty string turns probing back on.
     */
    public static void setProcessName(String name) {
        processName = name;
    }

    /**
     * Delegates to the ConfigLoader singleton.
     */
    public static boolean isEnabled() {
        return ConfigLoader.getInstance().isEnabled();
    }

    /**
     * Each source is tried only while the previous one gave null or empty, and each result is
     * stored in the cache. An empty file read is kept but counts as unresolved on the next call;
     * only a null file read is replaced by the fixed fallback.
     */
    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getProcessNameFromSystem();
        if(!TextUtils.isEmpty(processName)) return processName;

        processName = getProcessNameByReflection();
        if(!TextUtils.isEmpty(processName)) return processName;

        processName = readProcessNameFile();
        if (processName == null) {
            processName = decrypt_string.decrypt(new int[]{58792});
        }
        return processName;
    }

    /**
     * Rejects any name containing the decoded marker first, then accepts a match with either the
     * package name or the application's declared processName. A null name gives false.
     */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName();
        if (name != null && name.contains(decrypt_string.decrypt(new int[]{56104, 18}))) {
            return false;
        }
        if (name != null && name.equals(context.getPackageName())) {
            return true;
        }
        //noinspection ConstantConditions
        return name != null && name.equals(context.getApplicationInfo().processName);
    }

    private static String getProcessNameFromSystem(){
        // Application.getProcessName only exists from API 28 (P), so older devices fall through to
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads a static field from the class found by loadAppClass and returns it through
     * String.valueOf. The Field is cached only once found, so a missing field is looked up again
     * on each call. A missing class, a missing field or a failing read returns the decoded default
     * string.
     */
    public static String getStringConstant(Context context) {
        Class<?> clazz = loadAppClass(context);
        if (stringConstantField == null && clazz != null) {
            String fieldName = decrypt_string.decrypt(new int[]{30070, 32, 51, 36, 37, 63, 57, 56, 41, 56, 55, 59, 51});
            try {
                Field field = clazz.getDeclaredField(fieldName);
                stringConstantField = field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (stringConstantField != null) {
            try {
                // get(null) reads a static field; an instance field would throw here and fall
                // through to the default.
                return String.valueOf(stringConstantField.get(null));
            } catch (Throwable ignored) {
            }
        }
        return decrypt_string.decrypt(new int[]{50940});
    }

    /**
     * Works like getStringConstant for an int field, returning -1 when the class or field is
     * missing or the read fails.
     */
    public static int getIntConstant(Context context) {
        Class<?> clazz = loadAppClass(context);

        if (intConstantField == null && clazz != null) {
            String fieldName = decrypt_string.decrypt(new int[]{24556, 186, 169, 190, 191, 165, 163, 162, 179, 175, 163, 168, 169});
            try {
                Field field = clazz.getDeclaredField(fieldName);
                intConstantField = field;
            } catch (NoSuchFieldException ignored) {
            }
        }

        if (intConstantField != null) {
            try {
                // The cast unboxes the returned Object; a null or non-Integer value throws and is
                // caught.
                return (int) intConstantField.get(null);
            } catch (Throwable ignored) {
            }
        }
        return -1;
    }

    /**
     * Loads a class and invokes a no-argument static method on it by reflection; setAccessible
     * lets a non-public method be called. A missing class or method, or any failure during invoke,
     * is printed and yields null.
     */
    private static String getProcessNameByReflection() {
        Class<?> clazz;
        String processName = null;
        String className = decrypt_string.decrypt(new int[]{18272, 1, 14, 4, 18, 15, 9, 4, 78, 1, 16, 16, 78, 33, 3, 20, 9, 22, 9, 20, 25, 52, 8, 18, 5, 1, 4});
        try {
            clazz = Class.forName(className);
        } catch (Throwable e) {
            e.printStackTrace();
            return processName;
        }

        String methodName = decrypt_string.decrypt(new int[]{7859, 208, 198, 193, 193, 214, 221, 199, 227, 193, 220, 208, 214, 192, 192, 253, 210, 222, 214});
        try {
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            processName = (String) method.invoke(null);
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * Resolves a class whose name is the package name plus a decoded suffix. Only
     * ClassNotFoundException is swallowed; after that the looked-up flag is set, so later calls
     * return the cached result, which may be null.
     */
    private static Class<?> loadAppClass(Context context) {
        if (appClass == null && !appClassLookedUp) {
            try {
                Class<?> clz = Class.forName(context.getPackageName() +
                        decrypt_string.decrypt(new int[]{7242, 100, 8, 63, 35, 38, 46, 9, 37, 36, 44, 35, 45}));

                appClass = clz;
            } catch (ClassNotFoundException e) {
            }

            appClassLookedUp = true;
        }
        return appClass;
    }


    /**
     * Reads the file at prefix + pid + suffix and returns its characters. The loop stops at end of
     * stream, where read returns -1, or at the first NUL character, so a zero-terminated name is
     * cut at the terminator. Errors return null.
     */
    private static String readProcessNameFile() {
        FileInputStream is = null;
        InputStreamReader r = null;
        BufferedReader reader = null;
        String pathPrefix = decrypt_string.decrypt(new int[]{45953, 174, 241, 243, 238, 226, 174});
        String pathSuffix = decrypt_string.decrypt(new int[]{20260, 11, 71, 73, 64, 72, 77, 74, 65});
        try {
            StringBuilder path = new StringBuilder(pathPrefix)
                    .append(Process.myPid()).append(pathSuffix);
            is = new FileInputStream(path.toString());
            r = new InputStreamReader(is,
                    decrypt_string.decrypt(new int[]{40240, 89, 67, 95, 29, 8, 8, 5, 9, 29, 1}));
            reader = new BufferedReader(r);
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = reader.read()) > 0) {
                sb.append((char) c);
            }
            return sb.toString();
        } catch (Throwable ignored) {
        } finally {
            IoUtils.close(reader);
        }
        return null;
    }

    /** Whether this process has no visible activity. */
    public static boolean isBackground() {
        try {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            // Larger importance numbers mean less important, so any rank below visible, such as a
            // service or cached process, counts as background. An exception reports foreground.
            return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The process line written at the top of a crash file. */
    public static String getProcessInfo() {
        // Calls getProcessName, so it may trigger name resolution and cache the result.
        return getProcessName() + " pid:" + android.os.Process.myPid() + " tid:" + android.os.Process.myTid();
    }

    /** Process and memory facts for a report. */
    public static void collect(Context context, JSONObject container) {
        // These puts are guarded on their own so that memory collection still runs if one of them
        // fails.
        try {
            container.put("process_name", getProcessName());
            container.put("pid", android.os.Process.myPid());
            container.put("background", isBackground());
        } catch (Throwable ignored) {
        }
        fillMemoryInfo(context, container);
    }
}
