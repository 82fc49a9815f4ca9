package com.qq.e.comm.plugin.webpage;

import android.view.View;

/**
 * A page shown in the full screen ad activity, driven by the video's play position.
 */
public interface PagePresenter {
    View getView();

    /** The play position (ms) of the video. */
    void onTimeUpdate(long ms);

    /** The progress (ms) the page shows. */
    void onProgressUpdate(long ms);

    /** The page's play duration (ms). */
    long getDuration();
}
