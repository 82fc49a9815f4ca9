package com.bytedance.sdk.component.events.api.net;

import com.bytedance.sdk.component.stats.api.net.NetResponse;

/**
 * The answer to a task upload (see NetResponse).
 */
public interface ResponseData extends NetResponse {
}
