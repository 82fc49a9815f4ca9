package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The template view of an ad with a main video (NativeExpressView with the splash flag set); the
 * template renders the video itself.
 */
public class NativeExpressVideoView extends NativeExpressView {
    public NativeExpressVideoView(boolean dynamic, Context context, AdModel adModel, AdSlot adSlot, String codeId) {
        super(dynamic, context, adModel, adSlot, codeId, true);
    }
}
