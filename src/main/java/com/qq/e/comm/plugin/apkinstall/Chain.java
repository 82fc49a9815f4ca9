package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * A click's task chain (ChainFactory builds one per request): runs its handlers over the request
 * and tells the callback how it ended.
 */
interface Chain {
    void execute(AdRequest request, LoadCallback callback);
}
