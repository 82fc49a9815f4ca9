package com.bytedance.sdk.component.utils;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reversible text codec for stored values (Base64 of the UTF-8 bytes); a null or empty input
 * gives itself, an undecodable one gives null. toJson reads a plain JSON text as it is.
 */
public class CodecUtils {

    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static JSONObject toJson(String text) {
        String plain = text != null && text.trim().startsWith("{") ? text : decode(text);
        if (TextUtils.isEmpty(plain)) {
            return null;
        }
        try {
            return new JSONObject(plain);
        } catch (Exception e) {
            return null;
        }
    }
}
