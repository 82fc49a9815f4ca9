package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.util.SparseArray;

import java.util.Map;

/**
 * The native encoder and decoder of the request. Each fills the given array (see Octans) and
 * returns it.
 */
public class TNative$aa {
    static {
        try {
            System.loadLibrary(EncodedStrings.decode(EncodedStrings.LIBRARY));
        } catch (Throwable t) {
        }
    }

    /** Encodes the field map into the request body. */
    public static native SparseArray<Object> a89_4D69D469A67D7D95(
            SparseArray<Object> out, Context context, Map<String, String> fields,
            Map<Integer, String> iotFeatures, int passbackData);

    /** Decodes a response body into the result fields (keys 101 to 108). */
    public static native SparseArray<Object> b89_4D69D469A67D7D95(
            SparseArray<Object> out, byte[] response, Map<String, String> passback, int passbackData);

    /** Runs the native self check. */
    public static native SparseArray<Object> c89_4D69D469A67D7D95(SparseArray<Object> out, Context context);
}
