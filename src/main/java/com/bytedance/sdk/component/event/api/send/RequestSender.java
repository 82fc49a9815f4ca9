package com.bytedance.sdk.component.event.api.send;

import com.bytedance.sdk.component.net.api.ResponseCallback;
import com.bytedance.sdk.component.stats.api.CacheItem;

import java.util.List;

/**
 * Sends a batch of items itself, instead of the uploader's own request.
 */
public interface RequestSender {

    void send(List<CacheItem> items, ResponseCallback callback);
}
