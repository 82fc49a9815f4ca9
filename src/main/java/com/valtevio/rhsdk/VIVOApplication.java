/*
 * Hooks application proxy events so that, when the proxy is created, VIVOSDK parses the SDK
 * parameters held by YDSDK. The other three callbacks do nothing.
 */
package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;

public class VIVOApplication implements IApplicationListener {

    // Proxy 创建时解析 SDK 参数
    @Override
    public void onProxyCreate() {
        Log.d(decrypt_string.decrypt(new int[] { 24771, 154, 135, 144, 135, 136 }),
                decrypt_string.decrypt(new int[] { 24924, 10, 21, 10, 19, 29, 44, 44, 48, 53, 63, 61, 40, 53, 51, 50, 124, 113, 113, 98, 124, 51, 50, 12, 46, 51, 36, 37, 31, 46, 57, 61, 40, 57 }));
        // The parameters are taken from YDSDK at proxy creation and handed to VIVOSDK.
        VIVOSDK.getInstance().parseSDKParams(YDSDK.getInstance().getSDKParams());
    }

    /**
     * Empty, so attach, configuration change and terminate cause no SDK work.
     */
    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }
}
