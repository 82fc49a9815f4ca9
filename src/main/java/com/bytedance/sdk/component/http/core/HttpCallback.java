package com.bytedance.sdk.component.http.core;

import com.bytedance.sdk.component.http.client.Callback;

/**
 * A Callback under the name some requests use.
 */
public interface HttpCallback extends Callback {
}
