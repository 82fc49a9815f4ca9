package com.tencent.turingfd.sdk.ams.au;

import android.util.SparseArray;

/**
 * Reads the native encoder's and decoder's out array: key 0 the error code, key 1 the body bytes,
 * other keys typed fields. A missing array or key reads as absent.
 */
public final class Octans {
    public static final int KEY_ERROR = 0;
    public static final int KEY_BODY = 1;

    private Octans() {
    }

    public static <T> T get(SparseArray<Object> array, int key, Class<T> type) {
        if (array == null) {
            return null;
        }
        Object value = array.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static int getErrorCode(SparseArray<Object> array) {
        Integer code = get(array, KEY_ERROR, Integer.class);
        return code == null ? 0 : code;
    }

    public static byte[] getBytes(SparseArray<Object> array) {
        byte[] body = get(array, KEY_BODY, byte[].class);
        return body == null ? new byte[0] : body;
    }
}
