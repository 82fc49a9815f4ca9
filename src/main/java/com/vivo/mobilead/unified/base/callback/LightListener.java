package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.bridge.JsCallback;

/**
 * The owner of a light component: it hears what the component's page calls.
 */
public interface LightListener extends JsCallback {
}
