/*
 * Adapts a Response2 from the HTTP client to BaseResponse. The constructor copies every response
 * header, in order, into the inherited header list, which stays empty when the response or its
 * headers are null. getHeader then looks names up through BaseResponse.findHeader.
 */
package com.bykv.vk.openvk.component.video.source.http;

import com.bykv.vk.openvk.component.video.cache.ProxyPlaylist;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.net.http.Response2;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HttpResponse2 extends BaseResponse {

    private Response2 response;

    public HttpResponse2(Response2 response, RequestParams request) {
        this.response = response;
        // The list is created even for a null response, so getHeaders never returns null.
        this.headers = new ArrayList<>();
        if (response != null) {
            Headers2 headers = response.headers();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    this.headers.add(new ProxyPlaylist.PlaylistEntry(headers.name(i), headers.value(i)));
                }
            }
        }
        this.request = request;
    }

    @Override
    public int getStatusCode() {
        return response.code();
    }

    @Override
    public boolean isSuccessful() {
        // Any code from 200 through 299 counts as success, so 206 from a range request does too.
        return response.code() >= 200 && response.code() < 300;
    }

    @Override
    public String getHeader(String name, String defaultValue) {
        // The name match is exact and case-sensitive; a missing header yields defaultValue, which
        // may itself be null.
        return findHeader(name) != null ? findHeader(name).value : defaultValue;
    }

    @Override
    public List<ProxyPlaylist.PlaylistEntry> getHeaders() {
        return this.headers;
    }

    @Override
    public InputStream getBody() {
        return response.body()
                .byteStream();
    }

    @Override
    public String getRequestUrl() {
        // Falls back to one fixed string when the response or its URL is null.
        return response != null && response.url() != null ? response.url().toString() : decrypt_string.decrypt(new int[]{62365, 245, 233, 233, 237, 178, 172, 179, 172});
    }

    @Override
    public String getStatusMessage() {
        // The text comes from the base class table for the code, not from the server's own status
        // line.
        return getStatusText(response.code());
    }
}
