package com.ss.android.socialbase.downloader.io;

import com.common.decrypt_string;

/**
 * Helpers that build SQL text by concatenation. Names are put between double quotes verbatim, and
 * values are left to be bound later through '?' placeholders.
 */
public class SqlBuilder {
    /**
     * Puts name between double quotes exactly as given. A null name appends the text "null".
     */
    public static StringBuilder appendQuoted(StringBuilder sb, String name) {
        return sb.append('\"').append(name).append('\"');
    }

    /**
     * Writes prefix, a fixed decoded separator, name and a closing double quote. The caller supplies
     * whatever comes before prefix.
     */
    public static StringBuilder appendQuotedPair(StringBuilder sb, String prefix, String name) {
        return sb.append(prefix).append(decrypt_string.decrypt(new int[]{27451, 21, 25})).append(name).append('\"');
    }

    /**
     * Joins quoted names with a comma only between items, so nothing trails the last one. An empty
     * array appends nothing.
     */
    public static StringBuilder appendQuotedList(StringBuilder sb, String[] names) {
        int length = names.length;
        for (int i = 0; i < length; i++) {
            sb.append('\"').append(names[i]).append('\"');
            if (i < length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Writes count placeholders: count - 1 decoded separator pieces, then a bare '?' at the end. For count = 3
     * that is two separator pieces and then '?'. A count of zero or less appends nothing.
     */
    public static StringBuilder appendPlaceholders(StringBuilder sb, int count) {
        for (int index = 0; index < count; index++) {
            if (index < count - 1) {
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
    public static StringBuilder appendColumnList(StringBuilder sb, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            appendQuoted(sb, columns[i]).append(decrypt_string.decrypt(new int[]{16619, 214, 212}));
            if (i < columns.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Writes one pair per entry of names, each prefixed with the same prefix, followed by a decoded
     * suffix and comma separated.
     */
    public static StringBuilder appendQuotedPairs(StringBuilder sb, String prefix, String[] names) {
        for (int i = 0; i < names.length; i++) {
            appendQuotedPair(sb, prefix, names[i]).append(decrypt_string.decrypt(new int[]{17625, 228, 230}));
            if (i < names.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * prefix is the statement prefix and tableName is the quoted table name. A null prefix throws
     * NullPointerException when the builder is created.
     */
    public static String buildInsert(String prefix, String tableName, String[] columns) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append('\"').append(tableName).append('\"').append(decrypt_string.decrypt(new int[]{49364, 244, 252}));
        appendQuotedList(sb, columns);
        sb.append(decrypt_string.decrypt(new int[]{64375, 94, 87, 33, 54, 59, 34, 50, 36, 87, 95}));
        // The placeholder count equals the column count, so each listed column gets exactly one
        // value to bind.
        appendPlaceholders(sb, columns.length);
        sb.append(')');
        return sb.toString();
    }

    public static String buildSelect(String tableName, String[] keyColumns) {
        // The table name is quoted once and reused as the prefix of every pair in the condition.
        String quotedTable = '\"' + tableName + '\"';
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{31541, 113, 112, 121, 112, 97, 112, 21, 115, 103, 122, 120, 21}));
        sb.append(quotedTable);
        // The condition part is written only when keyColumns has at least one entry. A null or empty
        // keyColumns yields the bare statement.
        if (keyColumns != null && keyColumns.length > 0) {
            sb.append(decrypt_string.decrypt(new int[]{37381, 37, 82, 77, 64, 87, 64, 37}));
            appendQuotedPairs(sb, quotedTable, keyColumns);
        }
        return sb.toString();
    }

    public static String buildUpdate(String tableName, String[] columns, String[] keyColumns) {
        String quotedTable = '\"' + tableName + '\"';
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{25243, 206, 203, 223, 218, 207, 222, 187}));
        sb.append(quotedTable).append(decrypt_string.decrypt(new int[]{20897, 129, 242, 228, 245, 129}));
        // columns must be non-null, because its length is read while the columns are listed.
        appendColumnList(sb, columns);
        // keyColumns is optional. When it is null or empty, the condition text is omitted.
        if (!(keyColumns == null || keyColumns.length <= 0)) {
            sb.append(decrypt_string.decrypt(new int[]{20357, 165, 210, 205, 192, 215, 192, 165}));
            appendQuotedPairs(sb, quotedTable, keyColumns);
        }
        return sb.toString();
    }

    public static String buildDelete(String tableName, String[] columns, String[] keyColumns) {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{50305, 200, 207, 210, 196, 211, 213, 161, 206, 211, 161, 211, 196, 209, 205, 192, 194, 196, 161, 200, 207, 213, 206, 161}));
        // Only columns is used here, and keyColumns never affects the result.
        sb.append('\"' + tableName + '\"').append(decrypt_string.decrypt(new int[]{65028, 36, 44}));
        appendQuotedList(sb, columns);
        sb.append(decrypt_string.decrypt(new int[]{62735, 38, 47, 89, 78, 67, 90, 74, 92, 47, 39}));
        // One placeholder per entry of columns. An empty columns leaves the list and the
        // placeholders empty, but the closing ')' is still written.
        appendPlaceholders(sb, columns.length);
        sb.append(')');
        return sb.toString();
    }
}
