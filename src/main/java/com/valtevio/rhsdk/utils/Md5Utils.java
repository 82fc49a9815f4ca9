/*
 * Produces a hex digest of a string using an algorithm whose name is decoded at run time,
 * converting each digest byte to hex and prefixing single-digit values.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils

{
    /**
     * 32位小写
     */
    public static String md5Summary(String sourceStr) {
        String algorithm = decrypt_string.decrypt(new int[]{36176, 61, 52, 101});

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // getBytes() here uses the platform default charset, whereas EncryptUtils names one
            // explicitly. A null sourceStr throws NullPointerException, which is not caught.
            byte[] digest = md.digest(sourceStr.getBytes());
            StringBuffer sb = new StringBuffer();

            for (byte b : digest) {
                //获取低八位有效值
                int i = b & 0xff;
                //将整数转化为16进制
                String hexString = Integer.toHexString(i);
                // A byte below 0x10, such as 0x05, yields the single digit "5" and receives the
                // decoded prefix.
                if (hexString.length() == 1) {
                    //如果是1位的话，补前缀
                    String s2 = decrypt_string.decrypt(new int[]{63199, 239});
                    hexString = s2 + hexString;
                }
                sb.append(hexString);
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the algorithm is unavailable; a decoded fallback string is returned
        // instead of a digest.
        return decrypt_string.decrypt(new int[]{13400});
    }
}
