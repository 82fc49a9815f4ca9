/*
 * On proxy creation, parses SDK parameters from YDSDK into UMengSDK, then sets UMeng logging from
 * its debug flag and pre-initializes UMConfigure with the application, app key and channel; the
 * other lifecycle hooks do nothing.
 */
package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.commonsdk.UMConfigure;

public class UMengApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        String TAG = decrypt_string.decrypt(new int[]{ 12788, 173, 176, 167, 176, 191});
        String logMessage = decrypt_string.decrypt(new int[]{50658, 183, 175, 135, 140, 133, 163, 146, 146, 142, 139, 129, 131, 150, 139, 141, 140, 194, 207, 207, 220, 194, 141, 140, 178, 144, 141, 154, 155, 161, 144, 135, 131, 150, 135});
        try {
            Log.d (TAG, logMessage);
            // Parameters are parsed before the debug flag, app key and channel getters below are
            // read. Any exception in these steps falls into the empty catch, so UMeng is left
            // unconfigured with only the debug log written.
            UMengSDK.getInstance().parseSDKParams(YDSDK.getInstance().getSDKParams());
            UMConfigure.setLogEnabled(UMengSDK.getInstance().isDEBUG_MODES());
            UMConfigure.preInit(YDSDK.getInstance().getApplication(),UMengSDK.getInstance().getAppKey(),UMengSDK.getInstance().getChannel());
        }catch (Exception e){}
    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

}
