package com.qq.e.comm.plugin.adcontrol;

import android.app.Activity;
import android.view.View;

/**
 * A native video ad's view as its host ad object drives it: shown (visible or not), its
 * activity, its player controller, and destroyed. It tells the host through its Listener.
 */
public interface VideoAdView {

    interface Listener {
        /** A status of the ad view (103: the video could not be loaded). */
        void notifyStatus(int status);

        /** The video is ready to be played through the controller. */
        void notifyReady(VideoController controller);
    }

    View getView();

    void setActivity(Activity activity);

    /** The view's visibility changed: a visible view loads and plays its video. */
    void onVisibilityChanged(boolean visible);

    VideoController getController();

    void destroy();
}
