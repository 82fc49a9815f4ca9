package com.branolia.adview;

import android.content.Context;
import android.widget.RelativeLayout;

import com.branolia.sdk.AppLovinAdSize;
import com.branolia.sdk.AppLovinSdk;

/**
 * A view a banner-size ad is shown in.
 */
public class AppLovinAdView extends RelativeLayout {

    private final AppLovinAdSize size;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        this(size, context);
    }

    public AppLovinAdSize getSize() {
        return size;
    }
}
