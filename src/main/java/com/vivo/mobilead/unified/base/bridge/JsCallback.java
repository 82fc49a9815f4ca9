package com.vivo.mobilead.unified.base.bridge;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * What a light component's page calls through its script bridge: a click of the given type, close,
 * and the page loaded.
 */
public interface JsCallback {
    void onCommonClick(int type, AdClickInfo info);

    void onClose();

    void onLoadFinish();
}
