package com.bytedance.sdk.component.stats.api.net;

import com.bytedance.sdk.component.events.api.net.HttpRequest;

/**
 * Makes the requests the event uploader sends.
 */
public interface NetClient {

    HttpRequest newRequest();
}
