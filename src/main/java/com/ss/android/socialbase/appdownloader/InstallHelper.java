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
