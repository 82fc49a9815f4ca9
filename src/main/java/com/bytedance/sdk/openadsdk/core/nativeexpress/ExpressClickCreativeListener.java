package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The click handling of a template view's creative (its action button, click type 2): the same
 * chain as ExpressClickListener, bound to the ad itself as well.
 */
public class ExpressClickCreativeListener extends ExpressClickListener {
    public ExpressClickCreativeListener(Context context, AdModel adModel, String codeId, int adType) {
        super(context, adModel, codeId, adType);
    }
}
