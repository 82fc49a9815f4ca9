package com.qq.e.ads.dfa;

import com.qq.e.comm.util.AdError;

/**
 * Told of a downloaded, not yet installed app (or why none could be loaded).
 */
public interface IGDTApkListener {
    void onApkLoad(GDTApk apk);

    void onError(AdError error);
}
