package com.bytedance.sdk.component.net.upload;

import com.bytedance.sdk.component.event.api.send.RequestSender;
import com.bytedance.sdk.component.net.api.ResponseCallback;
import com.bytedance.sdk.component.net.retry.ResponseResult;
import com.bytedance.sdk.component.request.RequestManager;
import com.bytedance.sdk.component.stats.api.CacheItem;

import java.util.List;

/**
 * Sends a batch through the current event log's upload request and tells the callback how it went.
 */
public class SignedBatchUploader implements RequestSender {

    @Override
    public void send(List<CacheItem> items, ResponseCallback callback) {
        ResponseResult result = RequestManager.getInstance().dispatchList(items);
        if (callback != null) {
            callback.onResponse(result.code, result.message);
        }
    }
}
