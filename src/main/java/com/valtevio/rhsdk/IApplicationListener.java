package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A channel's application hooks. YDSDK creates the listeners named in the manifest's meta-data
 * and forwards the application's lifecycle to them.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
