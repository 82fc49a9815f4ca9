/*
 * Compares device and build properties with decoded target strings. A caller-given identifier, or
 * the first line of a shell command's output, is checked against a prefix, and the brand or
 * manufacturer is checked as a fallback. Marker-class presence is recorded once in
 * HttpClient.markerClassFound, guarded by markerChecked. Build.DISPLAY and Build.USER are tested
 * separately.
 */
package com.bytedance.crash.util;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.u.f.report.HttpClient;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomDetector {
    /**
     * Set after the first marker lookup finishes without an Error, whether or not the class was
     * found.
     */
    private static boolean markerChecked = false;

    /**
     * An empty argument is replaced by the default command's output. The value is lowercased with
     * the default locale before the prefix test. Without a match, the result is isRomBrand, so a
     * matching brand still gives true.
     */
    public static boolean matchesRomPrefix(String romIdentifier) {
        if (TextUtils.isEmpty(romIdentifier)) {
            romIdentifier = readDefaultCommandOutput();
        }

        if (!TextUtils.isEmpty(romIdentifier)) {
            String lowercased = romIdentifier.toLowerCase(Locale.getDefault());
            String targetPrefix = decrypt_string.decrypt(new int[]{46941, 56, 48, 50, 41, 52, 50, 51, 40, 52});
            if (lowercased.startsWith(targetPrefix)) {
                return true;
            }
        }

        return isRomBrand();
    }

    public static String readDefaultCommandOutput() {
        String command = decrypt_string.decrypt(new int[]{63277, 95, 66, 3, 79, 88, 68, 65, 73, 3, 91, 72, 95, 94, 68, 66, 67, 3, 72, 64, 88, 68});
        return readCommandOutput(command);
    }

    /**
     * The decoded base command and the suffix are joined into one string for Runtime.exec, which
     * splits it on whitespace. Only the first output line is read, through a 1024-char buffer. Any
     * Throwable leaves output null, and the finally block also runs with a reader that may still
     * be null.
     */
    private static String readCommandOutput(String commandSuffix) {
        BufferedReader reader = null;
        String output = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            StringBuilder sb = new StringBuilder();
            String baseCommand = decrypt_string.decrypt(new int[]{21067, 44, 46, 63, 59, 57, 36, 59, 107});
            Process process = runtime.exec(sb.append(baseCommand).append(commandSuffix).toString());
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            output = reader.readLine();
            reader.close();
            process.destroy();
        } catch (Throwable t) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return output;
    }

    /**
     * Brand is tested first, then manufacturer, against the same decoded prefix after lowercasing.
     * An empty manufacturer or any Throwable gives false.
     */
    public static boolean isRomBrand() {
        try {
            boolean brandEmpty = TextUtils.isEmpty(Build.BRAND);
            String targetBrand = decrypt_string.decrypt(new int[]{32719, 167, 186, 174, 184, 170, 166});
            if (!brandEmpty) {
                String brand = Build.BRAND;
                if (brand.toLowerCase(Locale.getDefault()).startsWith(targetBrand)) {
                    return true;
                }
            }

            if (TextUtils.isEmpty(Build.MANUFACTURER)) {
                return false;
            }

            String manufacturer = Build.MANUFACTURER;
            return manufacturer.toLowerCase(Locale.getDefault()).startsWith(targetBrand);
        } catch (Throwable t) {
            return false;
        }
    }

    // Checks for the marker class once; the result is kept in the shared flag.
    public static boolean isClassPresent() {
        // On success the shared flag in HttpClient is set to true. On failure that flag is left as
        // is and its current value is returned, so code elsewhere may have set it.
        if (!markerChecked) {
            String className = decrypt_string.decrypt(new int[]{19159, 186, 190, 162, 190, 249, 184, 164, 249, 149, 162, 190, 187, 179});
            
            try {
                Class<?> markerClass = Class.forName(className);
                if (markerClass != null) {
                    HttpClient.markerClassFound = true;
                    markerChecked = true;
                    return HttpClient.markerClassFound;
                }
            } catch (Exception e) {
            }
            
            markerChecked = true;
        }
        
        return HttpClient.markerClassFound;
    }

    /**
     * DISPLAY needs only to contain the decoded pattern, while USER must equal the decoded name
     * exactly.
     */
    public static boolean isBuildMatch() {
        String displayId = Build.DISPLAY;
        String buildPattern = decrypt_string.decrypt(new int[]{31200, 166, 140, 153, 141, 133});
        
        if (displayId.contains(buildPattern)) {
            return true;
        }
        
        String userPattern = Build.USER;
        String targetUser = decrypt_string.decrypt(new int[]{35070, 152, 146, 135, 147, 155});
        return userPattern.equals(targetUser);
    }
}
