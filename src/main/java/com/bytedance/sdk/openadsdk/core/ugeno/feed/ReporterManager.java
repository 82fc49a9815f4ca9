package com.bytedance.sdk.openadsdk.core.ugeno.feed;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Gets a ugeno template's JSON: the template file is fetched (or taken from the store) by
 * TemplateLoader and parsed; the callback gets null when there is no template or it is not JSON.
 */
public class ReporterManager {

    public interface LoadCallback {
        void onResult(JSONObject json);
    }

    public interface TemplateCallback {
        void onDataLoaded(JSONObject json);
    }

    public static void loadTemplate(TemplateInfo template, final LoadCallback callback) {
        if (template == null) {
            callback.onResult(null);
            return;
        }
        loadTemplate(template.getUrl(), template.getName(), callback);
    }

    /** Loads the template file at url (kept under name) and parses it; null when absent or not JSON. */
    public static void loadTemplate(String url, String name, final LoadCallback callback) {
        TemplateLoader.load(url, name, new NativeExpressCallback() {
            @Override
            public void onResult(boolean success, File file) {
                callback.onResult(success ? readJson(file) : null);
            }
        });
    }

    public static void loadTemplate(TemplateInfo template, final TemplateCallback callback) {
        loadTemplate(template, new LoadCallback() {
            @Override
            public void onResult(JSONObject json) {
                callback.onDataLoaded(json);
            }
        });
    }

    public static JSONObject readJson(File file) {
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(data, 0, read, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
