package com.vivo.ad.privacy;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.mobilead.util.AppUtils;

/**
 * The state badge of an app ad: "open" when the app is installed, "install" otherwise.
 */
public class DownloadButton extends TextView {
    private AdData adData;
    private String sourceId;

    public DownloadButton(Context context) {
        super(context);
    }

    /** Text color and size in dip. */
    public void setTextStyle(int color, int sizeDip) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void bind(AdData adData, String sourceId) {
        this.adData = adData;
        this.sourceId = sourceId;
        AppAdInfo app = adData == null ? null : adData.getAppDetail();
        if (app == null) {
            setText(null);
            return;
        }
        setText(AppUtils.isAppInstalled(getContext(), app.getPackageName()) ? "open" : "install");
    }

    /** Binds the ad and sends the button's clicks to listener. */
    public void bindAd(AdData adData, final com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener listener) {
        bind(adData, sourceId);
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onWidgetClick(v, com.vivo.mobilead.model.AdClickInfo.create(0, 0, 0, 0, true, 0).setView(v));
            }
        });
    }
}
