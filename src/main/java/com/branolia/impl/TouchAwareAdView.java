/*
 * Ad view that reports each touch event to DetectTouchUtils before normal dispatch; measuring adds
 * nothing to the parent's behaviour.
 */
package com.branolia.impl;

import android.content.Context;
import android.view.MotionEvent;

import com.branolia.adview.AppLovinAdView;
import com.branolia.sdk.AppLovinAdSize;
import com.branolia.sdk.AppLovinSdk;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class TouchAwareAdView extends AppLovinAdView {

    public TouchAwareAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(sdk, size, context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is reported before dispatch, so it is recorded even when a child consumes the
        // event.
        DetectTouchUtils.viewOnTouch(decrypt_string.decrypt(new int[]{59900, 159, 147, 145, 210, 157, 140, 140, 204, 204, 144, 147, 138, 149, 146}), this, ev);
        // Let base class decide further.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
