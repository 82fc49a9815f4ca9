package com.vivo.ad.privacy;

import android.content.Context;
import android.view.View;

import com.vivo.ad.config.BaseAd;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;

/**
 * Turns the shakes a detector reports into the ad's interaction: the listener hears a shake with
 * its click info (the video view as the clicked view).
 */
public class DeviceReporter {
    private final VideoView2 videoView;
    private final InteractionListener listener;
    private final View clickView;
    private final boolean autoClick;

    public DeviceReporter(Context context, BaseAd baseAd, AdStats detector, VideoView2 videoView,
                          InteractionListener listener, View clickView, boolean autoClick) {
        this.videoView = videoView;
        this.listener = listener;
        this.clickView = clickView;
        this.autoClick = autoClick;
    }

    /** A shake with its acceleration on each axis. */
    public void onShake(float x, float y, float z) {
        if (listener == null) {
            return;
        }
        AdClickInfo info = new AdClickInfo().setView(clickView != null ? clickView : videoView)
                .setAutoClick(autoClick).setClickType(3);
        info.ratioX = x;
        info.ratioY = y;
        info.endValue = z;
        listener.onShake(info);
    }
}
