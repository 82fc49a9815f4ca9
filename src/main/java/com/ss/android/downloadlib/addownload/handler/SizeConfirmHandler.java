/*
 * Chain handler that shows a three-button prompt with the remaining download size and then waits
 * for the user's choice. It applies only to an enabled ad whose total size is known and within a
 * size limit. It keeps a ConfirmCallback in a static field and, when the caller supplied a
 * DeleteCallback, a wrapping DeleteCallback in another; the prompt side reads both through the
 * static getters. Every choice logs an event through sendEventLog. onContinue then calls
 * listener.proceed, and the delete path forwards to the caller's DeleteCallback. It sets no
 * verified flag, so it prompts every time the dispatcher reaches it.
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
import com.ss.android.downloadlib.addownload.prompt.DeleteCallback;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeConfirmHandler implements DownloadHandler {

    /**
     * Replaced by each new prompt and reset to null by any of the three choices, including delete.
     */
    private static ConfirmCallback sActiveCallback;
    private static DeleteCallback sNextCallback;

    @Override
    public boolean handle(final AdDownloadInfo adInfo, int mode, final FallbackListener listener, final DeleteCallback deleteCallback) {
        if (adInfo == null) {
            return false;
        }

        if (!isDownloadEnabled(adInfo)) {
            return false;
        }

        DownloadInfo downloadInfo;
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            downloadInfo = DownloadCore.getInstance(AdGlobals.getContext()).queryDownloadInfo(adInfo.getTaskKey2(), null, true);
        } else {
            downloadInfo = DownloadCore.getInstance(AdGlobals.getContext()).findDownloadInfo(adInfo.getDownloadUrl());
        }
        if (downloadInfo == null) {
            return false;
        }

        // The scaled current-byte count feeds both the checks below and the size reported in
        // events, while the total stays unscaled.
        long curBytes = DownloadBytesHelper.scaleBytes(downloadInfo.getId(), downloadInfo.getCurBytes(),
                downloadInfo.getTotalBytes());
        long totalBytes = downloadInfo.getTotalBytes();
        // Declines on negative scaled bytes, an unknown total (0 or less), or a total above the
        // per-download limit.
        if (curBytes < 0 || totalBytes <= 0 || totalBytes > getMaxSizeBytes(downloadInfo.getId())) {
            return false;
        }

        // Integer division truncates: 5,500,000 bytes gives 5.
        final int sizeMb = (int) (curBytes / (1024 * 1024));

        // Both choices clear the shared callback before logging, so the prompt side no longer
        // finds a live callback once one choice has been made.
        sActiveCallback = new ConfirmCallback() {
            @Override
            public void onCancel() {
                sActiveCallback = null;
                sendEventLog(sizeMb, sizeMb, adInfo,  decrypt_string.decrypt(new int[]{58001, 240, 225, 250, 206, 226, 248, 235, 244, 206, 242, 240, 255, 242, 244, 253}),  decrypt_string.decrypt(new int[]{11147, 232, 228, 229, 237, 226, 249, 230}));
            }

            @Override
            public void onContinue() {
                sActiveCallback = null;
                sendEventLog(sizeMb, sizeMb, adInfo,  decrypt_string.decrypt(new int[]{62553, 56, 41, 50, 6, 42, 48, 35, 60, 6, 58, 56, 55, 58, 60, 53}),  decrypt_string.decrypt(new int[]{54792, 107, 105, 102, 107, 109, 100}));
                listener.proceed(adInfo);
            }
        };
        // Holds a byte count, which formatSize turns into readable text. For example, a total of
        // 10 MiB with 4 MiB done gives 6,291,456 bytes.
        long needMb = (totalBytes - curBytes);
        String tip = decrypt_string.decrypt(new int[]{34883, 66470, 116296, 67390, 116408, 121570, 116358, 73539, 102, 48, 96079, 121648, 119877, 116296, 67390, 119759, 125523, 96079, 126572, 121957, 128676, 128686, 116296, 67390, 96092});
        tip = String.format(tip, JsonUtils2.formatSize(needMb));
        if (deleteCallback != null) {
            // Installed only when the caller passed a DeleteCallback. The wrapper clears
            // sActiveCallback, logs the choice, and then calls the caller's delete.
            setNextCallback(new DeleteCallback() {
                @Override
                public void delete() {
                    sActiveCallback = null;
                    sendEventLog(sizeMb, sizeMb, adInfo,  decrypt_string.decrypt(new int[]{13004, 173, 188, 167, 147, 191, 165, 182, 169, 147, 175, 173, 162, 175, 169, 160}),  decrypt_string.decrypt(new int[]{25021, 217, 216, 209, 216, 201, 216}));
                    deleteCallback.delete();
                }
            });
        }
        // Opens the prompt with the formatted size text and three button labels, then returns true
        // so the dispatcher stops asking further handlers.
        TTDelegateActivity.launchButtonPrompt(adInfo, tip,  decrypt_string.decrypt(new int[]{13350, 84673, 84683}),  decrypt_string.decrypt(new int[]{55599, 114605, 100723}),  decrypt_string.decrypt(new int[]{5670, 82950, 98370}));
        return true;
    }

    public static ConfirmCallback getActiveCallback() {
        return sActiveCallback;
    }

    private int getMaxSizeBytes(int sourceType) {
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(sourceType);
        // The setting is in megabytes with a default of 100, which gives 104,857,600 bytes. The
        // product is computed in int, so a setting of 2048 or more wraps around.
        return downloadSettings.getIntOr(decrypt_string.decrypt(new int[]{17188, 71, 69, 74, 71, 65, 72, 123, 84, 69, 81, 87, 65, 123, 75, 84, 80, 77, 73, 77, 87, 65, 123, 69, 84, 79, 123, 87, 77, 94, 65}), 100) * 1024 * 1024;
    }

    public static DeleteCallback getNextCallback() {
        return sNextCallback;
    }

    public static void setNextCallback(DeleteCallback next) {
        sNextCallback = next;
    }

    private boolean isDownloadEnabled(AdConfig config) {
        // Same gating as ProgressDialogHandler but with its own config key: the value must be
        // exactly 1 (default 0) and the ad config must report isEnabled.
        return DownloadConfigUtils.getConfigInt(config).getIntOr(decrypt_string.decrypt(new int[]{56932, 7, 5, 10, 7, 1, 8, 59, 20, 5, 17, 23, 1, 59, 11, 20, 16, 13, 9, 13, 23, 1, 59, 5, 20, 15, 59, 22, 1, 16, 5, 13, 10, 59, 23, 19, 13, 16, 7, 12}), 0) == 1 && config.isEnabled();
    }

    /**
     * Builds one event with the choice type, a status and two sizes. Every caller here passes the
     * same megabyte figure as both sizes. putOpt skips a null value, so a null type or status
     * leaves that key out.
     */
    private void sendEventLog(int sizeBefore, int sizeNow, AdDownloadInfo adInfo, String type, String curStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{32704, 176, 161, 181, 179, 165, 159, 175, 176, 180, 169, 173, 169, 179, 165, 159, 180, 185, 176, 165}), type);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{24430, 30, 15, 27, 29, 11, 49, 1, 30, 26, 7, 3, 7, 29, 11, 49, 15, 13, 26, 7, 1, 0}), curStatus);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{29173, 145, 154, 130, 155, 153, 154, 148, 145, 170, 150, 128, 135, 135, 144, 155, 129, 170, 151, 140, 129, 144, 134}), sizeBefore);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{59478, 50, 57, 33, 56, 58, 57, 55, 50, 9, 34, 57, 34, 55, 58, 9, 52, 47, 34, 51, 37}), sizeNow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{65421, 253, 236, 248, 254, 232, 210, 238, 236, 227, 238, 232, 225, 210, 226, 253, 249, 228, 224, 228, 254, 232}), jsonObject, adInfo);
    }
}
