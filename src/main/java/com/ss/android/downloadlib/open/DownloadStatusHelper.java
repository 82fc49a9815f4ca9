/*
 * Follows an ad download after it finishes, checking whether the user returns to the app and
 * whether the package gets installed. processDownloadFinish reports the foreground state to a
 * callback and starts a polling chain through scheduleRetry. If the app is in the background, it
 * waits once for the app to come back, may then report again and restarts polling. activeRetries
 * maps each download to its latest pending poll so that only that poll acts. Timings and switches
 * are read per download from DownloadConfigUtils, with fixed defaults.
 */
package com.ss.android.downloadlib.open;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadStatusHelper {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by download; a newer poll for the same download replaces the older one, which then
     * finds itself absent and stops.
     */
    private static final ConcurrentHashMap<AdDownloadInfo, Runnable> activeRetries = new ConcurrentHashMap<>();

    public static void processDownloadFinish(final AdDownloadInfo adDownloadInfo, final DownloadFinishCallback downloadFinishCallback) {
        boolean wasForeground = ForegroundMonitor.getInstance().isForeground();
        // On Android Q and later, a background reading is refreshed through
        // JsonUtils2.refreshState and then read again.
        if (!wasForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            JsonUtils2.refreshState();
        }
        boolean isForegroundNow = ForegroundMonitor.getInstance().isForeground();
        boolean returnedToForeground = false;
        // True only when the state flips from background to foreground across that refresh.
        if (!wasForeground && isForegroundNow) {
            returnedToForeground = true;
        }
        if (adDownloadInfo != null) {
            adDownloadInfo.setRetry(returnedToForeground);
        }
        // The callback runs before the null check, so it gets a result even when adDownloadInfo is
        // null and must itself be non-null.
        downloadFinishCallback.onResult(returnedToForeground);
        if (adDownloadInfo == null) {
            return;
        }
        // The value from getDelayTime (default 10) is used as the number of polls, not as a time.
        scheduleRetry(adDownloadInfo, getDelayTime(adDownloadInfo));
        if (isForegroundNow) {
            return;
        }
        // Start time for measuring how long the app stays in the background.
        final long currentTimeMillis = System.currentTimeMillis();
        ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onBackground() {
            }

            @Override
            public void onForeground() {
                // Removing itself first makes the listener act only on the first return to the
                // foreground.
                ForegroundMonitor.getInstance().removeListener(this);
                DownloadExecutors.getInstance().execute3(new Runnable() {
                    @Override
                    public void run() {
                        boolean isPackageInstalled = JsonUtils2.isPackageInstalled(adDownloadInfo.getPackageName());
                        long delayMillis = DownloadStatusHelper.getDelayMillis(adDownloadInfo);
                        // Goes on when the package is not installed, or when the return came
                        // within getDelayMillis. For example, with the package installed and the
                        // default 3000 ms, a return after 2000 ms goes on, but a return after
                        // 10000 ms does nothing more.
                        if (!isPackageInstalled || delayMillis >= System.currentTimeMillis() - currentTimeMillis) {
                            long popupIntervalMs = DownloadStatusHelper.getPopupIntervalMs(adDownloadInfo);
                            // Past the popup interval (default 300000 ms), only a label event is
                            // sent and the callback is not called again.
                            if (System.currentTimeMillis() - currentTimeMillis > popupIntervalMs) {
                                DownloadEventReporter.getInstance().sendLabelEventForUnit(decrypt_string.decrypt(new int[]{47762, 246, 247, 247, 226, 254, 251, 252, 249, 205, 246, 247, 254, 243, 235, 205, 230, 251, 255, 247, 253, 231, 230}), adDownloadInfo);
                                return;
                            }
                            adDownloadInfo.setRetry(true);
                            DownloadEventReporter.getInstance().sendLabelEventForUnit(decrypt_string.decrypt(new int[]{57209, 29, 28, 28, 9, 21, 16, 23, 18, 38, 29, 28, 21, 24, 0, 38, 16, 23, 15, 22, 18, 28}), adDownloadInfo);
                            downloadFinishCallback.onResult(true);
                            // Restarts polling, which replaces any poll still pending for this
                            // download.
                            DownloadStatusHelper.scheduleRetry(adDownloadInfo, DownloadStatusHelper.getDelayTime(adDownloadInfo));
                        }
                    }
                });
            }
        });
    }

    private static void scheduleRetry(final AdDownloadInfo adDownloadInfo, final int remainingRetries) {
        // Zero or fewer remaining polls ends the chain.
        if (remainingRetries <= 0) {
            return;
        }
        // Despite its name, this holds the gap between polls in milliseconds: the configured
        // value, default 1, times 1000.
        int retryCount = getRetryCount(adDownloadInfo) * 1000;
        Runnable retryRunnable = new Runnable() {
            @Override
            public void run() {
                // Both key and runnable must match, so a poll superseded by a later scheduleRetry
                // exits without acting.
                if (!activeRetries.remove(adDownloadInfo, this)) {
                    return;
                }
                if (JsonUtils2.isPackageInstalled(adDownloadInfo.getPackageName())) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Records 1 when the download was flagged as a retry and 2 otherwise.
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{3751, 195, 194, 194, 215, 203, 206, 201, 204, 248, 212, 200, 210, 213, 196, 194}), adDownloadInfo.isRetry() ? 1 : 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{3348, 112, 113, 113, 100, 120, 125, 122, 127, 75, 103, 97, 119, 119, 113, 103, 103, 75, 38}), jsonObject, adDownloadInfo);
                    return;
                }
                // Not installed yet, so poll again with one fewer remaining; with the defaults
                // that is up to 10 polls one second apart.
                DownloadStatusHelper.scheduleRetry(adDownloadInfo, remainingRetries - 1);
            }
        };
        activeRetries.put(adDownloadInfo, retryRunnable);
        DownloadExecutors.getInstance().executeDelayed(retryRunnable, retryCount);
    }

    private static long getPopupIntervalMs(AdDownloadInfo adDownloadInfo) {
        // Each config getter casts the download info to AdConfig, so the info passed in must be
        // one.
        return DownloadConfigUtils.getConfigInt((AdConfig) adDownloadInfo).getLong(decrypt_string.decrypt(new int[]{18489, 88, 73, 73, 102, 85, 80, 87, 82, 102, 90, 81, 92, 90, 82, 102, 77, 80, 84, 92, 86, 76, 77}), 300000L);
    }

    public static long getDelayMillis(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            // A null download skips the config lookup and uses the 3-second default directly.
            return 3000L;
        }
        return DownloadConfigUtils.getConfigInt((AdConfig) adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{31527, 70, 87, 87, 120, 75, 78, 73, 76, 120, 72, 87, 83, 120, 69, 70, 68, 76, 120, 83, 78, 74, 66, 120, 75, 78, 74, 78, 83}), 3) * 1000;
    }

    private static int getRetryCount(AdDownloadInfo adDownloadInfo) {
        return DownloadConfigUtils.getConfigInt((AdConfig) adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{33177, 248, 233, 233, 198, 245, 240, 247, 242, 198, 250, 241, 252, 250, 242, 198, 253, 252, 245, 248, 224}), 1);
    }

    private static int getDelayTime(AdDownloadInfo adDownloadInfo) {
        return DownloadConfigUtils.getConfigInt((AdConfig) adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{9373, 252, 237, 237, 194, 241, 244, 243, 246, 194, 254, 245, 248, 254, 246, 194, 254, 242, 232, 243, 233}), 10);
    }

    public static boolean isInstallGuideEnabled(AdDownloadInfo adDownloadInfo) {
        // Each of these switches is on only when its configured value is exactly 1; the default 0
        // leaves it off.
        return DownloadConfigUtils.getConfigInt((AdConfig) adDownloadInfo).getIntOr(decrypt_string.decrypt(new int[]{37345, 128, 145, 145, 190, 141, 136, 143, 138, 190, 142, 145, 149, 190, 146, 150, 136, 149, 130, 137}), 0) == 1;
    }

    public static boolean isResumeCheckEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadConfigUtils.getConfigInt((AdConfig) adDownloadInfo).getIntOr(decrypt_string.decrypt(new int[]{42550, 87, 70, 70, 105, 90, 95, 88, 93, 105, 89, 70, 66, 105, 95, 88, 69, 66, 87, 90, 90, 105, 69, 65, 95, 66, 85, 94}), 0) == 1;
    }

    public static boolean isAutoOpenEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadConfigUtils.getConfigInt((AdConfig) adDownloadInfo).getIntOr(decrypt_string.decrypt(new int[]{26645, 116, 101, 101, 74, 121, 124, 123, 126, 74, 122, 101, 97, 74, 124, 123, 99, 122, 126, 112, 74, 102, 98, 124, 97, 118, 125}), 0) == 1;
    }

    public static boolean isPermissionCheckEnabled(AdDownloadInfo adDownloadInfo) {
        return DownloadConfigUtils.getConfigInt((AdConfig) adDownloadInfo).getIntOr(decrypt_string.decrypt(new int[]{40648, 169, 184, 184, 151, 164, 161, 166, 163, 151, 167, 184, 188, 151, 172, 161, 169, 164, 167, 175, 151, 187, 191, 161, 188, 171, 160}), 0) == 1;
    }
}
