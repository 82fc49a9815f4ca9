package com.branolia.impl.adview;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.branolia.impl.sdk.ad.Ad;

/**
 * The web view an HTML ad is shown in. It remembers the ad it shows and the last touch on it, so
 * a click can be reported with where it happened.
 */
public class AdWebView extends WebView {

    private volatile Ad currentAd;
    private volatile MotionEvent lastClickEvent;

    public AdWebView(Context context) {
        super(context);
    }

    public Ad getCurrentAd() {
        return currentAd;
    }

    public void setCurrentAd(Ad ad) {
        this.currentAd = ad;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastClickEvent = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    /** The last click on the view, once: a second call gives null. */
    public MotionEvent getAndClearLastClickEvent() {
        MotionEvent event = lastClickEvent;
        lastClickEvent = null;
        return event;
    }

    /** Runs a JavaScript event notification in the page. */
    public void notifyEvent(String javascript) {
        evaluateJavascript(javascript, null);
    }
}
