package com.valtevio.rhsdk;

import android.app.Activity;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.Arrays;

/**
 * The vivo channel's pay plugin (plugin type 2): hands the pay to VIVOSDK.
 */
public class VIVOPay implements IPay {

    private Activity context;
    /** Only these names make isSupportMethod return true. */
    private String[] supportedMethods = new String[] { decrypt_string.decrypt(new int[] { 33226, 186, 171, 179 }) };

    public VIVOPay(Activity activity) {
        this.context = activity;
    }

    @Override
    public void pay(YDPayParams params) {
        VIVOSDK.getInstance().pay(context, params);
    }

    @Override
    public String prepareOrder(YDPayParams params) {
        return null;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
