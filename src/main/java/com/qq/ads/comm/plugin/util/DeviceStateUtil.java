/*
 * Reads device and process state for the plugin: free external storage, battery charging and plug
 * state, lock and screen-off state, whether the app is in the foreground, screen size and boot
 * time. Each probe swallows or logs its failures and returns a neutral value (0, false or null)
 * instead of throwing. The foreground check tries up to three strategies in turn and falls through
 * to the next when one fails. The static initializer reads two integer settings from the plugin
 * store and combines each with isEnabledFor, which reads the global settings JSON and a whitelist
 * that is split from a stored string once and then cached.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceStateUtil {
    private static final boolean sFeatureEnabled;
    private static final boolean sSecondaryFeatureEnabled;
    /**
     * Loaded lazily by isInWhitelist on first use and never reloaded, so later changes to the
     * stored string are not seen.
     */
    private static List<String> whitelist;

    public static long getAvailableExternalStorageSize() {
        // Free space is reported only when the external storage state equals this decrypted value;
        // every other state returns 0.
        String mounted = decrypt_string.decrypt(new int[]{49509, 8, 10, 16, 11, 17, 0, 1});
        try {
            if (mounted.equals(Environment.getExternalStorageState())) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                if (!(sdcardDir == null || !sdcardDir.exists())) {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    // Both factors are widened to long before multiplying, so a large card does
                    // not overflow int: 4096-byte blocks times 1,000,000 free blocks gives
                    // 4,096,000,000, above Integer.MAX_VALUE.
                    return ((long) sf.getBlockSize()) * ((long) sf.getAvailableBlocks());
                }
            }
            return 0;
        } catch (Throwable th) {
            // Any failure, including a StatFs error on an unreadable path, is reported as 0 bytes
            // free.
            return 0;
        }
    }

    public static Intent getBatteryStatusIntent(Context context) {
        if (context != null) {
            String action = decrypt_string.decrypt(new int[]{6866, 179, 188, 182, 160, 189, 187, 182, 252, 187, 188, 166, 183, 188, 166, 252, 179, 177, 166, 187, 189, 188, 252, 144, 147, 134, 134, 151, 128, 139, 141, 145, 154, 147, 156, 149, 151, 150});
            try {
                // Registering a null receiver only returns the current sticky broadcast for the
                // filter, so nothing has to be unregistered; null comes back if none has been
                // sent.
                return context.registerReceiver(null, new IntentFilter(action));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static boolean isBatteryCharging(Intent batteryChangeIntent) {
        boolean charging = false;
        if (batteryChangeIntent == null) {
            return false;
        }
        int status = batteryChangeIntent.getIntExtra(decrypt_string.decrypt(new int[]{18458, 105, 110, 123, 110, 111, 105}), -1);
        // A missing extra reads as -1 and so counts as not charging; only the values 2 and 5 count
        // as charging.
        if (status == 2 || status == 5) {
            charging = true;
        }
        return charging;
    }

    public static boolean isPluggedIn(Intent batteryChangeIntent) {
        boolean pluggedIn = false;
        if (batteryChangeIntent == null) {
            return false;
        }
        int chargePlug = batteryChangeIntent.getIntExtra(decrypt_string.decrypt(new int[]{27739, 43, 55, 46, 60, 60, 62, 63}), -1);
        // As above, an absent extra gives -1 and reports not plugged in; only 1 and 2 count as
        // plugged in.
        if (chargePlug == 2 || chargePlug == 1) {
            pluggedIn = true;
        }
        return pluggedIn;
    }

    public static boolean isScreenLocked(Context context) {
        if (context != null) {
            String serviceName = decrypt_string.decrypt(new int[]{26470, 13, 3, 31, 1, 19, 7, 20, 2});
            try {
                KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(serviceName);
                if (mKeyguardManager != null) {
                    // Any exception while querying the service falls through to the false result
                    // below.
                    return mKeyguardManager.inKeyguardRestrictedInputMode();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isScreenOff(Context context) {
        boolean screenOff = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager dm = (DisplayManager) context.getSystemService(decrypt_string.decrypt(new int[]{64685, 201, 196, 222, 221, 193, 204, 212}));
                if (dm != null) {
                    Display[] display = null;
                    try {
                        display = dm.getDisplays();
                    } catch (Exception e) {
                    }
                    // A null or empty display array skips this block and the method returns false.
                    if (!(display == null || display.length <= 0)) {
                        int screenOffCount = 0;
                        for (Display d : display) {
                            // A null entry is never counted, so one null display makes the count
                            // fall short and the result is false.
                            if (!(d == null || d.getState() != 1)) {
                                screenOffCount++;
                            }
                        }
                        // The screen counts as off only when every display reports state 1; with
                        // two displays and one in that state the result is false.
                        if (screenOffCount == display.length) {
                            screenOff = true;
                        }
                        return screenOff;
                    }
                }
            } else {
                PowerManager pm = (PowerManager) context.getSystemService(decrypt_string.decrypt(new int[]{50235, 75, 84, 76, 94, 73}));
                if (pm != null) {
                    // On older releases only the power service's single screen-on flag is
                    // consulted, negated.
                    return !pm.isScreenOn();
                }
            }
        }
        return false;
    }

    public static boolean isInForeground(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                // IllegalStateException from a null context or an empty task list lands in the
                // generic catch below; after either catch the method goes on to the process-based
                // checks.
                return isTopActivityOfSelf(context);
            } catch (SecurityException e) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{42422, 216, 217, 150, 198, 211, 196, 219, 223, 197, 197, 223, 217, 216, 150, 140, 150, 215, 216, 210, 196, 217, 223, 210, 152, 198, 211, 196, 219, 223, 197, 197, 223, 217, 216, 152, 241, 243, 226, 233, 226, 247, 229, 253, 229}), new Object[0]);
            } catch (Exception e2) {
                Logger2.error(e2.getMessage(), e2);
            }
        }
        int pid = android.os.Process.myPid();
        // The existence of this decrypted path selects the cgroup-based check; otherwise the
        // per-process stat file is parsed.
        if (new File(decrypt_string.decrypt(new int[]{33984, 239, 164, 165, 182, 239, 163, 176, 181, 163, 180, 172, 239, 180, 161, 179, 171, 179})).exists()) {
            try {
                // The cgroup check's result is returned unchanged; only an IOException falls
                // through to the importance check at the end.
                return isInBackgroundByCgroup(pid);
            } catch (IOException e3) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{50471, 68, 79, 66, 68, 76, 97, 72, 85, 66, 64, 85, 72, 82, 73, 67, 114, 84, 66, 100, 96, 85, 72, 82, 87, 7, 98, 95, 68, 66, 87, 83, 78, 72, 73}), new Object[0]);
            }
        } else {
            try {
                // A NumberFormatException from parsing the stat field is not caught here and
                // propagates to the caller.
                return isForegroundByStat(pid);
            } catch (IOException e4) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{19902, 221, 214, 219, 221, 213, 248, 209, 204, 219, 217, 204, 209, 203, 208, 218, 235, 205, 219, 237, 202, 223, 202, 158, 251, 198, 221, 219, 206, 202, 215, 209, 208}), new Object[0]);
            }
        }
        // Reached when every file-based check failed with an IOException, and on old releases
        // after the task check threw.
        return isAppRunningForeground(context);
    }

    public static boolean isTopStackFromTargetClass() {
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        if (stackTrace == null || stackTrace.length <= 0) {
            return false;
        }
        // The last element is the entry point of the main thread
        StackTraceElement bottomStackElement = stackTrace[stackTrace.length - 1];
        if (bottomStackElement != null && decrypt_string.decrypt(new int[]{15275, 207, 206, 133, 217, 196, 201, 221, 133, 202, 197, 207, 217, 196, 194, 207, 133, 211, 219, 196, 216, 206, 207, 133, 243, 219, 196, 216, 206, 207, 233, 217, 194, 207, 204, 206}).equals(bottomStackElement.getClassName())) {
            return true;
        }
        return false;
    }

    public static boolean isEnabledFor(String source) {
        // Both checks must hold: the settings entry must map the source to false and the source
        // must appear in the whitelist; either failing gives false.
        if (!isSettingDisabled(source) || !isInWhitelist(source)) {
            return false;
        }
        return true;
    }

    private static boolean isSettingDisabled(String source) {
        JSONObject disabledEntry = GlobalSetting.getSettings().optJSONObject(decrypt_string.decrypt(new int[]{39907, 130, 132, 145, 134, 134, 188, 147, 145, 138, 149, 130, 128, 154}));
        // optBoolean defaults to true, so an absent key, or no settings object at all, yields
        // false here.
        if (disabledEntry == null || disabledEntry.optBoolean(source, true)) {
            return false;
        }
        return true;
    }

    private static boolean isInWhitelist(String source) {
        if (DeviceStateUtil.whitelist == null) {
            // The stored string, or a decrypted default when the key is missing, is split into
            // entries on a decrypted separator.
            String[] split = PluginManager.getInstance().getStore().getStringOrDefault(decrypt_string.decrypt(new int[]{60903, 136, 129, 139, 147}), decrypt_string.decrypt(new int[]{36453, 1, 0, 19, 12, 6, 0, 58, 12, 1, 73, 4, 11, 1, 23, 10, 12, 1, 58, 12, 1, 73, 7, 22, 22, 12, 1, 73, 22, 22, 12, 1, 73, 6, 0, 9, 9, 58, 12, 1, 73, 8, 4, 6, 58, 4, 1, 1, 23, 0, 22, 22, 73, 17, 4, 12, 1, 73, 10, 4, 12, 1, 73, 11, 0, 17, 10, 21, 73, 8, 12, 21, 4, 1, 1, 23, 73, 18, 12, 21, 4, 1, 1, 23, 73, 6, 4, 0, 22})).split(decrypt_string.decrypt(new int[]{34350, 2}));
            if (split.length > 0) {
                // Arrays.asList gives a fixed-size list backed by the split array, so it supports
                // contains but not add or remove.
                DeviceStateUtil.whitelist = Arrays.asList(split);
            } else {
                DeviceStateUtil.whitelist = new ArrayList<>();
            }
        }
        // Matching is exact and case-sensitive on the whole entry.
        return DeviceStateUtil.whitelist.contains(source);
    }

    public static String getAdvertisingId() {
        return (String) gdtadv.getobjresult(390, 1);
    }

    private static String getSecondaryId() {
        return (String) gdtadv.getobjresult(391, 1);
    }

    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The context comes from the plugin's shared application context, so this works without a
        // caller-supplied Context.
        Display display = ((WindowManager) PluginManager.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{57717, 2, 28, 27, 17, 26, 2}))).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 the real metrics give the full physical display size; older releases
            // fall back to getMetrics.
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        // The pair holds height first and width second, so callers must read first as height.
        return new Pair<>(Integer.valueOf(displayMetrics.heightPixels), Integer.valueOf(displayMetrics.widthPixels));
    }

    private static boolean isTopActivityOfSelf(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{30246, 69, 73, 72, 82, 67, 94, 82, 6, 79, 85, 6, 72, 83, 74, 74}));
        }
        // Only the single top task is requested; its top activity decides the answer.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = ((ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{15420, 93, 95, 72, 85, 74, 85, 72, 69}))).getRunningTasks(1);
        String selfPkgName = context.getPackageName();
        if (runningTaskInfoList == null || runningTaskInfoList.isEmpty()) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{20401, 197, 208, 194, 218, 194, 145, 216, 194, 145, 212, 220, 193, 197, 200}));
        }
        ComponentName comp = runningTaskInfoList.get(0).topActivity;
        // True only when the top activity belongs to this app's package; a null component counts
        // as not on top.
        if (comp == null || !selfPkgName.equals(comp.getPackageName())) {
            return false;
        }
        return true;
    }

    private static boolean isAppRunningForeground(Context context) {
        boolean foreground = false;
        if (context != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{5973, 52, 54, 33, 60, 35, 60, 33, 44}))).getRunningAppProcesses();
            if (!(appProcesses == null || appProcesses.isEmpty())) {
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // The first process with importance 100 whose process name equals the package
                    // name ends the loop, so only a process named exactly after the package
                    // counts.
                    if (appProcess.importance == 100 && packageName.equals(appProcess.processName)) {
                        foreground = true;
                        break;
                    }
                }
            }
        }
        return foreground;
    }

    private static boolean isForegroundByStat(int pid) throws IOException {
        // The pid is substituted into a decrypted path pattern, and the whole file is read through
        // readFile.
        String rawStatStr = readFile(String.format(decrypt_string.decrypt(new int[]{45776, 255, 160, 162, 191, 179, 255, 245, 180, 255, 163, 164, 177, 164}), new Object[]{Integer.valueOf(pid)}));
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{62154, 173, 174, 190, 149, 190, 171, 173, 149, 186}), decrypt_string.decrypt(new int[]{31873, 226, 233, 228, 226, 234, 199, 238, 243, 228, 230, 243, 238, 244, 239, 229, 212, 242, 228, 210, 245, 224, 245, 161, 187, 161, 242, 245, 224, 245, 161, 188, 161, 164, 242, 161}), new Object[]{rawStatStr});
        if (TextUtils.isEmpty(rawStatStr)) {
            throw new IOException(decrypt_string.decrypt(new int[]{52318, 16, 49, 126, 61, 49, 48, 42, 59, 48, 42}));
        }
        // Splitting needs more than 40 fields, so index 40 exists; a file that yields 40 or fewer
        // fields throws IOException.
        String[] varaibles = rawStatStr.split(decrypt_string.decrypt(new int[]{40696, 164, 139, 211}));
        if (varaibles == null || varaibles.length <= 40) {
            throw new IOException(decrypt_string.decrypt(new int[]{16984, 17, 54, 46, 57, 52, 49, 60, 120, 62, 55, 42, 53, 57, 44, 116, 54, 55, 120, 53, 57, 44, 59, 48, 120, 43, 44, 57, 44, 45, 43}));
        }
        // Foreground means that field parses to exactly 0; any other number means background.
        return Integer.parseInt(varaibles[40]) == 0;
    }

    private static boolean isInBackgroundByCgroup(int pid) throws IOException {
        String cGroupStr = readFile(String.format(decrypt_string.decrypt(new int[]{55008, 207, 144, 146, 143, 131, 207, 197, 132, 207, 131, 135, 146, 143, 149, 144}), new Object[]{Integer.valueOf(pid)}));
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{54801, 118, 117, 101, 78, 101, 112, 118, 78, 97}), decrypt_string.decrypt(new int[]{5333, 182, 189, 176, 182, 190, 147, 186, 167, 176, 178, 167, 186, 160, 187, 177, 128, 166, 176, 150, 146, 167, 186, 160, 165, 245, 239, 245, 182, 178, 167, 186, 160, 165, 245, 232, 245, 240, 166, 245}), new Object[]{cGroupStr});
        if (TextUtils.isEmpty(cGroupStr)) {
            throw new IOException(decrypt_string.decrypt(new int[]{61244, 114, 83, 28, 95, 83, 82, 72, 89, 82, 72}));
        } else if (cGroupStr.contains(decrypt_string.decrypt(new int[]{21625, 27, 30, 38, 23, 22, 23, 38, 16, 23, 13, 28, 11, 24, 26, 13, 16, 15, 28})) || cGroupStr.contains(decrypt_string.decrypt(new int[]{49747, 49, 50, 48, 56, 52, 33, 60, 38, 61, 55}))) {
            return false;
        } else {
            return true;
        }
    }

    private static String readFile(String path) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder result = new StringBuilder();
            // If the FileInputStream constructor throws, reader is still null and the finally
            // block skips closing.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), EncodingConstants.charset));
            String line = reader.readLine();
            String linefeed = decrypt_string.decrypt(new int[]{15670});
            while (line != null) {
                result.append(linefeed).append(line);
                line = reader.readLine();
                // The first line is prefixed with one decrypted separator and every later line
                // with another, so the lines are joined without a trailing separator.
                linefeed = decrypt_string.decrypt(new int[]{53326, 68});
            }
            return result.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    private static String intToIpString(int address) {
        String dot = decrypt_string.decrypt(new int[]{29952, 46});
        // Bytes are read lowest first, and the mask removes sign extension for negative inputs:
        // 0x0100A8C0 gives 192, 168, 0 and 1 in that order, with the decrypted separator between
        // each.
        return new StringBuilder().append(address & 255).append(dot).append((address >> 8) & 255).append(dot).append((address >> 16) & 255).append(dot).append((address >> 24) & 255).toString();
    }

    static {
        boolean featureEnabled;
        boolean secondaryEnabled = true;
        SettingsStore store = PluginManager.getInstance().getStore();
        String key = decrypt_string.decrypt(new int[]{32332, 33, 37, 60, 45, 40, 40, 62});
        // A missing key defaults to 1, which counts as configured.
        boolean configured = store.getInt(key, 1) == 1;
        // The flag is set only when the setting is 1 and isEnabledFor returns false for this key;
        // this call triggers the whitelist load during class initialization.
        if (configured && !isEnabledFor(key)) {
            featureEnabled = true;
        } else {
            featureEnabled = false;
        }
        sFeatureEnabled = featureEnabled;
        SettingsStore secondaryStore = PluginManager.getInstance().getStore();
        String secondaryKey = decrypt_string.decrypt(new int[]{21975, 160, 190, 167, 182, 179, 179, 165});
        if (secondaryStore.getInt(secondaryKey, 1) != 1) {
            secondaryEnabled = false;
        }
        // The second flag follows the same rule with its own key: it stays true only when its
        // setting is 1 and isEnabledFor returns false.
        if (!(secondaryEnabled && !isEnabledFor(secondaryKey))) {
            secondaryEnabled = false;
        }
        sSecondaryFeatureEnabled = secondaryEnabled;
    }

    /** When the device was booted (ms since the epoch). */
    public static long getBootTime() {
        // Subtracting the time since boot from wall-clock time gives the boot instant: 1,000,000
        // minus 200,000 gives 800,000, and the result moves if the wall clock is changed.
        return System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
    }
}
