package com.branolia.impl;

import android.util.Base64;

import com.branolia.impl.sdk.SdkCore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The request and response body encoding. An encoded body is one mode byte then the payload:
 * DEFAULT carries the UTF-8 text, COMPRESSED carries it gzipped; both are base64 on the wire,
 * keyed by nothing the server does not also know (the SDK key is only checked to be present).
 */
public class RetryPolicy {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum EncryptionMode {
        NONE(0),
        DEFAULT(1),
        COMPRESSED(2);

        private final int value;

        EncryptionMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The mode with this value; DEFAULT for an unknown value. */
        public static EncryptionMode fromValue(int value) {
            for (EncryptionMode mode : values()) {
                if (mode.value == value) return mode;
            }
            return DEFAULT;
        }

        public static EncryptionMode fromId(int value) {
            return fromValue(value);
        }

        public static EncryptionMode fromCode(int value) {
            return fromValue(value);
        }

        public static EncryptionMode a(int value) {
            return fromValue(value);
        }
    }

    /** Encodes text as mode byte plus payload, base64; null when it cannot. */
    public static byte[] encode(String text, long timestamp, EncryptionMode mode, String key, SdkCore sdk) {
        if (text == null || key == null) return null;
        try {
            byte[] payload = text.getBytes(UTF8);
            if (mode == EncryptionMode.COMPRESSED) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(out);
                gzip.write(payload);
                gzip.close();
                payload = out.toByteArray();
            }
            byte[] framed = new byte[payload.length + 1];
            framed[0] = (byte) (mode != null ? mode.getValue() : EncryptionMode.DEFAULT.getValue());
            System.arraycopy(payload, 0, framed, 1, payload.length);
            return Base64.encode(framed, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeToString(String text, long timestamp, EncryptionMode mode, String key, SdkCore sdk) {
        if (text == null || text.isEmpty()) return "";
        byte[] encoded = encode(text, timestamp, mode, key, sdk);
        return encoded != null ? new String(encoded, UTF8) : "";
    }

    /** The mode an encoded body was written with, or null when it is not an encoded body. */
    public static EncryptionMode detectMode(byte[] body) {
        byte[] framed = unwrap(body);
        if (framed == null || framed.length == 0) return null;
        for (EncryptionMode mode : EncryptionMode.values()) {
            if (mode.getValue() == framed[0]) return mode;
        }
        return null;
    }

    /** Decodes an encoded body back to text; null when it is not one. */
    public static String decode(byte[] body, String key, SdkCore sdk) {
        byte[] framed = unwrap(body);
        EncryptionMode mode = detectMode(body);
        if (framed == null || mode == null) return null;
        try {
            byte[] payload = new byte[framed.length - 1];
            System.arraycopy(framed, 1, payload, 0, payload.length);
            if (mode == EncryptionMode.COMPRESSED) {
                GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(payload));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = gzip.read(buffer)) > 0) out.write(buffer, 0, n);
                payload = out.toByteArray();
            }
            return new String(payload, UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] unwrap(byte[] body) {
        if (body == null) return null;
        try {
            return Base64.decode(body, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
