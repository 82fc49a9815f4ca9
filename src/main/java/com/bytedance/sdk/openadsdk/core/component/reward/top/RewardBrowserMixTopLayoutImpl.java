package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.yd.wcncy.vivo.R;

/**
 * The top bar of a page that mixes the video with the ad's landing page (FeatureConfig mode 3):
 * the plain bar with the ad's title after the back button, as a browser shows the page's title.
 */
public class RewardBrowserMixTopLayoutImpl extends TopLayoutImpl {
    private final TextView titleView;

    public RewardBrowserMixTopLayoutImpl(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setId(R.id.tt_top_title);
        titleView.setSingleLine(true);
        addView(titleView, indexOfChild(backView) + 1);
    }

    @Override
    public View bindMaterial(AdModel material) {
        titleView.setText(material == null ? null : material.getTitle());
        return super.bindMaterial(material);
    }
}
