package com.bytedance.sdk.component.http;

/**
 * A request body: its media type and its bytes.
 */
public abstract class RequestBody2 {

    public abstract MediaType2 contentType();

    public abstract byte[] bytes();
}
