/*
 * Builds cookie-related strings. getCookieUrl puts one of two decoded prefixes, picked by a
 * nullable flag, and a fixed separator in front of a non-empty suffix. getCookieValue builds a
 * name=value pair followed by optional attribute segments, each added only when its input is set.
 * Both read a null Boolean as false through zza.
 */
package com.google.android.gms.accountauth;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

public final class CookieUtil {
    private CookieUtil() {
    }

    public static String getCookieUrl(String suffix, Boolean flag) {
        Preconditions.checkNotEmpty(suffix);
        // A null or false flag picks the first decoded prefix and only true picks the second, so
        // getCookieUrl(s, null) and getCookieUrl(s, false) return the same string.
        StringBuilder stringBuilder = new StringBuilder(true != zza(flag) ? decrypt_string.decrypt(new int[]{46756, 204, 208, 208, 212}) : decrypt_string.decrypt(new int[]{63319, 63, 35, 35, 39, 36}));
        stringBuilder.append(decrypt_string.decrypt(new int[]{12484, 254, 235, 235}));
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String getCookieValue(String name, String value, String attributeValue, String otherAttributeValue, Boolean includeFirstFlag, Boolean includeSecondFlag, Long numericAttribute) {
        // A null name is replaced by a decoded default so the builder never starts from null; an
        // empty name is kept as given.
        if (name == null) {
            name = decrypt_string.decrypt(new int[]{58175});
        }
        StringBuilder stringBuilder = new StringBuilder(name);
        stringBuilder.append('=');
        // A null or empty value still yields the name followed by a bare equals sign.
        if (!TextUtils.isEmpty(value)) {
            stringBuilder.append(value);
        }
        // Flag segments carry no value of their own; each is appended only when its Boolean is
        // non-null and true.
        if (zza(includeFirstFlag)) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{53337, 98, 17, 45, 45, 41, 22, 55, 53, 32}));
        }
        if (zza(includeSecondFlag)) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{27800, 163, 203, 253, 251, 237, 234, 253}));
        }
        // Text attributes are appended as a decoded marker followed by the raw argument, without
        // escaping, and always in this order after the flags.
        if (!TextUtils.isEmpty(attributeValue)) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{17946, 33, 94, 117, 119, 123, 115, 116, 39}));
            stringBuilder.append(attributeValue);
        }
        if (!TextUtils.isEmpty(otherAttributeValue)) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{21220, 223, 180, 133, 144, 140, 217}));
            stringBuilder.append(otherAttributeValue);
        }
        // Null, zero and negative numbers are dropped, so 3600 is appended but 0 is not.
        if (numericAttribute != null && numericAttribute.longValue() > 0) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{51568, 75, 61, 17, 8, 93, 49, 23, 21, 77}));
            stringBuilder.append(numericAttribute);
        }
        if (!TextUtils.isEmpty(null)) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{19264, 123, 16, 50, 41, 47, 50, 41, 52, 57, 125, 46, 53, 44, 44}));
        }
        if (!TextUtils.isEmpty(null)) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{35034, 225, 137, 187, 183, 191, 137, 179, 174, 191, 231, 180, 175, 182, 182}));
        }
        if (zza(null)) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{50500, 127, 23, 37, 41, 33, 20, 37, 54, 48, 61}));
        }
        return stringBuilder.toString();
    }

    /**
     * Null-safe unboxing: null maps to false instead of throwing NullPointerException.
     */
    private static boolean zza(Boolean flag) {
        return flag == null ? false : flag.booleanValue();
    }
}
