package com.qq.e.comm.plugin.fs.endcard;

import android.view.ViewGroup;

import com.qq.e.comm.plugin.video.ADEventType;

/**
 * The page a full-screen ad shows after (or over) its video: the end card or the landing web page
 * (PageViewFactory picks one). The presenter attaches it, feeds it the player's events and shows
 * or hides it.
 */
public interface AdPageView {
    void attachTo(ViewGroup container);

    void setListener(AdPageListener listener);

    /** A player event (type, position, duration); returns whether the page handled it. */
    boolean handleEvent(ADEventType type, long position, long duration);

    void show();

    void hide();

    void onDestroy();

    /** The video completed. */
    default void onCompleted() {
    }

    default void onPause() {
    }

    default void onRefresh() {
    }

    /** Closes the page: it is hidden for good. */
    default void close() {
        hide();
    }
}
