package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/**
 * Opens pages of the vivo service app and game center by their deep links.
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";
    public static final String KEY_JUMP_TYPE = "jumpType";
    public static final String KEY_CALLER = "callerPackage";

    /**
     * Opens the link (with the params added to it) for the caller package. False when nothing on
     * the device opens it.
     */
    public static boolean jumpToClientActivity(Activity activity, String link, String callerPackage, Map<String, String> params) {
        if (activity == null || link == null) {
            return false;
        }
        String url = params == null ? link : UrlHelpers.appendParams(link, params);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(KEY_CALLER, callerPackage);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.e(TAG, "no page opens " + url);
            return false;
        } catch (Exception e) {
            LOG.e(TAG, "jump failed", e);
            return false;
        }
    }

    public static boolean jumpTo(Activity activity, String link, String callerPackage, Map<String, String> params) {
        return jumpToClientActivity(activity, link, callerPackage, params);
    }

    /**
     * Opens the service app's page of the given type.
     */
    public static boolean jumpTo(Activity activity, int jumpType, String callerPackage, Map<String, String> params) {
        return jumpTo(activity, jumpType, callerPackage, params, 0);
    }

    private static boolean jumpTo(Activity activity, int jumpType, String callerPackage, Map<String, String> params, int flags) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(flags);
        intent.putExtra(KEY_JUMP_TYPE, jumpType);
        intent.putExtra(KEY_CALLER, callerPackage);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.e(TAG, "jump " + jumpType + " failed", e);
            return false;
        }
    }

    /**
     * Like jumpTo by type, started as a new task so it comes up over the game.
     */
    public static boolean jumpToForceClient(Activity activity, int jumpType, String callerPackage, Map<String, String> params) {
        if (activity == null) {
            return false;
        }
        return jumpTo(activity, jumpType, callerPackage, params, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean jumpToGameCenter(Activity activity, String link, String callerPackage, Map<String, String> params) {
        return jumpToClientActivity(activity, link, callerPackage, params);
    }
}
