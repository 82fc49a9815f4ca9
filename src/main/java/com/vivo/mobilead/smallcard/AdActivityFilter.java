package com.vivo.mobilead.smallcard;

import android.app.Activity;

import com.vivo.mobilead.util.ActivityChecker;

/**
 * Decides over which activities the small-card ad handler acts: live ones.
 */
public class AdActivityFilter {
    private static final AdActivityFilter INSTANCE = new AdActivityFilter();

    public static AdActivityFilter getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(Activity activity) {
        return ActivityChecker.isAlive(activity);
    }
}
