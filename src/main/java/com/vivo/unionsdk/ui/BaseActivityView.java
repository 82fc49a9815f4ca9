package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A page whose content is its own view tree (the web page).
 */
public abstract class BaseActivityView extends BaseActivityHandler {
    public BaseActivityView(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Closes the page.
     */
    public void finishPage() {
        finish();
    }
}
