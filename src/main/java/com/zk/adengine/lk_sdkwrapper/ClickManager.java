package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;

/**
 * The scene's "click anywhere" setting: whether a tap outside the buttons counts as a click, and
 * how. A handled click closes the ad (AdWrapperView.close waits when closeDelayed is set).
 */
public final class ClickManager {
    public static final int TYPE_DEFAULT = 0;
    private static final ClickManager instance = new ClickManager();

    /** The setting read from the scene. */
    public static class ClickState {
        public String path;
        public int type;
        public int kind;
        public float scale;
        public int configValue;
        public boolean enabled;
        public boolean allowed;
        public boolean extendedAllowed;
        public boolean closeDelayed;
    }

    public static ClickManager getInstance() {
        return instance;
    }

    /** Takes a click for view: the ad closes, at once or after the delay the state asks for. */
    public void handle(AdWrapperView view, Context context, Activity activity, ClickState state) {
        if (state.enabled && state.allowed) {
            view.close();
        }
    }
}
