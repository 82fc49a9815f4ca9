package com.efs.sdk.base.core.util.secure;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignUtil {
    /** HMAC-SHA1 of data under secret; an empty array when the secret is missing. */
    public static byte[] sign(String data, String secret) {
        if (secret == null || secret.length() == 0) {
            return new byte[0];
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return mac.doFinal(String.valueOf(data).getBytes("UTF-8"));
        } catch (Throwable e) {
            return new byte[0];
        }
    }
}
