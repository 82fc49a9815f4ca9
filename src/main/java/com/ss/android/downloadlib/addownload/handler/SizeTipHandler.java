/*
 * Before a download starts, offers a prompt when the download core already has a started,
 * size-known download under a configured size limit. It stores one confirm callback in a static
 * field, launches an action prompt and marks the info finished. Confirm reports an event. Cancel
 * reports a different event and calls the fallback listener. Any failed check returns false
 * without showing a prompt.
 */
package com.ss.android.downloadlib.addownload.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadBytesHelper;
import com.ss.android.downloadlib.addownload.prompt.ConfirmCallback;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeTipHandler implements PreDownloadHandler {

    /**
     * A single static slot read by the prompt side through the getter. Each successful handle call
     * overwrites it, and either callback clears it.
     */
    private static ConfirmCallback pendingCallback;

    public static ConfirmCallback getPendingCallback() {
        return pendingCallback;
    }

    @Override
    public boolean handle(AdDownloadInfo adInfo, int msg, FallbackListener listener) {
        if (adInfo == null) {
            return false;
        }
        // Infos flagged to skip tips are never prompted.
        if (adInfo.shouldSkipTip()) {
            return false;
        }
        if (!isDownloadAllowed(adInfo)) return false;
        DownloadInfo info;
        // The URL lookup is preferred; the id lookup is used only when the URL is empty.
        if (!TextUtils.isEmpty(adInfo.getDownloadUrl())) {
            info = DownloadCore.getInstance(AdGlobals.getContext())
                    .queryDownloadInfo(adInfo.getDownloadUrl(), null, true);
        } else {
            info = DownloadCore.getInstance(AdGlobals.getContext()).findDownloadInfo(adInfo.getId());
        }
        if (info == null) {
            return false;
        }
        // The current byte count is the scaled value from DownloadBytesHelper. The start check and
        // the remaining-size text below both use it.
        long curBytes = DownloadBytesHelper.scaleBytes(info.getId(), info.getCurBytes(), info.getTotalBytes());
        long totalBytes = info.getTotalBytes();

        // Only started downloads whose total size stays under the configured limit
        if (!(curBytes > 0 && totalBytes > 0
                && totalBytes <= getMaxSizeBytes(adInfo.getDownloadId()))) {
            return false;
        }
        pendingCallback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Cleared before reporting, so the getter returns null once the user has answered.
                pendingCallback = null;
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(decrypt_string.decrypt(new int[]{35515,203,218,206,200,222,228,212,203,207,210,214,210,200,222,228,207,194,203,222}), decrypt_string.decrypt(new int[]{41655,214,199,220,232,196,222,205,210}));
                    extra.putOpt(decrypt_string.decrypt(new int[]{9454,158,143,155,157,139,177,129,158,154,135,131,135,157,139,177,143,141,154,135,129,128}), decrypt_string.decrypt(new int[]{60011,8,4,5,13,2,25,6}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{37481,25,8,28,26,12,54,6,25,29,0,4,0,26,12}), extra, adInfo);
            }

            @Override
            public void onCancel() {
                // Cancel reports its event first and then hands the info to the fallback listener.
                pendingCallback = null;
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(decrypt_string.decrypt(new int[]{24926,46,63,43,45,59,1,49,46,42,55,51,55,45,59,1,42,39,46,59}), decrypt_string.decrypt(new int[]{54602,43,58,33,21,57,35,48,47}));
                    extra.putOpt(decrypt_string.decrypt(new int[]{41380,212,197,209,215,193,251,203,212,208,205,201,205,215,193,251,197,199,208,205,203,202}), decrypt_string.decrypt(new int[]{20092,31,29,18,31,25,16}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{64920,232,249,237,235,253,199,247,232,236,241,245,241,235,253}), extra, adInfo);
                listener.onFallback(adInfo);
            }
        };
        // The remaining size is total minus scaled current bytes. For example, 80 MB - 20 MB
        // formats 60 MB into the message.
        String content = String.format(decrypt_string.decrypt(new int[]{8202,109551,93697,110455,93937,94891,93903,112394,47,121,122630,95097,97292,93697,110455,97158,82458,122630,83493,95276,89837,89831,93697,110455,122645}), JsonUtils2.formatBytes(totalBytes - curBytes));

        TTDelegateActivity.launchActionPrompt(adInfo, content, decrypt_string.decrypt(new int[]{28637,69946,69936}), decrypt_string.decrypt(new int[]{14313,86379,92085}));
        // Marked finished only after the prompt is launched; the earlier false returns leave the
        // flag untouched.
        adInfo.setFinished(true);

        return true;
    }

    /**
     * The setting is in megabytes and is converted with int arithmetic: the default 100 becomes
     * 100 * 1024 * 1024 = 104,857,600.
     */
    private int getMaxSizeBytes(int config) {
        return DownloadSettings.getSettingsById(config).getIntOr(decrypt_string.decrypt(new int[]{22278,118,103,115,117,99,89,105,118,114,111,107,111,117,99,89,103,118,109,89,117,111,124,99}), 100) * 1024 * 1024;
    }

    private boolean isDownloadAllowed(AdConfig config) {
        // Enabled only when the config value is exactly 1 (default 0) and the new-activity flag is
        // also true.
        return DownloadConfigUtils.getConfigInt(config).getIntOr(decrypt_string.decrypt(new int[]{8063,15,30,10,12,26,32,16,15,11,22,18,22,12,26,32,30,15,20,32,12,22,5,26,32,12,8,22,11,28,23}), 0) == 1 && config.isEnableNewActivity();
    }
}
