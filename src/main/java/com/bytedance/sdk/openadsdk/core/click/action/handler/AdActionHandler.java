package com.bytedance.sdk.openadsdk.core.click.action.handler;

import java.util.Map;

/**
 * One step of an ad click's handling chain (deep link, exposure check, download ...): handle
 * gets the click's parameters and returns true when it took the click, so the chain stops there.
 */
public interface AdActionHandler {
    boolean handle(Map<String, Object> params);
}
