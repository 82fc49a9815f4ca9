/*
 * Builds and caches text that describes the device's system build. It tests android.os.Build
 * fields against decoded keywords, probes whether named classes can be loaded, and runs shell
 * commands whose first output line is joined to Build fields. getRomVersion walks
 * resolveRomVersion's ordered checks and keeps the first result that applies, while getDeviceInfo
 * puts a tag, chosen by the first matching check, in front of DISPLAY and INCREMENTAL. Class
 * probes and the manufacturer test keep their outcome in static int fields, and both result
 * strings are cached in static fields once they are non-empty. getSystemProperty reads a stored
 * value first and runs a timed shell command only when that value is empty.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class DeviceUtils {
    /**
     * Filled lazily by getDeviceInfo; an empty result is not cached, so buildDeviceInfo runs again
     * on the next call.
     */
    private static String deviceInfoCache = null;
    private static String romVersionCache = null;
    /**
     * Integer.MAX_VALUE means not yet computed; isTargetManufacturer then stores 0 for no match or
     * 1 for a match, so the Build lookup runs once.
     */
    private static int targetManufacturerState = Integer.MAX_VALUE;
    /**
     * 0 means not yet known and 1 means the probed class loaded. Being public, this can be changed
     * from outside, which also changes what isMiui returns.
     */
    public static int miuiCheckState = 0;
    public static int emuiCheckState = 0;
    private static final CharSequence unusedKeyword = decrypt_string.decrypt(new int[]{12810, 121, 101, 100, 115});
    private static final CharSequence displayKeyword = decrypt_string.decrypt(new int[]{50834, 243, 255, 251, 245, 253});
    private static final CharSequence harmonyKeyword = decrypt_string.decrypt(new int[]{30707, 149, 134, 157, 135, 156, 134, 144, 155});
    private static final CharSequence oppoKeyword = decrypt_string.decrypt(new int[]{62662, 169, 180, 175, 161, 175, 168});

    /**
     * Lazily computed; checking with TextUtils.isEmpty rather than null also rebuilds when a
     * previous build produced an empty string.
     */
    public static String getDeviceInfo() {
        if (TextUtils.isEmpty(deviceInfoCache)) {
            deviceInfoCache = buildDeviceInfo();
        }
        return deviceInfoCache;
    }

    /**
     * If execShellCommand yields null, string concatenation inserts the text null in front of the
     * separator.
     */
    public static String getDisplayVersion() {
        return execShellCommand(decrypt_string.decrypt(new int[]{61236, 70, 91, 26, 86, 65, 93, 88, 80, 26, 65, 93, 66, 81, 70, 71, 93, 91, 90})) + decrypt_string.decrypt(new int[]{19237, 122}) + Build.DISPLAY;
    }

    public static String getMiuiVersion() {
        // The shell command runs only when isMiui is true; otherwise a fixed decoded string is
        // returned without spawning a process.
        if (isMiui()) {
            return decrypt_string.decrypt(new int[]{61301, 24, 28, 0, 28, 42}) + execShellCommand(decrypt_string.decrypt(new int[]{42150, 212, 201, 136, 203, 207, 211, 207, 136, 211, 207, 136, 208, 195, 212, 213, 207, 201, 200, 136, 200, 199, 203, 195})) + decrypt_string.decrypt(new int[]{2842, 69}) + Build.VERSION.INCREMENTAL;
        }
        return decrypt_string.decrypt(new int[]{52766});
    }

    public static String getHyperOsVersion() {
        String display = Build.DISPLAY;
        // DISPLAY is returned unchanged only when its lower-case form contains the keyword; a null
        // DISPLAY takes the fallback branch instead of throwing.
        return (display == null || !display.toLowerCase().contains(decrypt_string.decrypt(new int[]{30658, 164, 174, 187, 175, 167}))) ? decrypt_string.decrypt(new int[]{24096}) : display;
    }

    public static String getEmuiVersion() {
        // Shares the cached result of isTargetManufacturer, so the manufacturer check is not
        // repeated after the first call.
        if (isTargetManufacturer()) {
            return decrypt_string.decrypt(new int[]{11804, 127, 115, 112, 115, 110, 115, 111, 67}) + execShellCommand(decrypt_string.decrypt(new int[]{49061, 215, 202, 139, 199, 208, 204, 201, 193, 139, 211, 192, 215, 214, 204, 202, 203, 139, 206, 201, 201, 206, 215, 202, 200})) + decrypt_string.decrypt(new int[]{13382, 25}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{42228});
    }

    public static String getOppoVersion() {
        String systemProps = getSystemProperty();
        // The property text must contain at least one of two keywords in lower case; null or a
        // non-matching value returns the decoded fallback.
        if (systemProps == null || (!systemProps.toLowerCase().contains(decrypt_string.decrypt(new int[]{42038, 83, 91, 89, 66, 95, 89, 88, 67, 95})) && !systemProps.toLowerCase().contains(decrypt_string.decrypt(new int[]{44998, 171, 167, 161, 175, 165, 179, 175})))) {
            return decrypt_string.decrypt(new int[]{34826});
        }
        return systemProps + decrypt_string.decrypt(new int[]{26643, 76}) + Build.DISPLAY;
    }

    public static boolean isHarmonyOs() {
        String harmonyPropValue = execShellCommand(decrypt_string.decrypt(new int[]{39500, 62, 35, 98, 58, 37, 58, 35, 98, 35, 63, 98, 46, 57, 37, 32, 40, 98, 40, 37, 63, 60, 32, 45, 53, 98, 37, 40}));
        // An empty or null command output counts as no match; otherwise either of two keywords in
        // the lower-cased output is enough.
        return !TextUtils.isEmpty(harmonyPropValue) && (harmonyPropValue.toLowerCase().contains(harmonyKeyword) || harmonyPropValue.toLowerCase().contains(decrypt_string.decrypt(new int[]{8883, 220, 193, 218, 212, 218, 221})));
    }

    public static String getHarmonyVersion() {
        // Runs two separate shell commands on every call and joins their first output lines around
        // a separator.
        return decrypt_string.decrypt(new int[]{27495, 17, 14, 17, 8, 56}) + execShellCommand(decrypt_string.decrypt(new int[]{61157, 151, 138, 203, 147, 140, 147, 138, 203, 138, 150, 203, 135, 144, 140, 137, 129, 203, 129, 140, 150, 149, 137, 132, 156, 203, 140, 129})) + decrypt_string.decrypt(new int[]{13023, 128}) + execShellCommand(decrypt_string.decrypt(new int[]{4999, 245, 232, 169, 241, 238, 241, 232, 169, 247, 245, 232, 227, 242, 228, 243, 169, 241, 226, 245, 244, 238, 232, 233}));
    }

    public static boolean isHyperOsDisplay() {
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase().contains(displayKeyword);
    }

    public static String getDisplayWithHash() {
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{37830, 153}) + execShellCommand(decrypt_string.decrypt(new int[]{60233, 59, 38, 103, 46, 39, 103, 58, 63, 103, 63, 44, 59, 58, 32, 38, 39}));
    }

    public static boolean isSmartisanDevice() {
        // Concatenates the two fields so one contains check covers a keyword appearing in either
        // of them.
        String manufacturerBrand = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(manufacturerBrand)) {
            return false;
        }
        String lowerCase = manufacturerBrand.toLowerCase();
        return lowerCase.contains(decrypt_string.decrypt(new int[]{34108, 15, 10, 12})) || lowerCase.contains(decrypt_string.decrypt(new int[]{5293, 220, 196, 198, 216}));
    }

    public static String getVersionFromProp() {
        // Gated on a separate shell probe, so a positive case spawns two processes per call.
        if (!hasVersionProp()) {
            return decrypt_string.decrypt(new int[]{50593});
        }
        return decrypt_string.decrypt(new int[]{18487, 82, 66, 94, 104}) + execShellCommand(decrypt_string.decrypt(new int[]{49307, 233, 244, 181, 247, 254, 239, 237, 181, 233, 254, 247, 254, 250, 232, 254, 181, 237, 254, 233, 232, 242, 244, 245})) + decrypt_string.decrypt(new int[]{23601, 110}) + Build.DISPLAY;
    }

    public static boolean hasVersionProp() {
        return !TextUtils.isEmpty(execShellCommand(decrypt_string.decrypt(new int[]{32633, 11, 22, 87, 21, 28, 13, 15, 87, 11, 28, 21, 28, 24, 10, 28, 87, 15, 28, 11, 10, 16, 22, 23})));
    }

    public static String getRomVersion() {
        // Same caching rule as getDeviceInfo: only a non-empty resolved version is kept.
        if (TextUtils.isEmpty(romVersionCache)) {
            romVersionCache = resolveRomVersion();
        }
        return romVersionCache;
    }

    /**
     * The checks run in a fixed order and the first that applies wins, so reordering them changes
     * which string a device that matches several checks reports. Several branches spawn shell
     * processes, so later branches cost more on devices that reach them.
     */
    private static String resolveRomVersion() {
        if (isMiui()) {
            return getMiuiVersion();
        }
        if (isDebugBuild()) {
            return getHyperOsVersion();
        }
        if (isTargetManufacturer()) {
            return getEmuiVersion();
        }
        // Unlike the boolean checks, this branch relies on the returned text itself; the chain
        // continues only when getOppoVersion returns an empty string.
        String oppoVersion = getOppoVersion();
        if (!TextUtils.isEmpty(oppoVersion)) {
            return oppoVersion;
        }
        if (isHarmonyOs()) {
            return getHarmonyVersion();
        }
        if (isHyperOsDisplay()) {
            return getDisplayWithHash();
        }
        if (isSmartisanDevice()) {
            return getDisplayVersion();
        }
        // Same pattern: fall through to the remaining Build-based checks only when the returned
        // text is empty.
        String versionFromProp = getVersionFromProp();
        if (!TextUtils.isEmpty(versionFromProp)) {
            return versionFromProp;
        }
        // Uses Locale.ROOT so lower-casing does not depend on the device language.
        if (Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{40011, 36, 37, 46, 59, 39, 62, 56}))) {
            return decrypt_string.decrypt(new int[]{57603, 108, 109, 102, 115, 111, 118, 112, 92}) + Build.DISPLAY + decrypt_string.decrypt(new int[]{44553, 86}) + Build.VERSION.INCREMENTAL;
        }
        if (isOnePlusOrOppo()) {
            return decrypt_string.decrypt(new int[]{54002, 154, 157, 156, 157, 128, 173}) + getSystemProperty();
        }
        // Final fallback when no check matched: DISPLAY and INCREMENTAL joined by the decoded
        // separator.
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{44553, 86}) + Build.VERSION.INCREMENTAL;
    }

    public static boolean isMiui() {
        // If Class.forName throws because the class is missing, the exception is swallowed and the
        // state stays 0, so the lookup is attempted again on every call.
        if (miuiCheckState == 0) {
            try {
                if (Class.forName(decrypt_string.decrypt(new int[]{33052, 113, 117, 105, 117, 50, 115, 111, 50, 94, 105, 117, 112, 120})) != null) {
                    miuiCheckState = 1;
                } else {
                    miuiCheckState = 2;
                }
            } catch (Exception e) {
            }
        }
        return miuiCheckState == 1;
    }

    public static boolean isEmui() {
        // Same probing scheme as isMiui, with a different class name and its own state field.
        if (emuiCheckState == 0) {
            try {
                if (Class.forName(decrypt_string.decrypt(new int[]{27652, 103, 107, 105, 42, 108, 113, 101, 115, 97, 109, 42, 119, 125, 119, 112, 97, 105, 42, 70, 113, 109, 104, 96, 65, 124})) != null) {
                    emuiCheckState = 1;
                } else {
                    emuiCheckState = 2;
                }
            } catch (Exception e) {
            }
        }
        return emuiCheckState == 1;
    }

    /**
     * Starts from DISPLAY and INCREMENTAL joined by a separator, then prepends at most one tag;
     * the if-else chain means the first matching check decides the tag.
     */
    private static String buildDeviceInfo() {
        String display = Build.DISPLAY;
        String incremental = Build.VERSION.INCREMENTAL;
        String deviceInfo = display + decrypt_string.decrypt(new int[]{27838, 225}) + incremental;
        String manufacturer = Build.MANUFACTURER;
        if (isMiui()) {
            deviceInfo = decrypt_string.decrypt(new int[]{21151, 242, 246, 234, 246, 192}) + deviceInfo;
        } else if (isEmui()) {
            deviceInfo = decrypt_string.decrypt(new int[]{60401, 153, 132, 144, 134, 148, 152, 174}) + deviceInfo;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{56853, 122, 101, 101, 122}))) {
            deviceInfo = decrypt_string.decrypt(new int[]{38054, 201, 214, 214, 201, 249}) + deviceInfo;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{6659, 117, 106, 117, 108}))) {
            deviceInfo = decrypt_string.decrypt(new int[]{12677, 243, 236, 243, 234, 218}) + deviceInfo;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{25598, 145, 144, 155, 142, 146, 139, 141}))) {
            deviceInfo = decrypt_string.decrypt(new int[]{12535, 152, 153, 146, 135, 155, 130, 132, 168}) + deviceInfo;
        }
        return deviceInfo;
    }

    public static boolean isBrandMatch() {
        try {
            String brand = Build.MANUFACTURER;
            if (TextUtils.isEmpty(brand)) {
                return false;
            }
            String lowerCase = brand.toLowerCase();
            // Returns true when the lower-cased manufacturer contains either keyword; any
            // exception is logged and reported as false.
            return lowerCase.contains(decrypt_string.decrypt(new int[]{4264, 199, 216, 216, 199})) || brand.toLowerCase().contains(decrypt_string.decrypt(new int[]{47924, 70, 81, 85, 88, 89, 81}));
        } catch (Exception e) {
            String tag = decrypt_string.decrypt(new int[]{11807, 109, 112, 114, 74, 107, 118, 115});
            Logger2.warn(tag, e.getMessage());
            return false;
        }
    }

    public static boolean isVivoBrand() {
        try {
            String brand = Build.MANUFACTURER;
            // A null or empty manufacturer returns false before toLowerCase is reached.
            return !TextUtils.isEmpty(brand) && brand.toLowerCase().contains(decrypt_string.decrypt(new int[]{20201, 159, 128, 159, 134}));
        } catch (Exception e) {
            String tag = decrypt_string.decrypt(new int[]{60058, 232, 245, 247, 207, 238, 243, 246, 233});
            Logger2.warn(tag, e.getMessage());
            return false;
        }
    }

    public static boolean isDebugBuild() {
        // The DISPLAY test is case-sensitive, and the USER test needs an exact match, unlike most
        // other checks here.
        return Build.DISPLAY.contains(decrypt_string.decrypt(new int[]{25745, 215, 253, 232, 252, 244})) || Build.USER.equals(decrypt_string.decrypt(new int[]{51692, 138, 128, 149, 129, 137}));
    }

    public static String getSystemProperty() {
        // Delegates to getPropertyWithTimeout, so a call may block for up to about a second when
        // no stored value exists.
        return getPropertyWithTimeout(decrypt_string.decrypt(new int[]{1646, 28, 1, 64, 12, 27, 7, 2, 10, 64, 24, 11, 28, 29, 7, 1, 0, 64, 11, 3, 27, 7}));
    }

    public static boolean isTargetManufacturer() {
        if (targetManufacturerState == Integer.MAX_VALUE) {
            String manufacturerName = Build.MANUFACTURER;
            // The keyword passes through AppLaunchUtils.normalizeHost before being matched against
            // the lower-cased manufacturer.
            String targetKeyword = AppLaunchUtils.normalizeHost(decrypt_string.decrypt(new int[]{45022, 181, 178, 178, 181}));
            if (TextUtils.isEmpty(manufacturerName) || !manufacturerName.toLowerCase(Locale.ROOT).contains(targetKeyword)) {
                targetManufacturerState = 0;
            } else {
                targetManufacturerState = 1;
            }
        }
        return targetManufacturerState == 1;
    }

    public static boolean isCustomBrand() {
        try {
            String startValue = decrypt_string.decrypt(new int[]{19743, 119, 106, 126, 104, 122, 118});
            // True when either BRAND or MANUFACTURER, lower-cased, starts with the keyword; any
            // Throwable yields false.
            return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(startValue)) || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(startValue));
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isOnePlusOrOppo() {
        // Written as a negation: the result is true when BRAND or MANUFACTURER starts with the
        // first keyword, or MANUFACTURER equals the second one ignoring case.
        return ((TextUtils.isEmpty(Build.BRAND) || !Build.BRAND.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{39189, 125, 122, 123, 122, 103}))) && (TextUtils.isEmpty(Build.MANUFACTURER) || !Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{39189, 125, 122, 123, 122, 103}))) && !decrypt_string.decrypt(new int[]{54994, 154, 157, 156, 157, 128}).equalsIgnoreCase(Build.MANUFACTURER)) ? false : true;
    }

    /**
     * An empty argument is replaced by getSystemProperty, so calling with null can start the timed
     * shell lookup.
     */
    public static boolean isPrefixRom(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            prefix = getSystemProperty();
        }
        // isCustomBrand is checked even when the prefix test fails, so the result can be true from
        // Build fields alone.
        return (!TextUtils.isEmpty(prefix) && prefix.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{21301, 80, 88, 90, 65, 92, 90, 91, 64, 92}))) || isCustomBrand();
    }

    /**
     * Runs one command built from a decoded prefix plus args and returns only the first line of
     * standard output. It returns null when the command prints nothing, and the decoded default
     * when exec itself fails.
     */
    private static String execShellCommand(String args) {
        BufferedReader bufferedReader = null;
        Process process = null;
        String closeErrorMessage = decrypt_string.decrypt(new int[]{14261, 240, 205, 214, 208, 197, 193, 220, 218, 219, 149, 194, 221, 220, 217, 208, 149, 214, 217, 218, 198, 220, 219, 210, 149, 252, 219, 197, 192, 193, 230, 193, 199, 208, 212, 216});
        String tag = decrypt_string.decrypt(new int[]{41211, 175, 148, 148, 151, 174, 143, 146, 151, 136});
        String result = decrypt_string.decrypt(new int[]{10506});
        try {
            try {
                Runtime runtime = Runtime.getRuntime();
                StringBuilder sb = new StringBuilder();
                String commandPrefix = decrypt_string.decrypt(new int[]{55894, 49, 51, 34, 38, 36, 57, 38, 118});
                process = runtime.exec(sb.append(commandPrefix).append(args).toString());
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // Only one line is read, so any further output from the command is ignored.
                result = bufferedReader.readLine();
                // exitValue throws IllegalThreadStateException while the process is still running,
                // which sends control to the handler below.
                process.exitValue();
            } catch (IllegalThreadStateException e) {
                // The process has not exited yet: stop it and keep what was read so far
                try {
                    process.destroy();
                } catch (Throwable t) {
                }
            } catch (Throwable t) {
                // Any other failure, such as exec being refused, is logged with the argument text,
                // and the default result is kept.
                Logger2.error(tag, decrypt_string.decrypt(new int[]{52836, 49, 10, 5, 6, 8, 1, 68, 16, 11, 68, 22, 1, 5, 0, 68, 23, 29, 23, 20, 22, 11, 20, 68}) + args, t);
            }
        } finally {
            // The finally block runs on every path, closing the reader and destroying the process
            // so no child process is left running.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger2.error(tag, closeErrorMessage, e);
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable t) {
                }
            }
        }
        return result;
    }

    /**
     * Prefers the stored value from getPropertyViaReflection; the shell command runs only when
     * that value is empty.
     */
    private static String getPropertyWithTimeout(String args) {
        String defaultValue = decrypt_string.decrypt(new int[]{24093});
        String value;
        try {
            // A failure while reading the store falls back to the decoded default rather than
            // aborting the lookup.
            value = getPropertyViaReflection();
        } catch (Throwable t) {
            value = defaultValue;
        }
        try {
            if (TextUtils.isEmpty(value)) {
                TimedShellTask timedShellTask = new TimedShellTask(args);
                // The command is wrapped in a TimedShellTask so that its output is logged and
                // stored once it finishes.
                final PriorityFutureTask<String> task = new PriorityFutureTask<>(timedShellTask, 5, 2);
                TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{35225, 254, 252, 237, 202, 224, 234, 237, 252, 244, 201, 235, 246, 233, 252, 235, 237, 224, 205, 248, 234, 242})) {
                    @Override
                    public void run() {
                        task.run();
                    }
                });
                // Blocks the caller for at most one second. A timeout or any other failure is
                // caught below, leaving value as it was before the shell attempt.
                value = task.get(1L, TimeUnit.SECONDS);
            }
        } catch (Throwable t) {
            // Keep the value read so far
        }
        // A null result, for example from a command that printed nothing, is replaced by the
        // decoded default.
        return value == null ? defaultValue : value;
    }

    /**
     * Reads a string through StoreProvider, passing the decoded default as the fallback; if
     * getting the store throws, the same default is returned.
     */
    private static String getPropertyViaReflection() {
        String value = decrypt_string.decrypt(new int[]{630});
        try {
            return StoreProvider.getStore(decrypt_string.decrypt(new int[]{12308, 102, 123, 121, 75, 125, 122, 114, 123})).getString(decrypt_string.decrypt(new int[]{60848, 194, 223, 221, 239, 192, 194, 223, 192, 213, 194, 196, 201, 239, 217, 222, 214, 223}), value);
        } catch (Throwable t) {
            return value;
        }
    }

    /**
     * Callable run on the executor by getPropertyWithTimeout; it runs the command, logs its output
     * with the elapsed time, and stores any non-empty output.
     */
    public static class TimedShellTask implements Callable<String> {
        private String command;

        public TimedShellTask(String args) {
            this.command = args;
        }

        @Override
        public String call() throws Exception {
            // Wall-clock timing in milliseconds, used only for the debug log message.
            long start = System.currentTimeMillis();
            String result = DeviceUtils.execShellCommand(this.command);
            long cost = System.currentTimeMillis() - start;
            String logMsg = decrypt_string.decrypt(new int[]{54163, 227, 225, 252, 227, 246, 225, 231, 234, 169}) + result + decrypt_string.decrypt(new int[]{8277, 121, 50, 48, 33, 6, 44, 38, 33, 48, 56, 5, 39, 58, 37, 48, 39, 33, 44, 117, 32, 38, 48, 117, 33, 60, 56, 48, 117, 111}) + cost;
            Logger2.debug(decrypt_string.decrypt(new int[]{49967, 125, 64, 66, 122, 91, 70, 67, 92}), logMsg);
            // Only non-empty output is written, so an empty or failed run leaves any earlier
            // stored value unchanged; errors while writing are ignored.
            if (!TextUtils.isEmpty(result)) {
                try {
                    StoreProvider.getStore(decrypt_string.decrypt(new int[]{1052, 110, 115, 113, 67, 117, 114, 122, 115})).putString(decrypt_string.decrypt(new int[]{46208, 242, 239, 237, 223, 240, 242, 239, 240, 229, 242, 244, 249, 223, 233, 238, 230, 239}), result);
                } catch (Throwable t) {
                }
            }
            return result;
        }
    }
}
