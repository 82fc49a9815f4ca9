/*
 * Turns text into a URL-safe Base64 form of ByteEncoder's output, and first logs the input under a
 * format chosen by the via argument. encode calls reportByType before any other check, so even
 * empty text is logged. It then encodes the bytes in EncodingConstants.charset, Base64-encodes
 * them without line breaks and swaps one resolved substring for another.
 */
package com.qq.e.comm.plugin.codec;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.network.ByteEncoder;
import com.qq.ads.comm.plugin.util.Logger2;

public class StringEncoder {

    public static String encode(String text, String via) {
        // Logging runs before the empty check, so null or empty text still reaches reportByType.
        reportByType(text, via);
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        String s;
        // A ByteEncoder failure or a null pointer yields null instead of being thrown to the
        // caller.
        try {
            s = Base64.encodeToString(ByteEncoder.encode(text.getBytes(
                    EncodingConstants.charset)), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (ByteEncoder.EncodeException | NullPointerException e) {
            return null;
        }
        String target = decrypt_string.decrypt(new int[]{47663, 18});
        String replacement = decrypt_string.decrypt(new int[]{36047});
        // String.replace swaps every occurrence of target, not only the first one.
        try {
            return s.replace(target, replacement);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Compares via against three resolved names in turn. The first match logs text with its own
     * format and returns, and a via that matches none logs nothing.
     */
    private static void reportByType(String text, String via) {
        if (TextUtils.equals(via, decrypt_string.decrypt(new int[]{17837, 206, 193, 196, 206, 198}))) {
            Logger2.debugFormat(decrypt_string.decrypt(new int[]{34209, 198, 197, 213, 254, 213, 192, 198, 254, 209, 254, 194, 205, 200, 194, 202}), decrypt_string.decrypt(new int[]{40979, 127667, 130005, 127582, 89865, 54, 96, 51}), text);
            return;
        }
        if (TextUtils.equals(via, decrypt_string.decrypt(new int[]{45159, 2, 31, 23, 8, 20, 18, 21, 2}))) {
            Logger2.debugFormat(decrypt_string.decrypt(new int[]{2031, 136, 139, 155, 176, 155, 142, 136, 176, 159, 176, 138, 151, 159, 128, 156, 154, 157, 138}), decrypt_string.decrypt(new int[]{40979, 127667, 130005, 127582, 89865, 54, 96, 51}), text);
            return;
        }
        if (TextUtils.equals(via, decrypt_string.decrypt(new int[]{65308, 110, 121, 109, 105, 121, 111, 104}))) {
            Logger2.debugFormat(decrypt_string.decrypt(new int[]{11506, 149, 150, 134, 173, 134, 147, 149, 173, 130, 173, 128, 151, 131, 135, 151, 129, 134}), decrypt_string.decrypt(new int[]{40979, 127667, 130005, 127582, 89865, 54, 96, 51}), text);
        }
    }
}
