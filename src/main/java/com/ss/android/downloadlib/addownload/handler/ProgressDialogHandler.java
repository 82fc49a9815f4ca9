/*
 * Pre-download handler that asks the user to confirm when a task already has download progress
 * above a threshold. handle checks, in order: the ad is not yet verified, the feature is switched
 * on, a DownloadInfo exists with positive byte counts, and the scaled percentage is above a
 * per-source threshold (default 50). It then stores a ConfirmCallback in a static field, opens a
 * warning prompt and marks the ad verified. Each callback choice clears the field and reports an
 * event, and only onContinue calls listener.proceed.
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
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressDialogHandler implements PreDownloadHandler {

    /**
     * Shared by all instances and read by the prompt side through getActiveCallback. Each new
     * prompt replaces the previous callback, and either user choice resets it to null.
     */
    private static ConfirmCallback sActiveCallback;

    @Override
    public boolean handle(final AdDownloadInfo adInfo, int mode, final FallbackListener listener) {
        if (adInfo == null) {
            return false;
        }

        // The flag is set just before the prompt opens, so this handler prompts at most once for a
        // given AdDownloadInfo unless something clears the flag.
        if(adInfo.isVerified()) {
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

        long curBytes = downloadInfo.getCurBytes();
        long totalBytes = downloadInfo.getTotalBytes();
        // Both counts must be positive; this also keeps the division below away from a zero
        // divisor.
        if (curBytes <= 0 || totalBytes <= 0) {
            return false;
        }

        // Multiplying in long before dividing keeps integer precision. For example, 3,000 of 4,000
        // bytes gives 300,000 / 4,000 = 75.
        int progress = (int) (100 * curBytes / totalBytes);

        // The scaled value is both the one compared against the threshold and the one shown in the
        // prompt.
        progress = DownloadBytesHelper.scaleProgress(downloadInfo.getId(), progress);
        // Strictly greater: with the default threshold of 50, a progress of 50 does not prompt but
        // 51 does.
        boolean canShow = progress > getThreshold(adInfo.getSourceType());
        if (canShow) {
            sActiveCallback = new ConfirmCallback() {
                @Override
                public void onCancel() {
                    sActiveCallback = null;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{60488, 56, 41, 61, 59, 45, 23, 39, 56, 60, 33, 37, 33, 59, 45, 23, 60, 49, 56, 45}),  decrypt_string.decrypt(new int[]{20855, 19, 24, 0, 25, 27, 24, 22, 19, 40, 7, 18, 5, 20, 18, 25, 3}));
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{30385, 193, 208, 196, 194, 212, 238, 222, 193, 197, 216, 220, 216, 194, 212, 238, 208, 210, 197, 216, 222, 223}),  decrypt_string.decrypt(new int[]{44559, 108, 96, 97, 105, 102, 125, 98}));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{26055, 183, 166, 178, 180, 162, 152, 168, 183, 179, 174, 170, 174, 180, 162}), jsonObject, adInfo);
                }

                @Override
                public void onContinue() {
                    sActiveCallback = null;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{55202, 210, 195, 215, 209, 199, 253, 205, 210, 214, 203, 207, 203, 209, 199, 253, 214, 219, 210, 199}),  decrypt_string.decrypt(new int[]{1616, 52, 63, 39, 62, 60, 63, 49, 52, 15, 32, 53, 34, 51, 53, 62, 36}));
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{1176, 232, 249, 237, 235, 253, 199, 247, 232, 236, 241, 245, 241, 235, 253, 199, 249, 251, 236, 241, 247, 246}),  decrypt_string.decrypt(new int[]{48856, 187, 185, 182, 187, 189, 180}));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{44623, 63, 46, 58, 60, 42, 16, 32, 63, 59, 38, 34, 38, 60, 42}), jsonObject, adInfo);
                    listener.proceed(adInfo);
                }
            };
            String tip = decrypt_string.decrypt(new int[]{60537, 110987, 107122, 90884, 92, 10, 92, 92, 70517, 114442, 110719, 107122, 90884, 112629, 101993, 70517, 100950, 112735, 103070, 103060, 107122, 90884, 70502});
            // String.format receives progress as its only argument.
            TTDelegateActivity.launchWarningPrompt(adInfo, String.format(tip, progress),  decrypt_string.decrypt(new int[]{22595, 75428, 75438}),  decrypt_string.decrypt(new int[]{4722, 95472, 82478}));
            // Marked before returning true, so a later pass through the chain skips this handler
            // at the verified check and the other handlers get asked.
            adInfo.setVerified(true);
            return true;
        }

        return false;
    }

    public static ConfirmCallback getActiveCallback() {
        return sActiveCallback;
    }

    private int getThreshold(int sourceType) {
        // Per-source integer setting; the default is 50.
        return DownloadSettings.getSettingsById(sourceType).getIntOr(decrypt_string.decrypt(new int[]{19910, 182, 167, 179, 181, 163, 153, 169, 182, 178, 175, 171, 175, 181, 163, 153, 162, 169, 177, 168, 170, 169, 167, 162, 153, 182, 163, 180, 165, 163, 168, 178}), 50);
    }

    private boolean isDownloadEnabled(AdConfig config) {
        // Enabled only when the config integer is exactly 1 (default 0, which means off) and the
        // ad's own config also reports isEnabled.
        return DownloadConfigUtils.getConfigInt(config).getIntOr(decrypt_string.decrypt(new int[]{62863, 255, 238, 250, 252, 234, 208, 224, 255, 251, 230, 226, 230, 252, 234, 208, 235, 224, 248, 225, 227, 224, 238, 235, 208, 255, 234, 253, 236, 234, 225, 251, 208, 252, 248, 230, 251, 236, 231}), 0) == 1 && config.isEnabled();
    }

}
