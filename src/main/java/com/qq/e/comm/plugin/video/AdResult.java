package com.qq.e.comm.plugin.video;

import android.view.View;

/**
 * The player of an ad's video as the ad's views drive it: play and pause, the view that shows it,
 * the page view it is tied to, and a listener for the play position.
 */
public interface AdResult {

    interface ProgressListener {
        /** Play position in ms. */
        void onProgress(int position);
    }

    void play();

    void pause();

    View getAdView();

    /** Ties the player to the ad page view shown with it. */
    void bindPageView(View pageView);
}
