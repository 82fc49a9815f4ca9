/*
 * Fills in the request's cache tag and URL from the loader's key generator when no tag is set yet,
 * then passes the request to QueueHandler so duplicate loads can be merged.
 */
package com.bytedance.sdk.component.ci.action;

import android.text.TextUtils;

import com.bytedance.sdk.component.imageloader.KeyGenerator2;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.common.decrypt_string;

/**
 * 生成缓存Key
 */
public class CacheKeyHandler extends Handler2 {

    @Override
    public void handle(ImageRequestImpl request) {
        KeyGenerator2 generator;
        // A tag set beforehand is kept, and in that case the URL is left as it is too.
        if (TextUtils.isEmpty(request.getTag())) {
            generator = request.getLoader().getKeyGenerator();
            String tag = generator.generateTag(request);
            request.setTag2(tag);
            String url = generator.generateUrl(request);
            request.setUrl(url);
        }

        request.enqueue(new QueueHandler());
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{28836, 195, 193, 202, 193, 214, 197, 208, 193, 251, 207, 193, 221});
    }
}
