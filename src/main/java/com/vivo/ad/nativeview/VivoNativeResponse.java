package com.vivo.ad.nativeview;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.config.AdData;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.ClickHandlerUtil;

/**
 * A loaded native ad. Once the media registers its layout, the container's first attach is the
 * show, a tap on the click view is the click, and the SDK's close button takes the ad away.
 */
public class VivoNativeResponse extends BaseNativeResponse {
    private boolean shown;

    public VivoNativeResponse(AdData adData, NativeAdListener listener) {
        super(adData, listener);
    }

    @Override
    public String getTitle() {
        return AdDataUtil.getTitle(adData);
    }

    @Override
    public String getDesc() {
        return adData == null ? null : adData.getDescription();
    }

    @Override
    public String getIconUrl() {
        return adData == null ? null : adData.getIconUrl();
    }

    @Override
    public void registerView(final VivoNativeAdContainer container, View clickView) {
        if (container == null) {
            return;
        }
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    if (listener != null) {
                        listener.onAdShow(VivoNativeResponse.this);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        container.addOnAttachStateChangeListener(attachListener);
        if (container.getWindowToken() != null) {
            attachListener.onViewAttachedToWindow(container);
        }
        View target = clickView != null ? clickView : container;
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLanding(v);
                if (listener != null) {
                    listener.onClick(VivoNativeResponse.this);
                }
            }
        });
        addCloseButton(container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container.getParent() instanceof ViewGroup) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }

    private void openLanding(View v) {
        ClickHandlerUtil.openAd(v.getContext(), adData, AdClickInfo.create(0, 0, 0, 0, true, 0));
    }
}
