package com.bytedance.sdk.component.net.callback;

/**
 * A LoadCallback under the name some requests use.
 */
public interface NetCallback extends LoadCallback {
}
