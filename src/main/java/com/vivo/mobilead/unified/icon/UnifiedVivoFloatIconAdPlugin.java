package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdFailureNotifier;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.ExposureCallback;
import com.vivo.mobilead.unified.base.countdown.FloatingAdView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The built-in float icon: once loaded, showAd floats the SDK's floating ad view over the
 * activity's content, at the right edge or at the given position.
 */
public class UnifiedVivoFloatIconAdPlugin extends UnifiedAdBase {
    private final Activity activity;
    private final UnifiedVivoFloatIconAdListener listener;
    private FloatingAdView iconView;
    private boolean shown;

    public UnifiedVivoFloatIconAdPlugin(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 10;
    }

    @Override
    protected String getReportAdType() {
        return "float_icon";
    }

    @Override
    protected void onAdDataReady(AdData adData) {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdError(VivoAdError error) {
        AdFailureNotifier.notifyFloatIconAdFailed(listener, error);
    }

    public void showAd(Activity activity) {
        show(activity, -1, -1);
    }

    /** x and y place the icon's top left corner in the activity's content. */
    public void showAd(Activity activity, int x, int y) {
        show(activity, x, y);
    }

    private void show(final Activity host, int x, int y) {
        final AdData ad = adData;
        if (ad == null || host == null || destroyed || iconView != null) {
            return;
        }
        ViewGroup content = (ViewGroup) host.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int size = DensityUtils.dip2px(host, 64);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        if (x < 0 || y < 0) {
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = x;
            params.topMargin = y;
        }
        iconView = new FloatingAdView(host);
        iconView.setAdContent(FileCache.getInstance().loadBitmap(AdDataUtil.getIconUrl(ad)), null, null,
                ad.getLogo(), ad.getDescription(), ad.getAdSource());
        iconView.setExposureListener(new ExposureCallback() {
            @Override
            public void onExposure() {
                if (shown) {
                    return;
                }
                shown = true;
                report("show", ad);
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        iconView.setAdClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo clickInfo) {
                clickAd(host, ad);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, ad);
        iconView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("close", ad);
                removeIcon();
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        content.addView(iconView, params);
    }

    private void removeIcon() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        removeIcon();
        iconView = null;
    }
}
