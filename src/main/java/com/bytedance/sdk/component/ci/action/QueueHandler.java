/*
 * Merges concurrent loads of the same request URL. Each request joins a list in the loader's
 * pending map, and only the one that finds the list empty goes on to CacheCheckHandler. The others
 * wait until CallbackHandler or ErrorHandler notifies the whole list and removes it.
 */
package com.bytedance.sdk.component.ci.action;

import com.bytedance.sdk.component.ci.image.ImageLoader2;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 添加相同Tag 的请求到队列，只有第一个请求正常执行
 */
public class QueueHandler extends Handler2 {

    @Override
    public void handle(ImageRequestImpl request) {
        String key = request.getRequestUrl();
        ImageLoader2 loader = request.getLoader();
        Map<String, List<ImageRequestImpl>> cache = loader.getPendingRequests();
        List<ImageRequestImpl> queue;
        // Locking the map makes the get-or-create step atomic, so two requests passing through
        // here cannot each install their own list for one URL.
        synchronized (cache) {
            queue = cache.get(key);
            if (queue == null) {
                queue = new LinkedList<>();
                cache.put(key, queue);
            }
        }

        synchronized (queue) {
            queue.add(request);
            // Put again in case a finished load removed the list after it was looked up.
            cache.put(key, queue);
            // For example, the first request makes the size 1 and starts loading, while a second
            // one makes it 2 and only waits.
            if (queue.size() <= 1) {
                request.enqueue(new CacheCheckHandler());
            }
        }
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{12855, 84, 95, 82, 84, 92, 104, 83, 66, 71, 91, 94, 84, 86, 67, 82});
    }
}
