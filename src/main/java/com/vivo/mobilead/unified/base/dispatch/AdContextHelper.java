package com.vivo.mobilead.unified.base.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a view's context, for dialogs and pages opened from an ad.
 */
public class AdContextHelper {

    /** The activity the context is or wraps; null when there is none. */
    public static Activity getActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }

    /** The activity behind the context, or the context itself when there is no activity. */
    public static Context resolveContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    /** The application context behind the context (the context itself when it has none). */
    public static Context getAppContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
