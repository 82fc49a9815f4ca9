/*
 * Exposes one ImageLoader2 behind the ImageService interface: create builds the instance, and init
 * makes the loader, falling back to ReporterManager.createDefault when no config is given. load
 * hands out request builders tied to that loader. The trim and clear methods walk the loader's
 * memory, byte and disk caches, while openStream, openStreamFrom and contains look up cached data
 * by a key that defaults to the hash of the url.
 */
package com.bytedance.sdk.component.ci.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.cache.io.HexDigest;
import com.bytedance.sdk.component.imageloader.CacheEntry;
import com.bytedance.sdk.component.imageloader.ImageService;
import com.bytedance.sdk.component.imageloader.ImageServiceConfig;
import com.bytedance.sdk.component.imageloader.ProgressListener;
import com.bytedance.sdk.component.imageloader.RequestBuilder;
import com.bytedance.sdk.component.imageloader.StreamCache;
import com.bytedance.sdk.openadsdk.ats.ATS;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;

@ATS(single = true, value = "img_service")
public class ImageServiceImpl implements ImageService {

    /**
     * Volatile so threads calling load or the cache methods see the loader set by init; each
     * method other than load checks it for null first.
     */
    private volatile ImageLoader2 loader;

    private ImageServiceImpl() {

    }

    public static ImageService create(Context context, ImageServiceConfig config) {
        ImageServiceImpl impl = new ImageServiceImpl();
        impl.init(context, config);
        return impl;
    }

    /**
     * Logs a warning when a loader already exists, then replaces it; a null config is replaced by
     * a default built from the context.
     */
    private void init(Context context, ImageServiceConfig config) {

        if (loader != null) {
            Log.w(decrypt_string.decrypt(new int[]{27591, 142, 170, 166, 160, 162, 139, 168, 166, 163, 162, 181}), decrypt_string.decrypt(new int[]{61101, 204, 193, 223, 200, 204, 201, 212, 141, 196, 195, 196, 217, 140}));
        }

        if (config == null) {
            config = ReporterManager.createDefault(context);
        }
        loader = new ImageLoader2(context, config);
    }

    @Override
    @ATSMethod(value = 1)
    public RequestBuilder load(String url) {
        return new ImageRequestImpl.ImageRequestBuilder(loader).setUrl(url);
    }

    /**
     * 清理缓存
     */
    @Override
    @ATSMethod(value = 2)
    public void trimCaches(double ratio) {
        // Memory and byte caches are trimmed before disk caches, all with the same ratio.
        trimMemory(ratio);
        trimDisk(ratio);
    }

    /**
     * 清理内存缓存
     */
    @Override
    @ATSMethod(value = 3)
    public void trimMemory(double ratio) {
        if (loader != null) {
            trimEach(loader.getMemoryCaches(), ratio);
            trimEach(loader.getByteCaches(), ratio);
        }
    }

    /**
     * 清理磁盘缓存
     */
    @Override
    @ATSMethod(value = 4)
    public void trimDisk(double ratio) {
        if (loader != null) {
            trimEach(loader.getDiskCaches(), ratio);
        }
    }

    /**
     * A null collection is skipped; each cache's own trim decides what the ratio removes.
     */
    private void trimEach(Collection<? extends ProgressListener> list, double ratio) {
        if (list == null) {
            return;
        }

        for (ProgressListener s : list) {
            s.trim(ratio);
        }
    }

    /**
     * 清理所有缓存
     */
    @Override
    @ATSMethod(value = 5)
    public void clearCaches() {
        // Passes a ratio of 0 to every disk, memory and byte cache, disks first.
        trimDisk(0);
        trimMemory(0);
    }

    @Override
    @ATSMethod(value = 6)
    public InputStream openStream(String url, String key) {
        if (loader != null) {
            // An empty key is derived as HexDigest.hashString(url), the same hash that
            // CacheKeyFactory's buildKeyFromUrl applies to a request's url, so lookups match those
            // keys; an empty key with an empty url returns null.
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                key = HexDigest.hashString(url);
            }

            // Byte caches in memory are searched first, then disk caches. The first non-null hit
            // is returned, and null means no cache holds the key.
            Collection<CacheEntry> memoryCaches = loader.getByteCaches();
            if (memoryCaches != null) {
                for (CacheEntry cc : memoryCaches) {
                    byte[] data = cc.get(key);
                    if (data != null) {
                        return new ByteArrayInputStream(data);
                    }
                }
            }

            Collection<StreamCache> streamCaches = loader.getDiskCaches();
            if (streamCaches != null) {
                for (StreamCache cc : streamCaches) {
                    InputStream is = cc.get(key);
                    if (is != null) {
                        return is;
                    }
                }
            }
        }
        return null;
    }

    @Override
    @ATSMethod(value = 7)
    public InputStream openStreamFrom(String url, String key, String cacheDir) {
        if (loader != null) {
            // Only the disk cache for the given directory is consulted; an empty directory returns
            // null before any key is derived.
            if (TextUtils.isEmpty(cacheDir)) {
                return null;
            }

            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                key = HexDigest.hashString(url);
            }

            StreamCache cache = loader.getDiskCache(cacheDir);
            if (cache != null) {
                return cache.get(key);
            }
        }

        return null;
    }

    @Override
    @ATSMethod(value = 8)
    public boolean contains(String url, String key, String cacheDir) {
        if (loader != null) {
            if (TextUtils.isEmpty(cacheDir)) {
                return false;
            }

            // Uses the same key rule as openStream. Returns false for an empty directory, an empty
            // url and key together, a missing cache, or a null loader.
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                key = HexDigest.hashString(url);
            }

            StreamCache cache = loader.getDiskCache(cacheDir);
            if (cache != null) {
                return cache.contains(key);
            }
        }

        return false;
    }


}
