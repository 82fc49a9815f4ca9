package com.ss.android.socialbase.downloader.io;

import com.common.decrypt_string;

/**
 * Helpers that build SQL text by concatenation. Names are put between double quotes verbatim, and
 * values are left to be bound later through '?' placeholders.
 */
public class SqlBuilder {
    /**
     * Puts str between double quotes exactly as given. A null str appends the text "null".
     */
    public static StringBuilder appendQuoted(StringBuilder sb, String str) {
        return sb.append('\"').append(str).append('\"');
    }

    /**
     * Writes str, a fixed decoded separator, str2 and a closing double quote. The caller supplies
     * whatever comes before str.
     */
    public static StringBuilder appendQuotedPair(StringBuilder sb, String str, String str2) {
        return sb.append(str).append(decrypt_string.decrypt(new int[]{27451, 21, 25})).append(str2).append('\"');
    }

    /**
     * Joins quoted names with a comma only between items, so nothing trails the last one. An empty
     * array appends nothing.
     */
    public static StringBuilder appendQuotedList(StringBuilder sb, String[] strArr) {
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            sb.append('\"').append(strArr[i]).append('\"');
            if (i < length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Writes i placeholders: i - 1 decoded separator pieces, then a bare '?' at the end. For i = 3
     * that is two separator pieces and then '?'. An i of zero or less appends nothing.
     */
    public static StringBuilder appendPlaceholders(StringBuilder sb, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 < i - 1) {
                sb.append(decrypt_string.decrypt(new int[]{56248, 135, 148}));
            } else {
                sb.append('?');
            }
        }
        return sb;
    }

    /**
     * Each quoted name is followed by a fixed decoded suffix, and items are comma separated. A
     * null array throws NullPointerException.
     */
    public static StringBuilder appendColumnList(StringBuilder sb, String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            appendQuoted(sb, strArr[i]).append(decrypt_string.decrypt(new int[]{16619, 214, 212}));
            if (i < strArr.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Writes one pair per entry of strArr, each prefixed with the same str, followed by a decoded
     * suffix and comma separated.
     */
    public static StringBuilder appendQuotedPairs(StringBuilder sb, String str, String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            appendQuotedPair(sb, str, strArr[i]).append(decrypt_string.decrypt(new int[]{17625, 228, 230}));
            if (i < strArr.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * str is the statement prefix and str2 is the quoted table name. A null str throws
     * NullPointerException when the builder is created.
     */
    public static String buildInsert(String str, String str2, String[] strArr) {
        StringBuilder sb = new StringBuilder(str);
        sb.append('\"').append(str2).append('\"').append(decrypt_string.decrypt(new int[]{49364, 244, 252}));
        appendQuotedList(sb, strArr);
        sb.append(decrypt_string.decrypt(new int[]{64375, 94, 87, 33, 54, 59, 34, 50, 36, 87, 95}));
        // The placeholder count equals the column count, so each listed column gets exactly one
        // value to bind.
        appendPlaceholders(sb, strArr.length);
        sb.append(')');
        return sb.toString();
    }

    public static String buildSelect(String str, String[] strArr) {
        // The table name is quoted once and reused as the prefix of every pair in the condition.
        String str2 = '\"' + str + '\"';
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{31541, 113, 112, 121, 112, 97, 112, 21, 115, 103, 122, 120, 21}));
        sb.append(str2);
        // The condition part is written only when strArr has at least one entry. A null or empty
        // strArr yields the bare statement.
        if (strArr != null && strArr.length > 0) {
            sb.append(decrypt_string.decrypt(new int[]{37381, 37, 82, 77, 64, 87, 64, 37}));
            appendQuotedPairs(sb, str2, strArr);
        }
        return sb.toString();
    }

    public static String buildUpdate(String str, String[] strArr, String[] strArr2) {
        String str2 = '\"' + str + '\"';
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{25243, 206, 203, 223, 218, 207, 222, 187}));
        sb.append(str2).append(decrypt_string.decrypt(new int[]{20897, 129, 242, 228, 245, 129}));
        // strArr must be non-null, because its length is read while the columns are listed.
        appendColumnList(sb, strArr);
        // strArr2 is optional. When it is null or empty, the condition text is omitted.
        if (!(strArr2 == null || strArr2.length <= 0)) {
            sb.append(decrypt_string.decrypt(new int[]{20357, 165, 210, 205, 192, 215, 192, 165}));
            appendQuotedPairs(sb, str2, strArr2);
        }
        return sb.toString();
    }

    public static String buildDelete(String str, String[] strArr, String[] strArr2) {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{50305, 200, 207, 210, 196, 211, 213, 161, 206, 211, 161, 211, 196, 209, 205, 192, 194, 196, 161, 200, 207, 213, 206, 161}));
        // Only strArr is used here, and strArr2 never affects the result.
        sb.append('\"' + str + '\"').append(decrypt_string.decrypt(new int[]{65028, 36, 44}));
        appendQuotedList(sb, strArr);
        sb.append(decrypt_string.decrypt(new int[]{62735, 38, 47, 89, 78, 67, 90, 74, 92, 47, 39}));
        // One placeholder per entry of strArr. An empty strArr leaves the list and the
        // placeholders empty, but the closing ')' is still written.
        appendPlaceholders(sb, strArr.length);
        sb.append(')');
        return sb.toString();
    }
}
