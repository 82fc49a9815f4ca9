package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Base of the players: builds its views (init) once, when it first joins a window, after the
 * subclass's constructor has set its state.
 */
public abstract class PlayerBase extends PlayerView {
    private boolean initialized;
    /** Shown while the ad's material loads; the player hides it once it plays. */
    protected final View loadingView;

    public PlayerBase(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    /** Builds the player's views. */
    protected abstract void init();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    /** Enters the loading state: the loading view shows until the material plays. */
    protected void startStateOrMaterials() {
        loadingView.setVisibility(VISIBLE);
    }
}
