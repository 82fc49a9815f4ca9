/*
 * Masks a string for display by keeping a few leading characters and the last one around a masking
 * string. Which rule applies is chosen by the two PatternValidator checks, tried in order, with a
 * general length-based rule as the fallback.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.validation.PatternValidator;

public class DataMasker {
    /**
     * Empty or null input returns a fixed decoded value at once, so none of the branches below
     * ever sees a null string.
     */
    public static String mask(String text) {
        if (TextUtils.isEmpty(text)) {
            return decrypt_string.decrypt(new int[]{9260});
        }
        String maskString = decrypt_string.decrypt(new int[]{54798, 36, 36});
        int prefixLength = 4;
        if (PatternValidator.isMatchingFormat(text)) {
            String separator = decrypt_string.decrypt(new int[]{60064, 224});
            int available;
            String[] split = text.split(separator);
            // The first part keeps min(4, length - 3) leading characters plus its last one. A part
            // of length 10 gives 10 - 3 = 7, so 4 are kept; length 5 gives 2. A part of 3 or fewer
            // characters leaves the text unchanged.
            if (split[0].length() > 3) {
                available = split[0].length() - 3;
                if (available <= 4) {
                    prefixLength = available;
                }
                text = split[0].substring(0, prefixLength) + maskString + split[0].substring(split[0].length() - 1) + separator + split[1];
            }
            return text;
        } else if (PatternValidator.isMatchingSimple(text)) {
            // The first 3 characters and everything from index 7 onward are kept, with a fixed
            // filler between them, so the input must be at least 7 characters long.
            return text.substring(0, 3) + decrypt_string.decrypt(new int[]{30755, 9, 9, 9, 9}) + text.substring(7);
        } else {
            int available = text.length();
            if (available > 3) {
                available -= 3;
                if (available <= 4) {
                    prefixLength = available;
                }
                text = text.substring(0, prefixLength) + maskString + text.substring(text.length() - 1);
            } else {
                String shortMask = decrypt_string.decrypt(new int[]{19035, 113});
                // By this point the text has at most 3 characters. Three keep the first and last
                // around shortMask, two keep only the first, and one is returned unchanged.
                if (available == 3) {
                    text = text.substring(0, 1) + shortMask + text.substring(text.length() - 1);
                } else if (available == 2) {
                    text = text.substring(0, 1) + shortMask;
                }
            }
            return text;
        }
    }
}
