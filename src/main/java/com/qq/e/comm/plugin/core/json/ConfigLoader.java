package com.qq.e.comm.plugin.core.json;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.ads.comm.plugin.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Keeps the three server-delivered setting stores (user, file and remote) on disk, one file each
 * holding the store's key and its payload (Base64 of the JSON text), and reads them back.
 */
class ConfigLoader {

    private static final String DIR = "gdt_settings";
    private static final String USER_FILE = "user_store";
    private static final String FILE_FILE = "file_store";
    private static final String REMOTE_FILE = "remote_store";
    private static final String FIELD_KEY = "key";
    private static final String FIELD_PAYLOAD = "payload";

    /**
     * A loaded store with the key it was saved under.
     */
    static class Result<T> {

        private final String key;

        private final T value;

        Result(String key, T value) {
            this.key = key;
            this.value = value;
        }

        String getKey() {
            return key;
        }

        T getValue() {
            return value;
        }
    }

    private ConfigLoader() {
    }

    /**
     * The JSON text carried by a payload.
     */
    static String readPayload(String payload) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        return new String(Base64.decode(payload, Base64.DEFAULT), "UTF-8");
    }

    private static File file(Context context, String name) {
        return new File(context.getDir(DIR, Context.MODE_PRIVATE), name);
    }

    private static boolean save(Context context, String name, String key, String payload) {
        if (context == null) {
            return false;
        }
        try {
            // The payload must decode before it is kept.
            readPayload(payload);
            JSONObject record = new JSONObject();
            record.put(FIELD_KEY, key);
            record.put(FIELD_PAYLOAD, payload);
            OutputStream out = new FileOutputStream(file(context, name));
            try {
                out.write(record.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (Throwable t) {
            Logger2.error(t.getMessage(), t);
            return false;
        }
    }

    /**
     * The saved key and decoded JSON text, or null when nothing usable is saved.
     */
    private static String[] load(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            File f = file(context, name);
            if (!f.exists()) {
                return null;
            }
            JSONObject record = new JSONObject(readText(f));
            String text = readPayload(record.optString(FIELD_PAYLOAD));
            if (text == null) {
                return null;
            }
            return new String[]{record.optString(FIELD_KEY), text};
        } catch (Throwable t) {
            Logger2.error(t.getMessage(), t);
            return null;
        }
    }

    private static String readText(File f) throws java.io.IOException {
        InputStream in = new FileInputStream(f);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    static Result<JsonStorage> loadJsonStore(Context context) {
        String[] saved = load(context, USER_FILE);
        return saved == null ? null : new Result<>(saved[0], new JsonStorage(saved[1]));
    }

    static Result<FileStore> loadFileStore(Context context) {
        String[] saved = load(context, FILE_FILE);
        return saved == null ? null : new Result<>(saved[0], new FileStore(saved[1]));
    }

    static Result<JsonRecord> loadRemoteStore(Context context) {
        String[] saved = load(context, REMOTE_FILE);
        return saved == null ? null : new Result<>(saved[0], new JsonRecord(saved[1]));
    }

    static boolean saveUserStore(Context context, String key, String payload) {
        return save(context, USER_FILE, key, payload);
    }

    static boolean saveFileStore(Context context, String key, String payload) {
        return save(context, FILE_FILE, key, payload);
    }

    static boolean saveRemoteStore(Context context, String key, String payload) {
        return save(context, REMOTE_FILE, key, payload);
    }

    static void clearFileStore(Context context) {
        if (context != null) {
            file(context, FILE_FILE).delete();
        }
    }
}
