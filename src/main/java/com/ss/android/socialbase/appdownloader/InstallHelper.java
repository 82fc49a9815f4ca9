package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

/**
 * The install side steps around the unknown-sources prompt: opening the settings screen the
 * prompt points to, starting the installer, and reporting what the user chose.
 */
public class InstallHelper {

    /** Told what became of an install the layer started. */
    public interface ResultCallback {
        void onResult(DownloadInfo downloadInfo, DownloadRecord record);
    }


    private static ResultCallback resultCallback;

    /** The outcome of an install-rule step: code 0 when its settings screen can be opened. */
    public static class ActionResult {
        public final int code;
        public final Intent intent;

        ActionResult(int code, Intent intent) {
            this.code = code;
            this.intent = intent;
        }
    }

    /** Builds the rule's settings-screen intent; code 0 when it resolves, 1 without context, 2 otherwise. */
    public static ActionResult resolveAction(JSONObject rule, DownloadSettings settings) {
        Context context = com.ss.android.socialbase.downloader.downloader.DownloaderManager.getAppContext();
        if (context == null || rule == null) {
            return new ActionResult(1, null);
        }
        Intent intent = new com.ss.android.socialbase.appdownloader.intent.JsonIntentBuilder(context,
                settings != null ? settings : DownloadSettings.getDefault(), null, rule).resolve();
        return new ActionResult(intent != null ? 0 : 2, intent);
    }

    /** A direct-install rule resolves the same way as a jump rule. */
    public static ActionResult resolveDirectInstall(JSONObject rule, DownloadSettings settings) {
        return resolveAction(rule, settings);
    }

    /** 0 when this app may install packages, 1 when unknown sources are still off for it. */
    public static int checkInstallable(DownloadSettings settings) {
        return isInstallAllowed(com.ss.android.socialbase.downloader.downloader.DownloaderManager.getAppContext()) ? 0 : 1;
    }

    /** Opens the rule's settings screen for the unknown-sources step; true when it was started. */
    public static boolean showUnknownSourceGuide(Context context, Activity activity, JSONObject rule, int downloadId, DownloadRecord record) {
        ActionResult result = resolveAction(rule, DownloadSettings.getSettingsById(downloadId));
        if (result.code != 0) {
            return false;
        }
        JSONObject info = record != null ? record.toJsonObject() : new JSONObject();
        boolean started = activity != null ? tryJump(activity, result.intent, downloadId, info)
                : startIntent(context, result.intent, true);
        if (started) {
            onJumpSucceeded(downloadId, info);
        }
        return started;
    }

    /** The ad layer's listener for install results. */
    public static void setCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    public static ResultCallback getCallback() {
        return resultCallback;
    }

    /** Whether this app may install packages (unknown sources allowed for it). */
    public static boolean isInstallAllowed(Context context) {
        if (context == null) {
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return android.provider.Settings.Secure.getInt(context.getContentResolver(),
                android.provider.Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }

    /** Installs can wait while the app is in the background (setting, on by default). */
    public static boolean isInstallEnabled() {
        return DownloadSettings.getDefault().getIntOr("install_queue_in_background", 1) == 1;
    }

    /**
     * A ROM-specific install route for this download; the plain installer intent is used when
     * none applies (false).
     */
    public static boolean installWithRules(Context context, DownloadInfo info, Intent intent, boolean finishActivity) {
        if (context == null || info == null || intent == null) {
            return false;
        }
        JSONObject rule = DownloadSettings.getSettingsById(info.getId()).getJsonObject("install_rule_intent");
        if (rule == null) {
            return false;
        }
        Intent ruleIntent = new com.ss.android.socialbase.appdownloader.intent.JsonIntentBuilder(context,
                DownloadSettings.getSettingsById(info.getId()), info.getTargetFilePath(), rule).resolve();
        return ruleIntent != null && startIntent(context, ruleIntent, finishActivity);
    }

    /** Opens the settings screen the prompt names; true when it could be started. */
    public static boolean tryJump(Activity activity, Intent jumpIntent, int downloadId, JSONObject info) {
        if (activity == null || jumpIntent == null) {
            return false;
        }
        try {
            activity.startActivity(jumpIntent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean startIntent(Context context, Intent intent, boolean newTask) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (newTask || !(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void onJumpSucceeded(int downloadId, JSONObject info) {
        report(downloadId, "install_guide_jump_success", info);
    }

    public static void onDialogConfirmed(int downloadId, JSONObject info) {
        report(downloadId, "install_guide_dialog_confirm", info);
    }

    public static void onDialogCancelled(int downloadId, JSONObject info) {
        report(downloadId, "install_guide_dialog_cancel", info);
    }

    private static void report(int downloadId, String event, JSONObject info) {
        DownloaderManager.getDownloadLogger().send(downloadId, event, info == null ? new JSONObject() : info);
    }
}
