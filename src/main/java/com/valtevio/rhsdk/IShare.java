package com.valtevio.rhsdk;

/**
 * The channel's share plugin (plugin type 4).
 */
public interface IShare extends IPlugin {
    void share(YDShareParams params);
}
