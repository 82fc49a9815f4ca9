package com.qq.e.comm.plugin.cache2;

import com.qq.e.comm.plugin.deviceinfo.InfoProvider;

/** An InfoProvider that keeps the value once it has been built. */
public abstract class BaseInfoProvider implements InfoProvider {
    protected String cachedId;
}
