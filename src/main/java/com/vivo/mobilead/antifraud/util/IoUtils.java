package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.context.ContextHolder;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;

/**
 * File, encoding and permission helpers of the anti-fraud module.
 */
public final class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Lower-case hex MD5 of the text. */
    public static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Base64 (no line breaks) of the bytes. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes as stored in an id file: Base64 without line breaks. */
    public static String encodeBytes(byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("nothing to encode");
        }
        return encode(data);
    }

    /** Whether the module's context holds the permission. */
    public static boolean isFlagSet(String permission) {
        Context context = ContextHolder.context;
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The file's content as UTF-8 text. */
    public static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    /** The report as a JSON object of its fields. */
    public static JSONObject serialize(ReportInfo reportInfo) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : reportInfo.toMap().entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (Exception ignored) {
            }
        }
        return json;
    }
}
