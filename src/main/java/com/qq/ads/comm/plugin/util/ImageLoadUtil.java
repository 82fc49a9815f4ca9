package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * How an ad image view shows its image: scaled by the component's image type, and clickable (to
 * start playing) when the ad has a video to play.
 */
public class ImageLoadUtil {
    public static boolean isPlayable(AdInfo2 ad) {
        return ad != null && ad.isVideo() && !TextUtils.isEmpty(ad.getVideoUrl());
    }

    /** type 1 crops to fill, 2 stretches, anything else fits inside; flagged images are dimmed. */
    public static void loadImageForType(ImageView view, int type, boolean flagged, boolean playable) {
        if (view == null) {
            return;
        }
        switch (type) {
            case 1:
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 2:
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            default:
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }
        view.setAlpha(flagged ? 0.5f : 1f);
        view.setClickable(playable);
    }
}
