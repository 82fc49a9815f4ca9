package com.vivo.mobilead.antifraud.dfp;

import android.text.TextUtils;
import android.util.Base64;

/**
 * Reads an id stored by the device-fingerprint stores: the value is Base64 of the id text.
 */
public class SMSDK {

    /**
     * Decodes a stored value; storeName names the store it came from. A value that is not Base64
     * is returned unchanged.
     */
    public static String xx6(String value, String storeName) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
