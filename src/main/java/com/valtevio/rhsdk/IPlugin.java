package com.valtevio.rhsdk;

/**
 * A channel plugin that PluginFactory creates; it tells which of the SDK's methods it implements.
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
