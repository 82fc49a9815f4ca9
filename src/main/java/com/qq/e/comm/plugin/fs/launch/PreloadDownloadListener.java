/*
 * Passes PageCache download events for one cache key back to FileCacheManager. Each event is
 * logged and then re-posted through HandlerUtil as a small Runnable, which looks up the key's
 * callback set when it runs. Error, success and cancel disarm the fallback timer directly.
 * Progress disarms it inside ProgressRunnable. On success the listener also reports the download
 * duration, the file size in KB and the URL.
 */
package com.qq.e.comm.plugin.fs.launch;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.DownloadListener2;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

class PreloadDownloadListener implements DownloadListener2 {
    final String cacheKey;
    final AdInfo2 adInfo;
    final FileCacheManager manager;
    final String url;
    /**
     * Set by onFileSize and read by onSuccess. It stays 0 if the size event never arrives.
     */
    private int fileSizeKb;

    PreloadDownloadListener(FileCacheManager manager, String cacheKey, String url, AdInfo2 adInfo) {
        this.manager = manager;
        this.cacheKey = cacheKey;
        this.url = url;
        this.adInfo = adInfo;
    }

    @Override
    public void onPrepared() {
        // The preparation event is treated as the start of the download.
        onStart();
    }

    public void onStart() {
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{57013, 243, 230, 227, 220, 209, 208, 218, 241, 218, 194, 219, 217, 218, 212, 209, 208, 199}), decrypt_string.decrypt(new int[]{52669, 210, 211, 238, 201, 220, 207, 201, 216, 217}));
        HandlerUtil.post(new StartRunnable(this));
    }

    @Override
    public void onProgress(final long downloaded, final long total, final int percent) {
        String str = decrypt_string.decrypt(new int[]{56657, 53, 62, 38, 63, 61, 62, 48, 53, 56, 63, 54, 113, 39, 56, 53, 52, 62, 125, 113, 1, 35, 62, 54, 35, 52, 34, 34, 107, 113})
                + percent + decrypt_string.decrypt(new int[]{32450, 231});
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{43203, 133, 144, 149, 170, 167, 166, 172, 135, 172, 180, 173, 175, 172, 162, 167, 166, 177}), str);
        // Values are copied into the runnable, so each posted update keeps its own numbers.
        HandlerUtil.post(new ProgressRunnable(this, percent, downloaded, total));
    }

    @Override
    public void onStarted(long fileSize, boolean interrupt) {
        onFileSize(fileSize, interrupt);
    }

    public void onFileSize(long fileSize, boolean interrupt) {
        // A right shift by 10 divides by 1024 and drops the remainder, so 5,000,000 bytes gives
        // 4882 KB.
        this.fileSizeKb = (int) (fileSize >> 10);
        String str = decrypt_string.decrypt(new int[]{65260, 131, 130, 175, 131, 130, 130, 137, 143, 152, 137, 136, 204, 133, 159, 190, 141, 130, 139, 137, 191, 153, 156, 156, 131, 158, 152, 214, 204})
                + interrupt + decrypt_string.decrypt(new int[]{24984, 180, 184, 236, 247, 236, 249, 244, 162, 184}) + fileSize;
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{43262, 184, 173, 168, 151, 154, 155, 145, 186, 145, 137, 144, 146, 145, 159, 154, 155, 140}), str);
    }

    @Override
    public void onError(AdError2 aDError) {
        GDTLogger.w(decrypt_string.decrypt(new int[]{49223, 84353, 88278, 101964, 85818, 104822, 85346, 107, 103, 36, 40, 35, 34, 125, 103}) + aDError.getCode() + decrypt_string.decrypt(new int[]{44425, 165, 169, 228, 250, 238, 179, 169}) + aDError.getMessage(), null);
        // Callbacks get onError on the handler, but the set is not removed, so it stays registered
        // for the key.
        HandlerUtil.post(new ErrorRunnable(this, aDError));
        // The timer is cancelled at once rather than in the posted task, so it cannot fire while
        // the error is still queued.
        this.manager.cancelTimer(this.cacheKey);
    }

    @Override
    public void onFinished(File file, long duration) {
        onSuccess(file, duration);
    }

    public void onSuccess(File file, long duration) {
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{24287, 153, 140, 137, 182, 187, 186, 176, 155, 176, 168, 177, 179, 176, 190, 187, 186, 173}), decrypt_string.decrypt(new int[]{43978, 165, 164, 137, 165, 167, 186, 166, 175, 190, 175, 174}));
        // SuccessRunnable delivers onFileReady and then removes the key's callbacks. The timer is
        // cancelled right away so that it cannot also report success.
        HandlerUtil.post(new SuccessRunnable(this));
        this.manager.cancelTimer(this.cacheKey);
        ReportHelper.reportStatusWithType(duration, this.fileSizeKb, this.url, ReportParams.fromAdInfo(this.adInfo));
    }

    @Override
    public void onStopped(boolean z) {
        // The stop event is passed on as a status change that carries the same flag.
        onStatusChanged(z);
    }

    public void onStatusChanged(boolean z) {
        String str = decrypt_string.decrypt(new int[]{56137, 38, 39, 25, 40, 60, 58, 44, 45, 105}) + z;
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{25389, 107, 126, 123, 68, 73, 72, 66, 105, 66, 90, 67, 65, 66, 76, 73, 72, 95}), str);
        HandlerUtil.post(new StatusRunnable(this, z));
    }

    @Override
    public void onCancelled() {
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{57842, 180, 161, 164, 155, 150, 151, 157, 182, 157, 133, 156, 158, 157, 147, 150, 151, 128}), decrypt_string.decrypt(new int[]{6132, 155, 154, 183, 149, 154, 151, 145, 152}));
        HandlerUtil.post(new CancelRunnable(this));
        // Cancelling also disarms the fallback, so a cancelled download never produces the timer's
        // onSuccess.
        this.manager.cancelTimer(this.cacheKey);
    }
}
