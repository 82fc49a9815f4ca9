package com.bytedance.sdk.component.net.callback;

import com.bytedance.sdk.component.net.request.NetworkRequest;
import com.bytedance.sdk.component.net.request.Request;

/**
 * Told by NetworkRequest.send: onSuccess with the request made from the named config group's
 * selected item (before it is sent), onFailure when no such item is held.
 */
public interface NetworkListener {
    void onSuccess(Request request);

    void onFailure(NetworkRequest request);
}
