package com.bytedance.sdk.component.stats.api.net;

import java.util.Map;

/**
 * The answer to an upload request.
 */
public interface NetResponse {

    boolean isSuccess();

    String getMessage();

    int getCode();

    String getBody();

    Map<String, String> getHeaders();
}
