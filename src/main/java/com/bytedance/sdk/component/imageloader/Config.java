package com.bytedance.sdk.component.imageloader;

import java.util.Map;

/**
 * The answer of an image download: status code (200 is success), body, message, headers and what
 * the client attached to it (its timing report).
 */
public interface Config {
    int getCode();

    Object getBody();

    String getMessage();

    Map<String, String> getHeaders();

    Object getResponse();
}
