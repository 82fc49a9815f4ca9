/*
 * Turns a byte count into short English-locale text using a fixed pattern, in megabytes above
 * 1048576 bytes (1024 × 1024) and kilobytes otherwise.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.util.Locale;

/**
 * 格式化工具类
 *
 */
public class FormatUtils {

    /**
     * 格式化文件大小
     */
    public static String formatSize(long bytes) {
        // Exactly 1048576 bytes is not above the bound, so it prints as 1024 kilobytes; 1048577
        // prints in megabytes.
        if (bytes > 1048576) {
            return formatMegabytes(bytes);
        }
        return formatKilobytes(bytes);
    }

    /**
     * 格式化KB
     */
    public static String formatKilobytes(long bytes) {
        // Float division keeps the fraction, so 1536 bytes gives 1.5.
        float kb = bytes / 1024f;
        return String.format(Locale.ENGLISH, decrypt_string.decrypt(new int[]{64175, 138, 129, 157, 201, 143, 228}), kb);
    }

    /**
     * 格式化MB
     */
    public static String formatMegabytes(long bytes) {
        float mb = bytes / (1024f * 1024f);
        return String.format(Locale.ENGLISH, decrypt_string.decrypt(new int[]{4146, 23, 28, 0, 84, 18, 127}), mb);
    }
}
