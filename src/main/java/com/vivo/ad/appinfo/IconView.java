package com.vivo.ad.appinfo;

import android.content.Context;

import com.vivo.ad.privacy.AdImageView;

/**
 * The app icon of an ad card: an ad image with rounded corners of radiusDp (dp).
 */
class IconView extends AdImageView {
    IconView(Context context, int radiusDp) {
        super(context, com.vivo.mobilead.util.DensityUtils.dip2px(context, radiusDp));
    }
}
