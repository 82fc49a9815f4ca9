package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one request to the sign-in server and reads the reply into the given type; a failure
 * reaches the callback as the server's error message (or the transport error text).
 */
final class zzafv {
    private static final String zza = "zzafv";
    private static final int zzb = 60000;

    private zzafv() {
    }

    /** POSTs the JSON body. */
    static <T> void zza(String url, zzafb request, zzafw<T> callback, Class<T> replyType, zzaff headers) {
        try {
            zza(url, request.zza(), callback, replyType, headers);
        } catch (JSONException e) {
            callback.zza(e.getMessage());
        }
    }

    /** POSTs an empty JSON body. */
    static <T> void zza(String url, zzafw<T> callback, Class<T> replyType, zzaff headers) {
        zza(url, (String) null, callback, replyType, headers);
    }

    private static <T> void zza(String url, String body, zzafw<T> callback, Class<T> replyType, zzaff headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(zzb);
            connection.setReadTimeout(zzb);
            headers.zza(connection);
            connection.setRequestMethod(body == null ? "GET" : "POST");
            if (body != null) {
                connection.setDoOutput(true);
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            String reply = zza(ok ? connection.getInputStream() : connection.getErrorStream());
            if (!ok) {
                callback.zza(zza(reply));
                return;
            }
            zza(reply, callback, replyType);
        } catch (IOException | RuntimeException e) {
            Log.e(zza, "Request failed: " + e);
            callback.zza(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Reads a reply body into its type and hands it on. */
    @SuppressWarnings("unchecked")
    static <T> void zza(String reply, zzafw<T> callback, Class<T> replyType) {
        if (replyType == Void.class) {
            callback.zza((T) null);
            return;
        }
        try {
            zzafa parsed = ((zzafa) replyType.getDeclaredConstructor().newInstance()).zza(reply);
            callback.zza((T) parsed);
        } catch (zzaco e) {
            callback.zza(e.getMessage());
        } catch (ReflectiveOperationException e) {
            callback.zza(e.toString());
        }
    }

    /** The message of an error reply ({"error": {"message": ...}}), else the reply itself. */
    static String zza(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return reply;
        }
        try {
            JSONObject error = new JSONObject(reply).optJSONObject("error");
            if (error != null && !TextUtils.isEmpty(error.optString("message"))) {
                return error.optString("message");
            }
        } catch (JSONException e) {
            return reply;
        }
        return reply;
    }

    private static String zza(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
