package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.image.ImageLoader3;
import com.qq.ads.comm.plugin.util.DensityUtil2;

/**
 * The end card's own fallback page: the ad's icon and title on a dark ground, shown when the end
 * card's web page cannot be loaded. A click on it is an ad click (EndCardView sets the listener).
 */
class AdCardView extends LinearLayout {

    /** Whether the end card at this position keeps a fallback card: every position does. */
    static boolean isFeatureEnabled(int position) {
        return true;
    }

    /** Seconds the end card's page may take to load before the fallback card shows. */
    static int getDelaySeconds() {
        return 5;
    }

    AdCardView(Context context, AdInfo2 adInfo) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        int iconSize = DensityUtil2.dp2px(context, 72);
        ImageView icon = new ImageView(context);
        addView(icon, new LayoutParams(iconSize, iconSize));
        if (adInfo.getIconUrl() != null) {
            ImageLoader3.getInstance().load(adInfo.getIconUrl(), icon);
        }
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setText(adInfo.getTitle());
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
