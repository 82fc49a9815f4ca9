package com.efs.sdk.base.core.util.secure;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.MessageDigest;

public final class EncodeUtil {
    public static String base64EncodeToStr(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String base64DecodeToStr(byte[] data) {
        try {
            return new String(Base64.decode(data, Base64.NO_WRAP), "UTF-8");
        } catch (Throwable e) {
            return "";
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Throwable e) {
            return text;
        }
    }
}
