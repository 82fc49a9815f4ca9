package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

/**
 * Click helpers of the ad views.
 */
public class AdClickUtils {

    /**
     * A click on the whole ad, without the widget's touch positions: the listener gets a click
     * info of a plain click in the ad's scene.
     */
    public static void handleClick(Context context, AdData adData, AdWidgetClickListener listener) {
        if (context == null || adData == null || listener == null) {
            return;
        }
        listener.onWidgetClick(null, AdClickInfo.create(0, 0, 0, 0, true, 0));
    }

    /**
     * Lays a transparent click view over the container (reusing oldView when it is given) whose
     * clicks go to listener with the touch points; returns the click view.
     */
    public static android.view.View attachClickView(Context context, android.view.ViewGroup container, AdData adData,
                                                    android.view.View oldView, final AdWidgetClickListener listener) {
        if (container == null) {
            return oldView;
        }
        android.view.View clickView = oldView != null ? oldView : new android.view.View(context);
        if (clickView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) clickView.getParent()).removeView(clickView);
        }
        final int[] touch = new int[4];
        clickView.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    touch[0] = (int) event.getRawX();
                    touch[1] = (int) event.getRawY();
                } else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    touch[2] = (int) event.getRawX();
                    touch[3] = (int) event.getRawY();
                }
                return false;
            }
        });
        clickView.setOnClickListener(listener == null ? null : new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onWidgetClick(v, AdClickInfo.create(touch[0], touch[1], touch[2], touch[3], true, 0).setView(v));
            }
        });
        container.addView(clickView, new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return clickView;
    }

    /** The ad names an ad source logo to show under its content. */
    public static boolean shouldShowLogo(Context context, android.view.ViewGroup parent, AdData adData) {
        return context != null && parent != null && adData != null && !android.text.TextUtils.isEmpty(adData.getLogo());
    }

    /**
     * Adds the ad source's logo row to parent (reusing oldView when it is one): the logo, loaded
     * here, and the source's name at textSizeDip; its clicks go to listener. Returns the row.
     */
    public static android.view.View addLogoView(Context context, android.view.ViewGroup parent,
                                                android.view.ViewGroup.LayoutParams lp, AdData adData, int textSizeDip,
                                                android.view.View oldView, final AdWidgetClickListener listener) {
        final com.vivo.ad.privacy.AdInfoBar bar = oldView instanceof com.vivo.ad.privacy.AdInfoBar
                ? (com.vivo.ad.privacy.AdInfoBar) oldView : new com.vivo.ad.privacy.AdInfoBar(context);
        if (bar.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) bar.getParent()).removeView(bar);
        }
        bar.setTextStyle(textSizeDip, android.graphics.Color.GRAY);
        final String source = adData.getAdSource();
        bar.setData(null, source, null);
        com.vivo.mobilead.util.image.loader.ImageLoader2.getInstance().loadImage(adData.getLogo(),
                new com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, final android.graphics.Bitmap bitmap) {
                        bar.post(new Runnable() {
                            @Override
                            public void run() {
                                bar.setData(bitmap, source, null);
                            }
                        });
                    }
                });
        bar.setOnClickListener(listener == null ? null : new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onWidgetClick(v, AdClickInfo.create(0, 0, 0, 0, true, 0).setView(v));
            }
        });
        parent.addView(bar, lp);
        return bar;
    }
}
