package com.bytedance.sdk.component.http.core;

/**
 * An interceptor under the name some callers use (see the client's Interceptor).
 */
public interface Interceptor extends com.bytedance.sdk.component.http.client.Interceptor {
}
