package com.branolia.adview;

import android.content.Context;
import android.widget.RelativeLayout;

import com.branolia.sdk.AppLovinAdSize;

/**
 * A view a banner-size ad is shown in.
 */
public class AppLovinAdView extends RelativeLayout {

    private final AppLovinAdSize size;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public AppLovinAdSize getSize() {
        return size;
    }
}
