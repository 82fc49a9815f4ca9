package com.bykv.vk.openvk.component.video.source.http;

import java.util.Map;

/**
 * One media request: url, method (0 GET, 4 HEAD), headers, and the cache objects of the first
 * and second preload caches.
 */
public class RequestParams {
    public String url;
    public int method;
    public Map<String, String> headers;
    public Object primary;
    public Object secondary;
}
