/*
 * Adapts the YDUserAdapter user interface to the VIVOSDK singleton. The constructor keeps the
 * activity and initialises the SDK; login, exit and customInterface forward to VIVOSDK, and
 * isSupportMethod checks names against a fixed list.
 */
package com.valtevio.rhsdk;

import android.app.Activity;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.Arrays;

public class VIVOUser extends YDUserAdapter {

    private Activity context;
    /**
     * Holds three names built by decrypt_string.decrypt, and isSupportMethod accepts only these.
     */
    private String[] supportedMethods = new String[] { decrypt_string.decrypt(new int[] { 56700, 16, 19, 27, 21, 18 }), decrypt_string.decrypt(new int[] { 46927, 44, 58, 60, 59, 32, 34, 6, 33, 59, 42, 61, 41, 46, 44, 42 }), decrypt_string.decrypt(new int[] { 38451, 86, 75, 90, 71 }) };

    public VIVOUser(Activity activity) {
        this.context = activity;
        // The SDK is initialised each time a VIVOUser is constructed, before any login call.
        VIVOSDK.getInstance().initSDK();
    }

    @Override
    public void login() {
        // Passes the activity stored by the constructor.
        VIVOSDK.getInstance().login(context);
    }

    @Override
    public void exit() {
        VIVOSDK.getInstance().exitSDK();
    }

    @Override
    public void customInterface(String cmd, String data, CustomListener listener) {
        VIVOSDK.getInstance().customInterface(cmd, data, listener);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
