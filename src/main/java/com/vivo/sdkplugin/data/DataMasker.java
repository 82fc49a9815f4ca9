package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.validation.PatternValidator;

public class DataMasker {
    public static String mask(String str) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{9260});
        }
        String maskString = decrypt_string.decrypt(new int[]{54798, 36, 36});
        int prefixLength = 4;
        if (PatternValidator.isMatchingFormat(str)) {
            String separator = decrypt_string.decrypt(new int[]{60064, 224});
            int available;
            String[] split = str.split(separator);
            // Only the part before the first separator match is masked; the rest is kept as is.
            // Leading characters kept are the length minus 3, capped at 4, then the mask, then the
            // last character. A 10-character part keeps 4 plus the last one; a 6-character part
            // keeps 3.
            if (split[0].length() > 3) {
                available = split[0].length() - 3;
                if (available <= 4) {
                    prefixLength = available;
                }
                str = split[0].substring(0, prefixLength) + maskString + split[0].substring(split[0].length() - 1) + separator + split[1];
            }
            return str;
        } else if (PatternValidator.isMatchingSimple(str)) {
            // The matched value must be at least 7 characters long: the first 3 are kept, indexes
            // 3 to 6 are replaced, and the rest is kept.
            return str.substring(0, 3) + decrypt_string.decrypt(new int[]{30755, 9, 9, 9, 9}) + str.substring(7);
        } else {
            // Same keep-prefix-plus-last-character rule as above, but over the whole string.
            int available = str.length();
            if (available > 3) {
                available -= 3;
                if (available <= 4) {
                    prefixLength = available;
                }
                str = str.substring(0, prefixLength) + maskString + str.substring(str.length() - 1);
            } else {
                String shortMask = decrypt_string.decrypt(new int[]{19035, 113});
                // A 1-character string is returned unchanged; empty input was handled at the top.
                if (available == 3) {
                    str = str.substring(0, 1) + shortMask + str.substring(str.length() - 1);
                } else if (available == 2) {
                    str = str.substring(0, 1) + shortMask;
                }
            }
            return str;
        }
    }
}
