package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.interaction.ActionListener;

/**
 * The click handling of a template view (NativeExpressView): the ad's click chain, with the
 * template view as the clicked view when the click names none.
 */
public class ExpressClickListener extends ActionListener {
    private NativeExpressView expressView;

    public ExpressClickListener(Context context, AdModel adModel, String codeId, int adType) {
        super(context, adModel, codeId, adType);
    }

    public void setExpressView(NativeExpressView expressView) {
        this.expressView = expressView;
    }

    @Override
    public void onClick(View clickView, ClickInfo click) {
        super.onClick(clickView != null ? clickView : expressView, click);
    }
}
