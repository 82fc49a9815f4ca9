package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;

/**
 * The video view of a draw (full-screen vertical feed) ad: a NativeVideoTsView played full
 * screen.
 */
public class NativeDrawVideoTsView extends NativeVideoTsView {
    public NativeDrawVideoTsView(Context context, AdModel adModel) {
        super(context, adModel, false, false, AppLaunchUtils.getTypeName(adModel), true, false);
    }
}
