/*
 * Pairs a request URL with an optional parameter map. Instances are made only through the two
 * create factories, since the constructor is private, and the one-argument form leaves the params
 * null. The url field is final, and params has no setter here. toString wraps both values in fixed
 * strings.
 */
package com.branolia.impl;

import com.common.decrypt_string;

import java.util.Map;

public class DebugRequest {
    private final String url;

    /**
     * Null when created through create(String), so callers of getParams must allow for null.
     */
    private Map params;

    private DebugRequest(String url, Map params) {
        this.url = url;
        this.params = params;
    }

    /**
     * Delegates with null params.
     */
    public static DebugRequest create(String url) {
        return create(url, null);
    }

    public static DebugRequest create(String url, Map params) {
        return new DebugRequest(url, params);
    }

    public Map getParams() {
        return this.params;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        // Joins a fixed prefix, the URL, a fixed separator, the params map and a fixed suffix.
        // Java string concatenation prints a null URL or params as "null" instead of throwing.
        int[] arrayOfInt = new int[23];
        arrayOfInt[0] = 18497;
        arrayOfInt[1] = 17;
        arrayOfInt[2] = 36;
        arrayOfInt[3] = 47;
        arrayOfInt[4] = 37;
        arrayOfInt[5] = 40;
        arrayOfInt[6] = 47;
        arrayOfInt[7] = 38;
        arrayOfInt[8] = 19;
        arrayOfInt[9] = 36;
        arrayOfInt[10] = 54;
        arrayOfInt[11] = 32;
        arrayOfInt[12] = 51;
        arrayOfInt[13] = 37;
        arrayOfInt[14] = 58;
        arrayOfInt[15] = 51;
        arrayOfInt[16] = 36;
        arrayOfInt[17] = 50;
        arrayOfInt[18] = 52;
        arrayOfInt[19] = 45;
        arrayOfInt[20] = 53;
        arrayOfInt[21] = 124;
        arrayOfInt[22] = 102;
        String str1 = decrypt_string.decrypt(arrayOfInt);
        String url = this.url;
        arrayOfInt = new int[10];
        arrayOfInt[0] = 4626;
        arrayOfInt[1] = 53;
        arrayOfInt[2] = 98;
        arrayOfInt[3] = 115;
        arrayOfInt[4] = 96;
        arrayOfInt[5] = 115;
        arrayOfInt[6] = 127;
        arrayOfInt[7] = 97;
        arrayOfInt[8] = 47;
        arrayOfInt[9] = 53;
        String str = decrypt_string.decrypt(arrayOfInt);
        int[] arrayOfInt1 = new int[3];
        arrayOfInt1[0] = 15008;
        arrayOfInt1[1] = 135;
        arrayOfInt1[2] = 221;
        return str1 + url + str + this.params + decrypt_string.decrypt(arrayOfInt1);
    }
}
