/*
 * Probes the device and runtime: it runs a fixed command to read single values, checks build
 * fields and brand or manufacturer strings against fixed prefixes, tests whether a class can be
 * loaded, and counts CPUs. Every probe swallows its errors and reports them as null, false or -1
 * instead of throwing. Two results are cached in static fields: the class check, through checked
 * and the shared RuntimeFlags.detected, and the CPU count, which getCpuCount reads from two files,
 * then a directory listing, then the runtime, settling on at least 1.
 */
package com.ralnevan.insight.device;

import android.os.Build;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.report.RuntimeFlags;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtils {
    /**
     * Set after the first isSupported call whether or not the class was found, so the lookup runs
     * at most once per process.
     */
    private static boolean checked = false;
    /**
     * -1 means not yet computed; getCpuCount only stores values of 1 or more, so after its first
     * call this field is returned directly.
     */
    private static int cpuCount = -1;
    /**
     * Used with matches(), so the pattern must cover the whole line; the text of its first group
     * is what parseCpuIndex hands to Integer.parseInt.
     */
    private static final Pattern cpuPattern = Pattern.compile(decrypt_string.decrypt(new int[]{54864, 14, 96, 125, 120, 11, 12, 52, 13, 123, 121, 116}));

    public static String getSystemProperty() {
        // Returns null when the command cannot run or prints nothing.
        return execAndReadLine(decrypt_string.decrypt(new int[]{34298, 136, 149, 212, 152, 143, 147, 150, 158, 212, 140, 159, 136, 137, 147, 149, 148, 212, 159, 151, 143, 147}));
    }

    public static boolean isCustomRom(String str) {
        // A null or empty argument is replaced by the first line of a fixed command's output; if
        // that is empty as well, only the brand check can make the result true.
        if (TextUtils.isEmpty(str)) {
            str = execAndReadLine(decrypt_string.decrypt(new int[]{32368, 2, 31, 94, 18, 5, 25, 28, 20, 94, 6, 21, 2, 3, 25, 31, 30, 94, 21, 29, 5, 25}));
        }
        // The value is lowercased with the default locale before the prefix test; && binds tighter
        // than ||, so when the string check fails matchesBrand alone decides the result.
        return !TextUtils.isEmpty(str) && str.toLowerCase(Locale.getDefault()).startsWith(decrypt_string.decrypt(new int[]{40324, 225, 233, 235, 240, 237, 235, 234, 241, 237})) || matchesBrand();
    }

    // Runs the fixed command prefix with the given argument and returns the first line of its output, or null.
    private static String execAndReadLine(String argument) {
        String line = null;
        BufferedReader reader = null;
        // String.valueOf turns a null argument into the text null, and Runtime.exec splits the
        // joined command on whitespace into program and arguments.
        String prefix = decrypt_string.decrypt(new int[]{8914, 181, 183, 166, 162, 160, 189, 162, 242});
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(prefix.concat(String.valueOf(argument)));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is read; the remaining output and the process exit status
            // are not consulted.
            line = reader.readLine();
            reader.close();
        } catch (Throwable unused) {
        }
        // Runs on both the normal and the failure path; after a successful close a second close of
        // a BufferedReader has no effect, and after a failure it releases the reader.
        IoUtils.closeQuietly(reader);
        return line;
    }

    public static boolean isSupported() {
        if (!checked) {
            try {
                // Class.forName either returns a class or throws, so entering this branch means
                // the class is loadable; a missing class ends in the catch below.
                if (Class.forName(decrypt_string.decrypt(new int[]{12586, 71, 67, 95, 67, 4, 69, 89, 4, 104, 95, 67, 70, 78})) != null) {
                    // Stores the result in a field shared with other code, which this and later
                    // calls return.
                    RuntimeFlags.detected = true;
                    checked = true;
                    return RuntimeFlags.detected;
                }
            } catch (Exception unused) {
            }
            // When the class is missing RuntimeFlags.detected is left as it was, so the answer is
            // that field's prior value.
            checked = true;
        }
        return RuntimeFlags.detected;
    }

    private static int readCpuCountFromFile(String path) {
        BufferedReader bufferedReader = null;
        try {
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
                String line = bufferedReader.readLine();
                if (line != null) {
                    // Only the first line is parsed; an empty file yields a null line and returns
                    // -1.
                    return parseCpuIndex(line);
                }
                return -1;
            } catch (Throwable unused) {
                return -1;
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException unused2) {
                }
            }
        }
    }

    public static boolean isTestBuild() {
        // DISPLAY is tested for a substring, USER for exact, case-sensitive equality.
        return Build.DISPLAY.contains(decrypt_string.decrypt(new int[]{10571, 13, 39, 50, 38, 46})) || Build.USER.equals(decrypt_string.decrypt(new int[]{44316, 122, 112, 101, 113, 121}));
    }

    public static int getCpuCount() {
        // Copied to a local so the check and the return use one read of the static field.
        int cached = cpuCount;
        if (cached > 0) {
            return cached;
        }
        // Each later source is tried only while the count is still not positive: this file, a
        // second file, matching directory entries, availableProcessors, and finally 1, so the
        // stored result is never below 1.
        int count = readCpuCountFromFile(decrypt_string.decrypt(new int[]{46436, 75, 23, 29, 23, 75, 0, 1, 18, 13, 7, 1, 23, 75, 23, 29, 23, 16, 1, 9, 75, 7, 20, 17, 75, 20, 11, 23, 23, 13, 6, 8, 1}));
        if (count <= 0) {
            count = readCpuCountFromFile(decrypt_string.decrypt(new int[]{24075, 36, 120, 114, 120, 36, 111, 110, 125, 98, 104, 110, 120, 36, 120, 114, 120, 127, 110, 102, 36, 104, 123, 126, 36, 123, 121, 110, 120, 110, 101, 127}));
        }
        if (count <= 0) {
            count = countCpuDirs(decrypt_string.decrypt(new int[]{836, 107, 55, 61, 55, 107, 32, 33, 50, 45, 39, 33, 55, 107, 55, 61, 55, 48, 33, 41, 107, 39, 52, 49, 107}));
        }
        if (count <= 0) {
            count = Runtime.getRuntime().availableProcessors();
        }
        if (count <= 0) {
            count = 1;
        }
        cpuCount = count;
        return count;
    }

    private static int parseCpuIndex(String line) {
        Matcher matcher = cpuPattern.matcher(line);
        if (matcher.matches()) {
            String group = matcher.group(1);
            try {
                // Returns one more than the captured number, so a captured 7 yields 8; a value too
                // large for int throws and gives -1, and a captured Integer.MAX_VALUE wraps to a
                // negative that getCpuCount treats as failure.
                return Integer.parseInt(group) + 1;
            } catch (NumberFormatException unused) {
            }
        }
        return -1;
    }

    private static int countCpuDirs(String dirPath) {
        try {
            File[] files = new File(dirPath).listFiles(new FilenameFilter() {
                // Compiled once per filter instance, which means once per countCpuDirs call, and
                // tested with matches() against each entry name.
                private final Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{56912, 14, 51, 32, 37, 11, 12, 52, 13, 123, 116}));

                @Override
                public final boolean accept(File file, String name) {
                    return this.pattern.matcher(name).matches();
                }
            });
            // listFiles returns null when the path is not a readable directory; that and an empty
            // match both give -1, letting getCpuCount move on to the runtime count.
            if (files == null || files.length <= 0) {
                return -1;
            }
            return files.length;
        } catch (Throwable unused) {
            return -1;
        }
    }

    private static boolean matchesBrand() {
        try {
            String brandPrefix = decrypt_string.decrypt(new int[]{51428, 140, 145, 133, 147, 129, 141});
            // Each field is checked for emptiness before lowercasing with the default locale;
            // either brand or manufacturer starting with the one prefix is enough, and any failure
            // returns false.
            return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase(Locale.getDefault()).startsWith(brandPrefix)) || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase(Locale.getDefault()).startsWith(brandPrefix));
        } catch (Throwable unused) {
            return false;
        }
    }
}
