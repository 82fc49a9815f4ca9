/*
 * Implements HttpResponse2 with empty progress, error and response handlers and fixed tag and
 * description strings, so a subclass overrides only the callbacks it needs.
 */
package com.ss.android.socialbase.downloader.network;

import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class AbstractResponseCallback implements HttpResponse2 {

    @Override
    public String getTagName() {
        return decrypt_string.decrypt(new int[]{50449});
    }

    @Override
    public String getDescription() {
        return decrypt_string.decrypt(new int[]{63696});
    }

    @Override
    public void onProgress(long progress) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onResponse(JSONObject json, boolean needReport) {
    }
}
