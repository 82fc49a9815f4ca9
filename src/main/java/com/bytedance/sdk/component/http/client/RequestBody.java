package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.http.RequestBody2;
import com.bytedance.sdk.component.http.client.internal.Charsets;

public class RequestBody extends RequestBody2 {

    private final MediaType2 contentType;
    private final byte[] content;

    RequestBody(MediaType2 contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    /**
     * Encodes the text with the media type's charset, UTF-8 when it names none.
     */
    public static RequestBody create(MediaType2 contentType, String content) {
        return new RequestBody(contentType, content.getBytes(contentType == null ? Charsets.DEFAULT : contentType.charsetOrDefault(Charsets.DEFAULT)));
    }

    public static RequestBody create(MediaType2 contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }

    @Override
    public MediaType2 contentType() {
        return contentType;
    }

    @Override
    public byte[] bytes() {
        return content;
    }
}
