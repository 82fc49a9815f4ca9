/*
 * Builds a full-screen black loading panel in code: an image centred in the parent, with two white
 * text lines stacked below it. The pieces are tied together by view ids through RelativeLayout
 * rules. The image address comes from the plugin's settings store, with a built-in fallback when
 * that entry is empty, and ImageLoader3 loads it into a PopupImageView. The panel starts hidden,
 * and hide clears any animation and sets it back to GONE.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.image.ImageLoader3;
import com.qq.e.comm.plugin.popup.PopupImageView;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.valtevio.rhsdk.R;

class LoadingView extends RelativeLayout {
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    private void initViews() {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{43396, 200, 235, 229, 224, 237, 234, 227, 210, 237, 225, 243, 164, 237, 234, 237, 240}), new Object[0]);
        // Forces software rendering for the whole panel, which turns off hardware acceleration for
        // it and its children.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
        String imageUrl = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{52653, 200, 195, 201, 206, 204, 223, 201, 225, 194, 204, 201, 196, 195, 202, 248, 223, 193}));
        // An empty or null stored value falls back to the built-in address, so the image always
        // has a source.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = decrypt_string.decrypt(new int[]{41166, 166, 186, 186, 190, 189, 244, 225, 225, 191, 180, 189, 224, 191, 191, 224, 173, 161, 163, 225, 187, 160, 167, 161, 160, 225, 188, 171, 189, 225, 187, 160, 167, 161, 160, 145, 173, 170, 160, 225, 190, 175, 169, 171, 225, 167, 163, 175, 169, 171, 189, 225, 162, 161, 175, 170, 167, 160, 169, 145, 252, 182, 224, 169, 167, 168});
        }
        ImageView popupImageView = new PopupImageView(getContext());
        // 128 by 128 is in raw pixels, unlike the dp-converted margins below, so the image's
        // physical size changes with screen density.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(128, 128);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        // This id must match the BELOW rule on the first text line, or that line loses its anchor
        // and moves to the top.
        popupImageView.setId(R.plurals.mtrl_badge_content_description);
        ImageLoader3.getInstance().load(imageUrl, popupImageView);
        addView(popupImageView, layoutParams2);
        TextView textView = new TextView(getContext());
        textView.setId(2131755011);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.BELOW, R.plurals.mtrl_badge_content_description);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams3.topMargin = DensityUtil2.dpToPx(getContext(), 16);
        textView.setLayoutParams(layoutParams3);
        textView.setText(decrypt_string.decrypt(new int[]{35205, 123622, 122541, 121637, 67320, 124861, 125834}));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20.0f);
        addView(textView);
        TextView textView2 = new TextView(getContext());
        textView2.setId(2131755012);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors to the id given to the first text line, which keeps the second line under it
        // with an 8 dp gap.
        layoutParams4.addRule(RelativeLayout.BELOW, 2131755011);
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams4.topMargin = DensityUtil2.dpToPx(getContext(), 8);
        textView2.setLayoutParams(layoutParams4);
        textView2.setText(decrypt_string.decrypt(new int[]{64614, 110357, 106592, 107366, 108617, 96179, 102351}));
        textView2.setTextColor(Color.WHITE);
        textView2.setTextSize(16.0f);
        addView(textView2);
        // Built hidden, so a caller must make it visible to show it.
        setVisibility(View.GONE);
    }

    public void hide() {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{31299, 15, 44, 34, 39, 42, 45, 36, 21, 42, 38, 52, 99, 39, 42, 48, 46, 42, 48, 48}), new Object[0]);
        // Clearing the animation first stops a running animation from continuing on the hidden
        // view.
        clearAnimation();
        setVisibility(View.GONE);
    }
}
