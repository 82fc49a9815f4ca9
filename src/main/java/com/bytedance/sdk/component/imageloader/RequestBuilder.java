package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.cache.CacheConfig;

import java.util.concurrent.ExecutorService;

/**
 * Settings of an image load; each load call starts one.
 */
public interface RequestBuilder {
    RequestBuilder setUrl(String url);

    RequestBuilder setTag3(String tag);

    RequestBuilder setDiskCache(CacheConfig diskCache);

    RequestBuilder setDiskCachePath(String path);

    RequestBuilder setScaleType(ImageView.ScaleType scaleType);

    RequestBuilder setConfig(Bitmap.Config config);

    RequestBuilder setWidth(int width);

    RequestBuilder setHeight(int height);

    RequestBuilder setDisplayMode(int displayMode);

    RequestBuilder setObserver(ImageObserver observer);

    RequestBuilder setSkipMemory(boolean skipMemory);

    RequestBuilder setSkipDisk(boolean skipDisk);

    RequestBuilder setExecutor(ExecutorService executor);

    RequestBuilder setTransformation(ImageTransformation transformation);

    RequestBuilder setErrorResId(int errorId);

    RequestBuilder setPlaceholderResId(int placeholderId);

    RequestBuilder setSync(boolean sync);

    RequestBuilder setStrategy(ImageStrategy strategy);

    ImageRequest loadWithPriority(ImageListener listener, int priority);

    ImageRequest loadWithListener(ImageListener listener);

    ImageRequest into(ImageView target);
}
