/*
 * Classifies the device by comparing Build.MANUFACTURER, Build.BRAND and, in one check,
 * Build.DISPLAY against strings that decrypt_string decodes on every call, ignoring case for the
 * name comparisons. Some checks also, or only, ask invokeStaticStringMethod for a value, and a
 * non-empty result counts as a match. That helper loads a class and a static two-string method
 * whose names are decoded at call time, then calls the method through reflection. No state is
 * kept, so each call re-reads Build and decodes its strings again.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

public final class DeviceChecks {

    /**
     * True when either the manufacturer or the brand equals the decoded name; the same encoded
     * array is decoded twice, once for each comparison.
     */
    public static boolean isVendorZero() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{42183, 134, 148, 146, 148})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{42183, 134, 148, 146, 148}));
    }

    public static boolean isVendorOne() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{51659, 137, 135, 138, 136, 128, 152, 131, 138, 153, 128})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{51659, 137, 135, 138, 136, 128, 152, 131, 138, 153, 128}));
    }

    /**
     * The first decoded name is tried against manufacturer and brand, and a second decoded name is
     * tried against the brand only, so a device matches through any one of the three comparisons.
     */
    public static boolean isVendorTwo() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{22883, 43, 54, 34, 52, 38, 42})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{22883, 43, 54, 34, 52, 38, 42})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{18345, 225, 230, 231, 230, 251}));
    }

    public static boolean isVendorThree() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{15332, 168, 161, 170, 171, 178, 171})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{15332, 168, 161, 170, 171, 178, 171})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{21417, 243, 252, 226}));
    }

    /**
     * The third test upper-cases Build.DISPLAY and looks for the decoded text anywhere inside it;
     * only the DISPLAY side is upper-cased, so that substring test is case-sensitive on the
     * decoded side.
     */
    public static boolean isVendorFour() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{48790, 219, 211, 223, 204, 195})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{48790, 219, 211, 223, 204, 195})) ||
               Build.DISPLAY.toUpperCase().contains(decrypt_string.decrypt(new int[]{40675, 165, 175, 186, 174, 166}));
    }

    public static boolean isVendorFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{23989, 248, 250, 225, 250, 249, 250, 231, 244})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{23989, 248, 250, 225, 250, 249, 250, 231, 244}));
    }

    public static boolean isVendorSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{50583, 217, 194, 213, 222, 214})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{50583, 217, 194, 213, 222, 214}));
    }

    public static boolean isVendorSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{41845, 58, 59, 48, 37, 57, 32, 38})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{41845, 58, 59, 48, 37, 57, 32, 38}));
    }

    public static boolean isVendorEight() {
        // The name comparisons are evaluated first and held in a local variable.
        boolean matches = Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{51809, 46, 49, 49, 46})) ||
                    Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{51809, 46, 49, 49, 46})) ||
                    Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{43692, 254, 233, 237, 224, 225, 233}));
        // Because of the short-circuit OR, the reflective lookup runs only when none of the three
        // name comparisons matched.
        return matches ||
               !TextUtils.isEmpty(invokeStaticStringMethod(decrypt_string.decrypt(new int[]{47504, 226, 255, 190, 242, 229, 249, 252, 244, 190, 230, 245, 226, 227, 249, 255, 254, 190, 255, 224, 224, 255, 226, 255, 253}), decrypt_string.decrypt(new int[]{6538})));
    }

    public static boolean isVendorNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{15098, 169, 187, 183, 169, 175, 180, 189})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{15098, 169, 187, 183, 169, 175, 180, 189}));
    }

    public static boolean isVendorTen() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{65003, 179, 162, 170, 164, 166, 162})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{65003, 179, 162, 170, 164, 166, 162})) ||
               Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{64263, 85, 66, 67, 74, 78}));
    }

    public static boolean isVendorPrefixed() {
        // An empty manufacturer returns false before toLowerCase is reached.
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return false;
        }
        // One decoded text may appear anywhere in the lower-cased manufacturer, while the other
        // must be its prefix.
        return Build.MANUFACTURER.toLowerCase().contains(decrypt_string.decrypt(new int[]{48743, 5, 5, 12})) ||
               Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{9129, 223, 192, 223, 198}));
    }

    public static boolean hasSystemPropertyOne() {
        // The answer comes only from the reflective lookup: true when it yields a non-empty
        // string.
        return !TextUtils.isEmpty(invokeStaticStringMethod(decrypt_string.decrypt(new int[]{16956, 78, 83, 18, 94, 73, 85, 80, 88, 18, 74, 89, 78, 79, 85, 83, 82, 18, 89, 81, 73, 85}), decrypt_string.decrypt(new int[]{61613})));
    }

    public static boolean hasSystemPropertyTwo() {
        return !TextUtils.isEmpty(invokeStaticStringMethod(decrypt_string.decrypt(new int[]{11024, 98, 127, 62, 125, 121, 101, 121, 62, 101, 121, 62, 102, 117, 98, 99, 121, 127, 126, 62, 126, 113, 125, 117}), decrypt_string.decrypt(new int[]{47354})));
    }

    /**
     * Reflectively calls a static method taking two strings and returning a string.
     */
    public static String invokeStaticStringMethod(String first, String second) {
        // result holds the raw reflective outcome, and value is what is finally returned.
        String result;
        String value = null;
        Throwable error = null;
        try {
            // The class is resolved by its decoded name on every call, with no caching between
            // calls.
            Class<?> cls = Class.forName(decrypt_string.decrypt(new int[]{16062, 223, 208, 218, 204, 209, 215, 218, 144, 209, 205, 144, 237, 199, 205, 202, 219, 211, 238, 204, 209, 206, 219, 204, 202, 215, 219, 205}));
            String methodName = decrypt_string.decrypt(new int[]{41273, 94, 92, 77});
            // The Class object is passed as the receiver, which a static method ignores. A missing
            // class or method, an exception thrown by the target, or a non-String return all land
            // in the catch below.
            String invoked = (String) cls.getMethod(methodName, String.class, String.class).invoke(cls, first, second);
            result = invoked;
            error = null;
        } catch (Throwable caught) {
            error = caught;
            result = null;
        }
        // Failures go to Logger2.debug, which prints only while its switch is enabled, and the
        // result is forced to null.
        if (error != null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{39277, 62, 20, 30, 25, 8, 0, 77, 29, 31, 2, 29, 8, 31, 25, 20, 77, 4, 3, 27, 2, 6, 8, 77, 8, 31, 31, 2, 31, 87, 77}) + error);
            result = null;
        }
        if (result != null) {
            value = result;
        }
        // Both a null return from the target and a failure are replaced by one decoded fallback
        // string, so callers never receive null.
        return value == null ? decrypt_string.decrypt(new int[]{5432}) : value;
    }
}
