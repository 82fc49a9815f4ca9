package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.controller.VideoController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.CardInfo;

/**
 * The native backup of a splash template that failed to render: the ad's title and description
 * over the whole template view, a click on it is a click on the template (type 1).
 */
public class SplashExpressBackupView extends FrameLayout {
    private VideoController.VideoAdListener videoAdListener;

    public SplashExpressBackupView(Context context) {
        super(context);
    }

    public void bind(CardInfo material, AdModel adModel, final NativeExpressView expressView) {
        if (adModel == null || expressView == null) {
            throw new IllegalArgumentException("no ad to back up");
        }
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.addView(text(adModel.getTitle(), 22));
        texts.addView(text(adModel.getDescription(), 16));
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expressView.performClick(v, 1, null);
            }
        });
        expressView.removeAllViews();
        expressView.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView text(String value, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** The backup plays no video. */
    public VideoController getVideoController() {
        return null;
    }

    public void setVideoAdListener(VideoController.VideoAdListener listener) {
        this.videoAdListener = listener;
    }
}
