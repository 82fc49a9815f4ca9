/*
 * Finds and downloads audio files for the player. getCachedPath asks FileUtils2 for a verified
 * local file for an id and returns its absolute path, or null. download builds a forced download
 * request into the config directory, hands it to the PageCache singleton and reports the outcome
 * through DownloadCallback. A failure's error code goes to onProgress, and on completion the path
 * that getCachedPath finds for the same URL goes to onFailure. The audio URL itself serves as the
 * cache id in both places.
 */
package com.qq.e.comm.plugin.audio;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.DownloadListener3;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.p0.cache.BaseRequest;
import com.qq.e.comm.plugin.p0.cache.PageCache;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.File;

class AudioCache {
    private static final String TAG = "a";

    /**
     * Returns null when FileUtils2 has no verified file for the id; loadSource treats an empty or
     * null result as a cache miss and downloads instead.
     */
    static String getCachedPath(String cacheId) {
        File f = FileUtils2.getVerifiedFile(cacheId);
        if (f != null) {
            return f.getAbsolutePath();
        }
        return null;
    }

    static void download(AdInfo2 adInfo, final String audioUrl, final DownloadCallback downloadCallback) {
        // An empty or null URL is only logged, and the callback is never invoked.
        if (TextUtils.isEmpty(audioUrl)) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{18521, 122794, 118984, 67154, 116516, 69992, 116092, 112469, 60, 52, 41, 45, 32, 121, 56, 44, 61, 48, 54, 121, 44, 43, 53}));
            return;
        }
        BaseRequest request = new BaseRequest.DownloadRequestBuilder()
                .setUrl(audioUrl)
                .setFileName(FileUtils2.resolveName(audioUrl))
                .setDirectory(FileUtils2.getConfigDir())
                .setForceDownload(true)
                .setType(decrypt_string.decrypt(new int[]{5595, 154, 174, 191, 178, 180}))
                .setReportParams(ReportParams.fromAd(adInfo))
                .build();
        PageCache.getInstance().load(request, new DownloadListener3() {
            @Override
            public void onFailed(AdError2 adError2) {
                Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{30790, 126901, 123095, 79437, 128827, 74103, 128355, 106, 102, 37, 41, 34, 35, 124, 102}) + adError2.getCode() + decrypt_string.decrypt(new int[]{53019, 55, 59, 118, 104, 124, 33, 59}) + adError2.getMessage(), adError2);
                // On failure the error code is passed to onProgress along with the original URL,
                // and no other callback fires.
                downloadCallback.onProgress(audioUrl, adError2.getCode());
            }

            @Override
            public void onCompleted(File file, long length) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{29226, 69, 68, 105, 69, 71, 90, 70, 79, 94, 79, 78}));
                // The downloaded file is not passed on directly. The path is looked up again
                // through getCachedPath, which yields null if no verified file is found, and that
                // value goes to onFailure.
                downloadCallback.onFailure(AudioCache.getCachedPath(audioUrl));
            }
        });
    }

    interface DownloadCallback {
        void onProgress(String audioUrl, int progress);

        void onFailure(String cachedPath);
    }
}
