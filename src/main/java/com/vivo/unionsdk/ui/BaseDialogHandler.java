package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A page that is a dialog over a see-through activity: shown on create, shown again on resume,
 * and closing the dialog closes the page.
 */
public abstract class BaseDialogHandler extends BaseActivityHandler {
    private boolean shown;

    public BaseDialogHandler(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        showDialog();
        shown = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shown) {
            refreshDialog();
        }
    }

    protected void showDialog() {
    }

    protected void refreshDialog() {
    }

    protected void onCancelled() {
        finish();
    }

    /**
     * Whether the back key may close the dialog.
     */
    public boolean allowBackKey() {
        return false;
    }

    protected int getDialogType() {
        return 0;
    }

    @Override
    public boolean onBackPressed() {
        if (allowBackKey()) {
            onCancelled();
        }
        return true;
    }
}
