package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The view a built-in ad shows: the ad's title and text, an "ad" label and a close button. A tap
 * on the ad is its click, a tap on the close button closes it, and the first time it is attached
 * to a window counts as its show.
 */
public class UnifiedAdView extends FrameLayout {

    /** What happens to the ad view. */
    public interface Listener {
        void onShow();

        void onClick();

        void onClose();
    }

    private final TextView titleView;
    private final TextView descView;
    private final TextView closeView;
    private Listener listener;
    private boolean shown;

    public UnifiedAdView(Context context, AdData adData) {
        super(context);
        setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dip2px(context, 8);
        content.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(adData == null ? null : adData.getMaterialName());
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        descView.setText(adData == null ? null : adData.getDescription());
        content.addView(titleView);
        content.addView(descView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView label = new TextView(context);
        label.setText(adData == null || TextUtils.isEmpty(adData.getAdSource()) ? "AD" : adData.getAdSource());
        label.setTextSize(10);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

        closeView = new TextView(context);
        closeView.setText("X");
        closeView.setPadding(pad, 0, pad, 0);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The close button (the splash's skip button). */
    public TextView getCloseView() {
        return closeView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            if (listener != null) {
                listener.onShow();
            }
        }
    }
}
