/*
 * Builds a string of seven flags about the running device. The checks are: whether any path in two
 * lists exists, a search of one file's content for tokens, a slot that is always false, a
 * case-insensitive comparison of the given name, a comparison of seven Build fields with fixed
 * values, and a lowercase comparison of the given tag. Each result is turned into one of two fixed
 * strings by flagString and appended in that order. Every check catches its own failures and
 * reports false, so the string always has all seven flags.
 */
package com.vivo.mobilead.antifraud.cell;

import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * Builds a string of check flags from file probes, a file content search,
 * the given values and the Build properties.
 */
public final class EnvironmentChecker {

    private static String prefix = "sm";

    // Paths whose existence is probed first.
    private static final String[] primaryPaths = {
        decrypt_string.decrypt(new int[]{59639, 216, 147, 146, 129, 216, 132, 152, 148, 156, 146, 131, 216, 134, 146, 154, 130, 147}),
        decrypt_string.decrypt(new int[]{48445, 18, 89, 88, 75, 18, 76, 88, 80, 72, 98, 77, 84, 77, 88})
    };

    // Tokens searched for in the file content.
    private static final String[] searchTokens = {
        decrypt_string.decrypt(new int[]{36423, 32, 40, 43, 35, 33, 46, 52, 47})
    };

    // Paths whose existence is probed second.
    private static final String[] secondaryPaths = {
        decrypt_string.decrypt(new int[]{2291, 220, 128, 138, 128, 220, 130, 150, 158, 134, 172, 135, 129, 146, 144, 150}),
        decrypt_string.decrypt(new int[]{41133, 130, 222, 212, 222, 217, 200, 192, 130, 207, 196, 195, 130, 220, 200, 192, 216, 128, 221, 223, 194, 221, 222})
    };

    // Values compared case-insensitively with the given name.
    private static final String[] expectedValues = {
        decrypt_string.decrypt(new int[]{56097, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17})
    };

    /**
     * Every flag is one of the same two strings, so only its position tells which check produced
     * it. Reordering, adding or removing an append shifts the meaning of every later flag.
     */
    public static String buildDeviceInfo(String name, String tag) {
        StringBuilder flagsSb = new StringBuilder();
        flagsSb.append(flagString(hasAnyPrimaryPath()));
        flagsSb.append(flagString(fileContainsToken()));
        flagsSb.append(flagString(hasAnySecondaryPath()));
        flagsSb.append(flagString(reservedCheck()));
        flagsSb.append(flagString(matchesExpectedValue(name)));

        // The Build fields are read into locals before comparing. If a field is null, equals(null)
        // simply returns false, so a missing value counts as no match rather than throwing.
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Short-circuit OR stops at the first matching field. Board and bootloader are compared
        // with the same decoded value, as are brand and device, and model and product. Hardware
        // has a value of its own.
        boolean buildMatches =
                decrypt_string.decrypt(new int[]{44382, 43, 48, 53, 48, 49, 41, 48}).equals(board) ||
                        decrypt_string.decrypt(new int[]{44382, 43, 48, 53, 48, 49, 41, 48}).equals(bootloader) ||
                        decrypt_string.decrypt(new int[]{26090, 141, 143, 132, 143, 152, 131, 137}).equals(brand) ||
                        decrypt_string.decrypt(new int[]{26090, 141, 143, 132, 143, 152, 131, 137}).equals(device) ||
                        decrypt_string.decrypt(new int[]{56082, 97, 118, 121}).equals(model) ||
                        decrypt_string.decrypt(new int[]{56082, 97, 118, 121}).equals(product) ||
                        decrypt_string.decrypt(new int[]{59387, 156, 148, 151, 159, 157, 146, 136, 147}).equals(hardware);
        flagsSb.append(flagString(buildMatches));
        flagsSb.append(flagString(matchesLowerCaseTag(tag)));
        return flagsSb.toString();
    }

    /**
     * The true and false results are decoded again on every call. Callers depend only on the two
     * outputs being fixed and different.
     */
    private static String flagString(boolean value) {
        if (value) {
            return decrypt_string.decrypt(new int[]{62459, 202});
        }
        return decrypt_string.decrypt(new int[]{5117, 205});
    }

    /**
     * Returns true if any of the primary paths exists.
     */
    private static boolean hasAnyPrimaryPath() {
        // Returns at the first path that exists. An exception from File.exists, such as a
        // SecurityException, makes the probe report false instead of reaching buildDeviceInfo.
        try {
            for (String path : primaryPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares the given name case-insensitively with the expected value.
     */
    private static boolean matchesExpectedValue(String name) {
        try {
            // The loop body runs once, with i equal to 0, and compares only expectedValues[0]. A
            // null name gives equalsIgnoreCase(null), which is false.
            for (int i = 0; i <= 0; i++) {
                if (expectedValues[0].equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true if any of the secondary paths exists.
     */
    private static boolean hasAnySecondaryPath() {
        // Same shape as hasAnyPrimaryPath over the second list. A failed probe also counts as not
        // existing.
        try {
            for (String path : secondaryPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Always false, so the fourth flag in the result is always the false string.
     */
    private static boolean reservedCheck() {
        return false;
    }

    /**
     * Reads a fixed file and checks whether its content contains a search token.
     */
    private static boolean fileContainsToken() {
        String path = decrypt_string.decrypt(new int[]{46738, 189, 226, 224, 253, 241, 189, 230, 230, 235, 189, 246, 224,
                251, 228, 247, 224, 225});
        try {
            File file = new File(path);
            // The buffer is sized from file.length() cast to int. One read call fills it, and new
            // String(bytes) decodes it with the platform default charset before the token search.
            if (file.exists() && file.canRead()) {
                byte[] bytes = new byte[(int) file.length()];
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    stream.read(bytes);
                    String content = new String(bytes);
                    for (String token : searchTokens) {
                        if (content.contains(token)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // read failures count as no match
                } finally {
                    // Runs on every exit from the inner try, including the early return on a
                    // match, so the stream is closed either way. A stream that was never opened is
                    // still null here.
                    IoUtils.closeQuietly(stream);
                }
            }
        } catch (Throwable th) {
            // ignored
        }
        // Reached when the file is missing or unreadable, no token is found, or any Throwable was
        // caught above.
        return false;
    }

    private static boolean matchesLowerCaseTag(String tag) {
        try {
            // A null tag throws a NullPointerException at toLowerCase, which is caught and returns
            // false. Lowercasing uses the default locale.
            return decrypt_string.decrypt(new int[]{22045, 124, 115, 121, 111, 114, 116, 121})
                    .equals(tag.toLowerCase());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares Build properties with fixed values.
     */
    private static boolean matchesBuildSignature() {
        // Compares the same seven Build fields as buildDeviceInfo, but against separately encoded
        // constants.
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        boolean buildMatches =
                decrypt_string.decrypt(new int[]{4409, 76, 87, 82, 87, 86, 78, 87}).equals(board) ||
                        decrypt_string.decrypt(new int[]{4409, 76, 87, 82, 87, 86, 78, 87}).equals(bootloader) ||
                        decrypt_string.decrypt(new int[]{42399, 248, 250, 241, 250, 237, 246, 252}).equals(brand) ||
                        decrypt_string.decrypt(new int[]{42399, 248, 250, 241, 250, 237, 246, 252}).equals(device) ||
                        decrypt_string.decrypt(new int[]{57068, 159, 136, 135}).equals(model) ||
                        decrypt_string.decrypt(new int[]{57068, 159, 136, 135}).equals(product) ||
                        decrypt_string.decrypt(new int[]{27828, 211, 219, 216, 208, 210, 221, 199, 220}).equals(hardware);
        // The if/return pair is equivalent to returning buildMatches directly.
        if (buildMatches) {
            return true;
        }
        return false;
    }
}
