package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A page of the union SDK, run inside UnionActivity: the activity hands it its lifecycle, and the
 * page reads the params it was opened with.
 */
public abstract class BaseActivityHandler {
    public static final String KEY_CALLER = "callerPackage";
    public static final String KEY_APP_ID = "appId";

    protected final Activity activity;
    protected final Map<String, String> params;
    protected final String callerId;
    protected final String appId;

    public BaseActivityHandler(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        this.callerId = params.get(KEY_CALLER);
        this.appId = params.get(KEY_APP_ID);
    }

    /**
     * The orientation the page asks for (an ActivityInfo.SCREEN_ORIENTATION_* value), or -1 for
     * the activity's own.
     */
    protected int getOrientation() {
        return -1;
    }

    /**
     * Puts the page in portrait when it needs it; pages that do override this.
     */
    protected void forcePortrait() {
    }

    protected void onCreate() {
        int orientation = getOrientation();
        if (orientation != -1) {
            activity.setRequestedOrientation(orientation);
        }
        forcePortrait();
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * True when the page took the back key; false lets the activity close.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void finish() {
        activity.finish();
    }

    public Window getWindow() {
        return activity.getWindow();
    }
}
