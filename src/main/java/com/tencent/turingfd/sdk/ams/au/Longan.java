package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps a file copy of the store: keys the store lost are restored from the copy, then the copy
 * is rewritten from the store.
 */
public final class Longan {
    static final String FILE = "turingfd_store.bak";

    private Longan() {
    }

    public static synchronized void sync(Context context, Gooseberry store) {
        if (context == null || store == null) {
            return;
        }
        try {
            File file = new File(context.getFilesDir(), FILE);
            Properties copy = new Properties();
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                try {
                    copy.load(in);
                } finally {
                    in.close();
                }
            }
            Map<String, ?> current = store.readAll(context);
            for (String key : copy.stringPropertyNames()) {
                if (!current.containsKey(key)) {
                    store.writeValue(context, key, copy.getProperty(key), true);
                }
            }
            Properties out = new Properties();
            for (Map.Entry<String, ?> entry : store.readAll(context).entrySet()) {
                if (entry.getValue() != null) {
                    out.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                out.store(fos, null);
            } finally {
                fos.close();
            }
        } catch (Throwable t) {
        }
    }
}
