package com.bytedance.sdk.openadsdk.core.component.reward.view.ugen;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.interaction.ActionListener;

/**
 * The banner of the video page under its top bar: the ad's title; a click on it is the ad's click
 * (its ActionListener).
 */
public class UgenBanner extends FrameLayout {
    private TextView titleView;

    public UgenBanner(Context context) {
        super(context);
    }

    public void load(AdModel material, final ActionListener actionListener) {
        if (material == null) {
            return;
        }
        if (titleView == null) {
            titleView = new TextView(getContext());
            addView(titleView);
        }
        titleView.setText(material.getTitle());
        setOnClickListener(actionListener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onClick(v, new ClickInfo());
            }
        });
        setVisibility(VISIBLE);
    }

    public void release() {
        setOnClickListener(null);
        removeAllViews();
        titleView = null;
        setVisibility(GONE);
    }
}
