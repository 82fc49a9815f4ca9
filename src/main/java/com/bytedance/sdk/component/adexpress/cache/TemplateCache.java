/*
 * Keeps one AdTemplate in a static field that is filled from a JSON file in the directory given by
 * ResourceCacheManager.ensureCacheDir. loadCachedTemplate reads that file, parses it with
 * AdTemplate.fromJson and stores any non-null result. Saving, clearing, name lookup and update
 * checks all pass the current field to ResourceCacheManager, so they see null until a load or set
 * succeeds. The getter and setter lock on the class, but loadCachedTemplate and clearTemplate
 * write the field without that lock.
 */
package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.dynamic.model2.AdTemplate;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class TemplateCache {
    /**
     * Shared by every method here; null until loaded or set, and reset to null by clearTemplate.
     */
    private static AdTemplate cachedTemplate;

    public static void loadCachedTemplate() {
        String TAG = decrypt_string.decrypt(new int[]{36611, 85, 102, 113, 112, 106, 108, 109});
        File cacheDir = null;
        InputStream in = null;
        try {
            cacheDir = ResourceCacheManager.ensureCacheDir();
            String fileName = decrypt_string.decrypt(new int[]{51662, 186, 171, 163, 190, 145, 190, 165, 169, 145, 167, 160, 168, 161, 224, 164, 189, 161, 160});
            File file = new File(cacheDir, fileName);
            Long length = file.length();
            // File.length returns 0 for a file that does not exist, so a missing or empty file
            // goes to the else branch before exists is checked.
            if (length > 0 && file.exists() && file.isFile()) {
                byte[] bytes = new byte[length.intValue()];
                in = new FileInputStream(file);
                in.read(bytes);
                String charsetName = decrypt_string.decrypt(new int[]{38834, 199, 198, 212, 159, 138});
                JSONObject object = new JSONObject(new String(bytes, charsetName));
                AdTemplate template = AdTemplate.fromJson(object);
                // A null parse result leaves any earlier template in place.
                if (template != null) {
                    cachedTemplate = template;
                    String logPrefix = decrypt_string.decrypt(new int[]{40992, 79, 76, 68, 0, 86, 69, 82, 83, 73, 79, 78, 0, 82, 69, 65, 68, 0, 83, 85, 67, 67, 69, 83, 83, 26, 0});
                    Logger2.debug(TAG, logPrefix + cachedTemplate.getType());
                }
            } else {
                String message = decrypt_string.decrypt(new int[]{33635, 21, 6, 17, 16, 10, 12, 13, 67, 19, 8, 4, 67, 9, 16, 12, 13, 67, 5, 10, 15, 6, 67, 7, 12, 6, 16, 67, 13, 12, 23, 67, 6, 27, 10, 16, 23});
                Logger2.debug(TAG, message);
            }

        } catch (Throwable t) {

            // Any failure, such as I/O or JSON parsing, is logged and swallowed, so cachedTemplate
            // keeps its previous value.
            String message = decrypt_string.decrypt(new int[]{12286, 136, 155, 140, 141, 151, 145, 144, 222, 151, 144, 151, 138, 222, 155, 140, 140, 145, 140});
            Logger2.error(TAG, message, t);
        } finally {
            // Runs on success and failure alike; an error while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }


    public synchronized static AdTemplate getCachedTemplate() {
        return cachedTemplate;
    }

    public synchronized static void setCachedTemplate(AdTemplate template) {
        // Null or invalid templates are dropped, so this setter never clears the field; only
        // clearTemplate does.
        if (template != null && template.isValid()) {
            cachedTemplate = template;
        }
    }

    public static void saveTemplate() {
        File cacheDir = ResourceCacheManager.ensureCacheDir();
        String fileName = decrypt_string.decrypt(new int[]{56976, 228, 245, 253, 224, 207, 224, 251, 247, 207, 249, 254, 246, 255, 190, 250, 227, 255, 254});
        // Writes whatever template is in memory, which is null if nothing was loaded or set.
        ResourceCacheManager.writeLocalInfo(cacheDir, getCachedTemplate(), fileName);
    }

    public static boolean hasTemplateNamed(String templateName) {
        return ResourceCacheManager.containsTemplate(getCachedTemplate(), templateName);
    }

    public static boolean isDifferentTemplate(AdTemplate newTemplate) {
        return ResourceCacheManager.needsUpdate(getCachedTemplate(), newTemplate);
    }

    public static void clearTemplate() {
        File cacheDir = ResourceCacheManager.ensureCacheDir();
        String fileName = decrypt_string.decrypt(new int[]{15681, 53, 36, 44, 49, 30, 49, 42, 38, 30, 40, 47, 39, 46, 111, 43, 50, 46, 47});
        // The template is passed before the field is nulled so clearResources still receives it.
        ResourceCacheManager.clearResources(cacheDir, getCachedTemplate(), fileName);
        // After this, hasTemplateNamed and isDifferentTemplate pass null until a template is
        // loaded or set again.
        cachedTemplate = null;
    }
}
