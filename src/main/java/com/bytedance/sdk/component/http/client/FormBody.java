package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.http.client.internal.Charsets;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A form-encoded body (name=value pairs joined by '&').
 */
public final class FormBody extends RequestBody {

    FormBody(byte[] content) {
        super(MediaType2.parse("application/x-www-form-urlencoded"), content);
    }

    public static final class Builder {
        private final StringBuilder content = new StringBuilder();

        public Builder add(String name, String value) {
            try {
                if (content.length() > 0) {
                    content.append('&');
                }
                content.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public FormBody build() {
            return new FormBody(content.toString().getBytes(Charsets.DEFAULT));
        }
    }
}
