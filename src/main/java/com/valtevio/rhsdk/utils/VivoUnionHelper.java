package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.widget.Toast;

import com.valtevio.rhsdk.R;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * vivo channel steps YDSDK's vivo code takes after a login.
 */
public class VivoUnionHelper {

    /** Asks the vivo SDK to deliver orders of this account that were paid but not yet delivered. */
    public static void queryMissOrderResult(String openId) {
        VivoUnionSDK.queryMissOrderResult(openId);
    }

    /** Shows the anti-addiction notice (after a login, or at once in skip mode). */
    public static void toastAntiTips(Activity activity, boolean isSkip) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, R.string.yd_anti_addiction_tips, isSkip ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
