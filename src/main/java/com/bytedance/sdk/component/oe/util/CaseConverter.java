/*
 * Converts camel-case text to lower snake case by putting an underscore before each ASCII capital,
 * except when nothing has been written yet, and lowercasing that capital. The two-argument form
 * can drop the first character first. Empty input, or an exception during conversion, returns a
 * decoded default string.
 */
package com.bytedance.sdk.component.oe.util;

import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * 字符串格式转换工具。
 * 将驼峰字符串转换为下划线小写格式。
 */
public class CaseConverter {

    /**
     * 将字符串中的大写字母转换为小写并用下划线连接
     *
     * @param url 原始字符串
     * @return 下划线格式字符串
     */
    public static String toSnakeCase(String url) {
        if (TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{38421});
        }
        try {
            StringBuilder result = new StringBuilder();
            int len = url.length();
            for (int i = 0; i < len; i++) {
                char ch = url.charAt(i);
                if (ch >= 'A' && ch <= 'Z') {
                    if (result.length() > 0) {
                        result.append('_');
                    }
                    // Adding 32 maps 'A'..'Z' to 'a'..'z'; any other character, including a
                    // non-ASCII capital, is copied unchanged. For example, "userID" becomes
                    // "user_i_d", and "Name" becomes "name" because no underscore is added while
                    // the result is empty.
                    result.append((char) (ch + 32));
                } else {
                    result.append(ch);
                }
            }
            return result.toString();
        } catch (Throwable e) {
            return decrypt_string.decrypt(new int[]{38421});
        }
    }

    /**
     * 将字符串中的大写字母转换为小写并用下划线连接
     *
     * @param url 原始字符串
     * @param isOptional 为 true 时忽略首字符
     * @return 下划线格式字符串
     */
    public static String toSnakeCase(String url, boolean isOptional) {
        if (TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{28611});
        }
        // With isOptional, "mName" becomes "Name" and then "name". A one-character input becomes
        // empty and gets the default.
        String input = isOptional ? url.substring(1) : url;
        return toSnakeCase(input);
    }
}
