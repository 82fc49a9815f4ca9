package com.bytedance.init;

import java.util.List;
import java.util.Map;

/**
 * What the host gives the crash SDK at init: where reports go and the values sent with them.
 */
public interface AppConfig {
    String getEndpoint();

    List<String> getPaths();

    Map<String, Object> getParams();

    String getDeviceId();

    String getAppId();

    Map<String, Object> getHeaderParams();

    Map<String, Integer> getIntParams();
}
