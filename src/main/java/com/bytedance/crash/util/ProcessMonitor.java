/*
 * Gathers process and memory facts about the running app and writes some of them into JSON.
 * Process-name queries go through a static cache here and fall back to ProcessNameResolver on a
 * miss; isMainProcess builds on that name. collectMemoryInfo fills up to three nested sections in
 * a fixed order (Debug memory, system memory, heap), and a failure in the first section stops the
 * rest. Two reflective readers share one lazily loaded class, found from the package name plus a
 * decoded suffix, and cache their Field handles in static fields.
 */
package com.bytedance.crash.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper whose caches are plain static fields, set lazily on first use and never
 * cleared.
 */
public final class ProcessMonitor {
    /**
     * Set once the class lookup has run, even if it found nothing.
     */
    private static boolean classLookupDone;
    /**
     * Holds the last resolved process name; an empty value means the next call resolves again.
     */
    private static String cachedProcessName;
    private static Class<?> targetClass;
    /**
     * Field handles stay null until a lookup finds the field; a failed lookup is retried on the
     * next call.
     */
    private static Field stringFieldRef;
    private static Field intFieldRef;

    /**
     * Ignores its argument and returns false on every call.
     */
    public static boolean isSupported(Context context) {
        return false;
    }

    /**
     * Returns true only when the top activity of the first running task belongs to this app's
     * package. A null context, a missing service, an empty task list or any Throwable all give
     * false.
     */
    public static boolean isAppOnTop(Context context) {
        if (context == null) {
            return false;
        }
        
        String packageName = context.getPackageName();
        // The service name is decoded at runtime; a wrong cast of the returned object is caught by
        // the Throwable handler below.
        String serviceName = decrypt_string.decrypt(new int[]{18986, 75, 73, 94, 67, 92, 67, 94, 83});
        
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(serviceName);
            if (am == null) {
                return false;
            }
            
            // Asks for at most one task, the most recent one, so only index 0 is checked.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (topActivity != null && packageName.equals(topActivity.getPackageName())) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        
        return false;
    }

    /**
     * Polls up to maxPolls times, sleeping 200 ms before each check, and returns the first
     * error-state entry whose condition equals 2. For example, maxPolls = 5 with no match sleeps
     * about 1 s in total and then returns null; maxPolls <= 0 returns null at once without
     * sleeping.
     */
    public static ActivityManager.ProcessErrorStateInfo pollProcessErrorState(
            Context context, int maxPolls) {
        String serviceName = decrypt_string.decrypt(new int[]{60445, 124, 126, 105, 116, 107, 116, 105, 100});
        // Nothing in this method is wrapped in a try, so exceptions from the context, the cast or
        // the service calls reach the caller.
        ActivityManager am = (ActivityManager) context.getSystemService(serviceName);
        
        if (am == null) {
            return null;
        }

        for (int i = 0; i < maxPolls; i++) {
            SystemClock.sleep(200L);
            
            List<ActivityManager.ProcessErrorStateInfo> errorProcesses = 
                am.getProcessesInErrorState();
            
            if (errorProcesses != null) {
                for (ActivityManager.ProcessErrorStateInfo info : errorProcesses) {
                    if (info.condition == 2) {
                        return info;
                    }
                }
            }
        }
        
        return null;
    }

    /**
     * A name containing the decoded fragment is rejected first, even if it equals the package
     * name. Otherwise the name must match the package name or the process name declared in the
     * application info.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        String excludedPart = decrypt_string.decrypt(new int[]{49694, 36});
        
        if (processName != null && processName.contains(excludedPart)) {
            return false;
        }
        
        if (processName != null && processName.equals(context.getPackageName())) {
            return true;
        }
        
        return processName != null && 
               processName.equals(context.getApplicationInfo().processName);
    }

    /**
     * A non-empty cached name is returned without asking the resolver again. If resolution throws
     * or yields null, a decoded one-character fallback is returned but not cached, so the next
     * call retries.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        
        try {
            cachedProcessName = ProcessNameResolver.resolveProcessName(context);
        } catch (Throwable ignored) {
        }
        
        return cachedProcessName == null ? 
               decrypt_string.decrypt(new int[]{4388}) : cachedProcessName;
    }

    /**
     * The Debug section runs first; if it throws, the method returns and writes neither of the
     * other sections. The system section is written only with a non-null ActivityManager, while
     * the heap section runs either way. If the system section throws, the heap section is skipped.
     */
    public static void collectMemoryInfo(Context context, JSONObject output) {
        try {
            addDebugMemoryInfo(output);
        } catch (Throwable ignored) {
            return;
        }
        
        String serviceName = decrypt_string.decrypt(new int[]{26996, 21, 23, 0, 29, 2, 29, 0, 13});
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(serviceName);
            if (am != null) {
                addSystemMemoryInfo(output, am);
            }
            addHeapMemoryInfo(output, am);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Native heap and Runtime values are in bytes; the two memory-class values come from
     * ActivityManager in megabytes and are added only when it is non-null. The nested object is
     * attached to output last, so a throw midway leaves output without this section.
     */
    private static void addHeapMemoryInfo(JSONObject output, ActivityManager am) 
            throws JSONException {
        JSONObject heapInfo = new JSONObject();
        
        long nativeHeapSize = Debug.getNativeHeapSize();
        heapInfo.put(decrypt_string.decrypt(new int[]{37947, 85, 90, 79, 82, 77, 94, 100, 83, 94, 90, 75, 100, 72, 82, 65, 94}), nativeHeapSize);
        
        long nativeHeapAlloc = Debug.getNativeHeapAllocatedSize();
        heapInfo.put(decrypt_string.decrypt(new int[]{53849, 55, 56, 45, 48, 47, 60, 6, 49, 60, 56, 41, 6, 56, 53, 53, 54, 58, 6, 42, 48, 35, 60}), nativeHeapAlloc);
        
        long nativeHeapFree = Debug.getNativeHeapFreeSize();
        heapInfo.put(decrypt_string.decrypt(new int[]{10460, 178, 189, 168, 181, 170, 185, 131, 180, 185, 189, 172, 131, 186, 174, 185, 185, 131, 175, 181, 166, 185}), nativeHeapFree);
        
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        heapInfo.put(decrypt_string.decrypt(new int[]{64457, 164, 168, 177, 150, 164, 172, 164, 166, 187, 176}), maxMemory);
        
        long freeMemory = runtime.freeMemory();
        heapInfo.put(decrypt_string.decrypt(new int[]{11541, 115, 103, 112, 112, 74, 120, 112, 120, 122, 103, 108}), freeMemory);
        
        long totalMemory = runtime.totalMemory();
        heapInfo.put(decrypt_string.decrypt(new int[]{42515, 103, 124, 103, 114, 127, 76, 126, 118, 126, 124, 97, 106}), totalMemory);
        
        if (am != null) {
            int memoryClass = am.getMemoryClass();
            heapInfo.put(decrypt_string.decrypt(new int[]{25135, 66, 74, 66, 64, 93, 86, 112, 76, 67, 78, 92, 92}), memoryClass);
            
            int largeMemoryClass = am.getLargeMemoryClass();
            heapInfo.put(decrypt_string.decrypt(new int[]{59342, 162, 175, 188, 169, 171, 145, 163, 171, 163, 161, 188, 183, 145, 173, 162, 175, 189, 189}), largeMemoryClass);
        }
        
        output.put(decrypt_string.decrypt(new int[]{36884, 117, 100, 100, 75, 121, 113, 121, 123, 102, 109, 75, 125, 122, 114, 123}), heapInfo);
    }

    private static void addSystemMemoryInfo(JSONObject output, ActivityManager am) 
            throws JSONException {
        JSONObject systemInfo = new JSONObject();
        
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the object passed in; its fields are read only after this call.
        am.getMemoryInfo(memInfo);
        
        long availMem = memInfo.availMem;
        systemInfo.put(decrypt_string.decrypt(new int[]{22623, 62, 41, 62, 54, 51, 18, 58, 50}), availMem);
        
        boolean lowMemory = memInfo.lowMemory;
        systemInfo.put(decrypt_string.decrypt(new int[]{24421, 9, 10, 18, 40, 0, 8, 10, 23, 28}), lowMemory);
        
        long threshold = memInfo.threshold;
        systemInfo.put(decrypt_string.decrypt(new int[]{7176, 124, 96, 122, 109, 123, 96, 103, 100, 108}), threshold);
        
        // The total is obtained through ProcessMemoryExtras rather than read directly from
        // memInfo.
        long totalMem = ProcessMemoryExtras.getTotalMem(memInfo);
        systemInfo.put(decrypt_string.decrypt(new int[]{55131, 47, 52, 47, 58, 55, 22, 62, 54}), totalMem);
        
        output.put(decrypt_string.decrypt(new int[]{22107, 40, 34, 40, 4, 54, 62, 54, 52, 41, 34, 4, 50, 53, 61, 52}), systemInfo);
    }

    /**
     * Debug.MemoryInfo reports kilobytes; most entries go through kbToBytes, for example a
     * dalvikPss of 512 becomes 524288.
     */
    private static void addDebugMemoryInfo(JSONObject output) throws JSONException {
        Debug.MemoryInfo debugMemInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemInfo);
        
        JSONObject memInfo = new JSONObject();
        
        long dalvikPrivateDirty = kbToBytes(debugMemInfo.dalvikPrivateDirty);
        memInfo.put(decrypt_string.decrypt(new int[]{31759, 107, 110, 99, 121, 102, 100, 95, 125, 102, 121, 110, 123, 106, 75, 102, 125, 123, 118}), dalvikPrivateDirty);
        
        long dalvikPss = kbToBytes(debugMemInfo.dalvikPss);
        memInfo.put(decrypt_string.decrypt(new int[]{19339, 239, 234, 231, 253, 226, 224, 219, 248, 248}), dalvikPss);
        
        long dalvikSharedDirty = kbToBytes(debugMemInfo.dalvikSharedDirty);
        memInfo.put(decrypt_string.decrypt(new int[]{13309, 153, 156, 145, 139, 148, 150, 174, 149, 156, 143, 152, 153, 185, 148, 143, 137, 132}), dalvikSharedDirty);
        
        long nativePrivateDirty = kbToBytes(debugMemInfo.nativePrivateDirty);
        memInfo.put(decrypt_string.decrypt(new int[]{23159, 25, 22, 3, 30, 1, 18, 39, 5, 30, 1, 22, 3, 18, 51, 30, 5, 3, 14}), nativePrivateDirty);
        
        long nativePss = kbToBytes(debugMemInfo.nativePss);
        memInfo.put(decrypt_string.decrypt(new int[]{43699, 221, 210, 199, 218, 197, 214, 227, 192, 192}), nativePss);
        
        long nativeSharedDirty = kbToBytes(debugMemInfo.nativeSharedDirty);
        memInfo.put(decrypt_string.decrypt(new int[]{59825, 223, 208, 197, 216, 199, 212, 226, 217, 208, 195, 212, 213, 245, 216, 195, 197, 200}), nativeSharedDirty);
        
        long otherPrivateDirty = kbToBytes(debugMemInfo.otherPrivateDirty);
        memInfo.put(decrypt_string.decrypt(new int[]{864, 15, 20, 8, 5, 18, 48, 18, 9, 22, 1, 20, 5, 36, 9, 18, 20, 25}), otherPrivateDirty);
        
        long otherPss = kbToBytes(debugMemInfo.otherPss);
        memInfo.put(decrypt_string.decrypt(new int[]{10685, 210, 201, 213, 216, 207, 237, 206, 206}), otherPss);
        
        // This value, the graphics value, totalPrivateDirty and the Java heap value are stored as
        // received, without kbToBytes.
        int otherSharedDirty = debugMemInfo.otherSharedDirty;
        memInfo.put(decrypt_string.decrypt(new int[]{52300, 35, 56, 36, 41, 62, 31, 36, 45, 62, 41, 40, 8, 37, 62, 56, 53}), otherSharedDirty);
        
        int graphicsKb = DebugMemoryExtras.getGraphicsKb(debugMemInfo);
        memInfo.put(decrypt_string.decrypt(new int[]{3041, 149, 142, 149, 128, 141, 177, 147, 136, 151, 128, 149, 132, 162, 141, 132, 128, 143}), graphicsKb);
        
        int totalPrivateDirty = debugMemInfo.getTotalPrivateDirty();
        memInfo.put(decrypt_string.decrypt(new int[]{65295, 123, 96, 123, 110, 99, 95, 125, 102, 121, 110, 123, 106, 75, 102, 125, 123, 118}), totalPrivateDirty);
        
        long totalPss = kbToBytes(debugMemInfo.getTotalPss());
        memInfo.put(decrypt_string.decrypt(new int[]{52027, 79, 84, 79, 90, 87, 107, 72, 72}), totalPss);
        
        int javaHeapKb = DebugMemoryExtras.getJavaHeapKb(debugMemInfo);
        memInfo.put(decrypt_string.decrypt(new int[]{45159, 19, 8, 19, 6, 11, 52, 15, 6, 21, 2, 3, 36, 11, 2, 6, 9}), javaHeapKb);
        
        long totalSharedDirty = kbToBytes(debugMemInfo.getTotalSharedDirty());
        memInfo.put(decrypt_string.decrypt(new int[]{5535, 235, 240, 235, 254, 243, 204, 247, 254, 237, 250, 251, 219, 246, 237, 235, 230}), totalSharedDirty);
        
        int totalNativeKb = DebugMemoryExtras.getTotalNativeKb(debugMemInfo);
        // The total native value is converted to bytes before it is stored.
        long totalNative = kbToBytes(totalNativeKb);
        memInfo.put(decrypt_string.decrypt(new int[]{6685, 105, 114, 105, 124, 113, 78, 106, 124, 109, 109, 124, 127, 113, 120, 77, 110, 110}), totalNative);
        
        // The section is attached under its decoded key only after every entry succeeded.
        output.put(decrypt_string.decrypt(new int[]{63515, 118, 126, 118, 116, 105, 98, 68, 114, 117, 125, 116}), memInfo);
    }

    /**
     * Reads a static String field, found by decoded name, from the lazily loaded class. Any throw
     * from get or from the cast, such as a value that is not a String, gives the decoded
     * one-character default.
     */
    public static String readStringField(Context context) {
        Class<?> targetClass = loadTargetClass(context);
        
        if (stringFieldRef == null && targetClass != null) {
            String fieldName = decrypt_string.decrypt(new int[]{16962, 20, 7, 16, 17, 11, 13, 12, 29, 12, 3, 15, 7});
            try {
                stringFieldRef = targetClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
            }
        }
        
        if (stringFieldRef != null) {
            try {
                // get(null) reads a static field; an instance field would throw and fall back to
                // the default.
                return (String) stringFieldRef.get(null);
            } catch (Throwable ignored) {
            }
        }
        
        return decrypt_string.decrypt(new int[]{14740});
    }

    /**
     * Same pattern as readStringField, with -1 as the default. A null field value fails when the
     * Integer is unboxed, and that exception also yields -1.
     */
    public static int readIntField(Context context) {
        Class<?> targetClass = loadTargetClass(context);
        
        if (intFieldRef == null && targetClass != null) {
            String fieldName = decrypt_string.decrypt(new int[]{21958, 144, 131, 148, 149, 143, 137, 136, 153, 133, 137, 130, 131});
            try {
                intFieldRef = targetClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
            }
        }
        
        if (intFieldRef != null) {
            try {
                return (Integer) intFieldRef.get(null);
            } catch (Throwable ignored) {
            }
        }
        
        return -1;
    }

    // The lookup is attempted only once; a missing class is remembered via classLookupDone.
    private static Class<?> loadTargetClass(Context context) {
        if (targetClass != null || classLookupDone) {
            return targetClass;
        }
        
        try {
            // The class name is the app's package name with a decoded suffix appended.
            String className = context.getPackageName() + 
                decrypt_string.decrypt(new int[]{29419, 197, 169, 158, 130, 135, 143, 168, 132, 133, 141, 130, 140});
            targetClass = Class.forName(className);
        } catch (ClassNotFoundException ignored) {
        }
        classLookupDone = true;
        
        return targetClass;
    }

    /**
     * Negative input maps to 0. The multiplication is done in long, so 3000000 kB gives 3072000000
     * without the overflow an int product would hit.
     */
    private static long kbToBytes(int kb) {
        return kb < 0 ? 0L : 1024L * kb;
    }
}
