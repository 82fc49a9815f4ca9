/*
 * Books and receives platform jobs that retry downloads. scheduleRetry schedules a job whose id is
 * the download id, with a network requirement and a delay. When the job fires, onStartJob passes
 * that id to DownloadRetryManager.retryTask. onCreate installs the service as DownloaderManager's
 * app context, so retries work even when the job system alone starts the process.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

public class RetryJobSchedulerService extends JobService {
    @Override
    public void onCreate() {
        super.onCreate();
        DownloaderManager.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The platform default is kept unless DownloaderManager.isLogEnabled() is true. In that
        // case the method returns 2, the platform's START_NOT_STICKY.
        int onStartCommand = super.onStartCommand(intent, flags, startId);
        if (DownloaderManager.isLogEnabled()) {
            return 2;
        } else {
            return onStartCommand;
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (jobParameters != null) {
            int jobId = jobParameters.getJobId();
            DownloadLogger.debug(decrypt_string.decrypt(new int[]{8938, 184, 143, 158, 152, 147, 185, 137, 130, 143, 142, 159, 134, 143, 152, 185, 143, 152, 156, 131, 137, 143}), decrypt_string.decrypt(new int[]{22707, 220, 221, 224, 199, 210, 193, 199, 249, 220, 209, 159, 147, 218, 215, 147, 142, 147}) + jobId);
            DownloadRetryManager.getInstance().retryTask(jobId);
        }
        // Returning false tells JobScheduler the work is already finished, so jobFinished is never
        // called. This holds even when the parameters are null.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // A job stopped early is not rescheduled.
        return false;
    }

    static void scheduleRetry(DownloadInfo downloadInfo, long delayMs, boolean requireUnmetered, int retryMode) {
        // A null info, a delay of zero or less, or a missing app context makes the call do
        // nothing.
        if (downloadInfo != null && delayMs > 0) {
            Context appContext = DownloaderManager.getAppContext();
            if (appContext == null) {
                return;
            }
            // The listener gets (2, 3) before scheduling and (3, 3) only after a successful
            // schedule. A failed schedule leaves only the first report.
            if (downloadInfo.isPauseReserveOnWifi()) {
                ReserveWifiStatusListener reserveWifiStatusListener = Downloader.getInstance(DownloaderManager.getAppContext()).getReserveWifiStatusListener();
                if (reserveWifiStatusListener != null) {
                    reserveWifiStatusListener.onStatusChanged(downloadInfo, 2, 3);
                }
            }
            try {
                JobScheduler jobScheduler = (JobScheduler) appContext.getSystemService(decrypt_string.decrypt(new int[]{29435, 145, 148, 153, 136, 152, 147, 158, 159, 142, 151, 158, 137}));
                if (jobScheduler == null) {
                    return;
                }
                try {
                    // Cancelling the same id first makes this job replace any earlier retry for
                    // the download. A failing cancel is ignored.
                    jobScheduler.cancel(downloadInfo.getId());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                long deadline = 0;
                long latency = 1000;
                // By default the job waits 1000 ms and has no deadline. With retryMode nonzero and
                // either any network allowed or retryMode 2, the job waits delayMs and must run by
                // delayMs + 60000; a 5000 ms delay gives 5000 and 65000. retryMode 1 with an
                // unmetered network required keeps 1000 ms and waits only for the network.
                if (retryMode != 0 && (!requireUnmetered || retryMode == 2)) {
                    latency = delayMs;
                    deadline = delayMs + 60000;
                }
                // Network type 1 is any network, 2 is unmetered only
                JobInfo.Builder builder = new JobInfo.Builder(downloadInfo.getId(), new ComponentName(appContext.getPackageName(), RetryJobSchedulerService.class.getName())).setMinimumLatency(latency).setRequiredNetworkType(!requireUnmetered ? 1 : 2).setRequiresCharging(false).setRequiresDeviceIdle(false);
                if (deadline > 0) {
                    builder.setOverrideDeadline(deadline);
                }
                // JobScheduler returns 1 on success and 0 on failure. Only a failure reaches the
                // error log below, together with the code.
                int result = jobScheduler.schedule(builder.build());
                if (result > 0 && downloadInfo.isPauseReserveOnWifi()) {
                    ReserveWifiStatusListener reserveWifiStatusListener2 = Downloader.getInstance(DownloaderManager.getAppContext()).getReserveWifiStatusListener();
                    if (reserveWifiStatusListener2 != null) {
                        reserveWifiStatusListener2.onStatusChanged(downloadInfo, 3, 3);
                    }
                }
                if (result > 0) {
                    return;
                }
                DownloadLogger.error(decrypt_string.decrypt(new int[]{62209, 83, 100, 117, 115, 120, 82, 98, 105, 100, 101, 116, 109, 100, 115, 82, 100, 115, 119, 104, 98, 100}), decrypt_string.decrypt(new int[]{11402, 249, 233, 226, 239, 238, 255, 230, 239, 170, 239, 248, 248, 170, 239, 248, 248, 201, 229, 238, 239, 170, 183, 170}) + result);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
