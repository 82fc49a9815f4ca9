package com.bytedance.sdk.openadsdk.image;

import com.bytedance.sdk.component.ci.image.ImageServiceImpl;
import com.bytedance.sdk.component.imageloader.ImageService;
import com.bytedance.sdk.component.imageloader.RequestBuilder;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;

import java.io.InputStream;

/**
 * The SDK's image loading front: one image service for the app (default cache and executor),
 * made on first use; load starts a request for the url (into(ImageView) shows it).
 */
public class ImageLoader {
    private static volatile ImageService service;

    public static RequestBuilder load(String url) {
        return service().load(url);
    }

    /** The cached bytes of the image at url (cache key key; the url's digest when empty); null when not cached. */
    public static InputStream openStream(String url, String key) {
        return service().openStream(url, key);
    }

    private static ImageService service() {
        if (service == null) {
            synchronized (ImageLoader.class) {
                if (service == null) {
                    service = ImageServiceImpl.create(AppContextHolder.getContext(), null);
                }
            }
        }
        return service;
    }
}
