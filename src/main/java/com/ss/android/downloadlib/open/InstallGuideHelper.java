/*
 * Shows an install guide for a finished download and, if the app is in the background, waits for
 * it to return and checks whether a permission was granted. It reads the foreground state the same
 * way as the download-finish path and notifies the callback at once. It registers a one-shot
 * foreground listener only when the app is not yet in the foreground.
 */
package com.ss.android.downloadlib.open;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

public class InstallGuideHelper {
    public static void showInstallGuide(final AdDownloadInfo adDownloadInfo, final InstallGuideCallback installGuideCallback) {
        boolean wasForeground = ForegroundMonitor.getInstance().isForeground();
        // On Android Q and later, a background reading is refreshed and read again; a flip to the
        // foreground marks the download as a retry.
        if (!wasForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            JsonUtils2.refreshState();
        }
        boolean isForegroundNow = ForegroundMonitor.getInstance().isForeground();
        if (!wasForeground && isForegroundNow && adDownloadInfo != null) {
            adDownloadInfo.setRetry(true);
        }
        // onShown runs every time, whatever the foreground state.
        installGuideCallback.onShown();
        DownloadLogger.log(decrypt_string.decrypt(new int[]{41266, 115, 66, 66, 123, 92, 65, 70, 83, 94, 94, 125, 66, 70, 91, 95, 91, 65, 87, 122, 87, 94, 66, 87, 64}), decrypt_string.decrypt(new int[]{12556, 77, 124, 124, 69, 98, 127, 120, 109, 96, 96, 67, 124, 120, 101, 97, 101, 127, 105, 68, 105, 96, 124, 105, 126, 33, 33, 50, 101, 127, 77, 124, 124, 74, 99, 126, 105, 107, 126, 99, 121, 98, 104, 95, 105, 111, 99, 98, 104, 54, 54, 54}) + isForegroundNow);
        if (isForegroundNow) {
            return;
        }
        ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onBackground() {
            }

            @Override
            public void onForeground() {
                DownloadLogger.log(decrypt_string.decrypt(new int[]{38517, 52, 5, 5, 60, 27, 6, 1, 20, 25, 25, 58, 5, 1, 28, 24, 28, 6, 16, 61, 16, 25, 5, 16, 7}), decrypt_string.decrypt(new int[]{64835, 2, 51, 51, 10, 45, 48, 55, 34, 47, 47, 12, 51, 55, 42, 46, 42, 48, 38, 11, 38, 47, 51, 38, 49, 110, 110, 125, 44, 45, 2, 51, 51, 5, 44, 49, 38, 36, 49, 44, 54, 45, 39}));
                // Removing the listener first limits this check to the first return to the
                // foreground.
                ForegroundMonitor.getInstance().removeListener(this);
                // A missing permission marks the download deleted, sends a label event and calls
                // onShown a second time.
                if (!JsonUtils2.isPermissionGranted(adDownloadInfo)) {
                    adDownloadInfo.setDeleted(true);
                    DownloadEventReporter.getInstance().sendLabelEventForUnit(decrypt_string.decrypt(new int[]{3539, 186, 189, 160, 167, 178, 191, 191, 140, 183, 182, 191, 178, 170, 140, 186, 189, 165, 188, 184, 182}), adDownloadInfo);
                    installGuideCallback.onShown();
                }
            }
        });
    }
}
