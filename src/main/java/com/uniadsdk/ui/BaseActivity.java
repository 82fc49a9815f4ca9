package com.uniadsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Splash host of the ad layer: it shows the splash scene once it is created and moves on to the
 * game activity afterwards.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        showSplash();
    }

    /** Shows the splash scene's ad; the subclass goes on to the game when it ends. */
    public abstract void showSplash();

    /** Opens the game activity and closes this one (once). */
    public void goToMainAcivity(Activity activity, Class<?> cls) {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }
}
