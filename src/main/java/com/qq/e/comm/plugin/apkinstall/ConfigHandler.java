package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * Opens the page the request names (its page key, the landing url a caller sets) through the
 * screen that started the click.
 */
class ConfigHandler implements Handler2 {
    @Override
    public boolean shouldLoad(AdRequest request) {
        return !TextUtils.isEmpty(request.pageKey);
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        callback.handleClickEvent(request.pageKey, request.adInfo);
        return true;
    }
}
