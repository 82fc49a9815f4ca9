package com.bytedance.sdk.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

/**
 * Starts an activity from any context and reports the outcome.
 */
public class ActivityLauncher {

    public interface LaunchCallback {
        void onSuccess();

        void onError(Throwable err);
    }

    public static boolean launch(Context context, Intent intent, LaunchCallback callback) {
        if (context == null || intent == null) {
            if (callback != null) {
                callback.onError(new IllegalArgumentException("context or intent is null"));
            }
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess();
            }
            return true;
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(t);
            }
            return false;
        }
    }

    public static boolean startActivity(Context context, Intent intent, LaunchCallback callback) {
        return launch(context, intent, callback);
    }

    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
