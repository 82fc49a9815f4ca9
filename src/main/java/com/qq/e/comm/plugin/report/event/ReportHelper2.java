/*
 * Builds action reports and hands them to ReportManager, and separately loads a script text and
 * caches it for getCachedScript. Every report method except reportLoadState starts from
 * buildReport, which puts the parameters into an ActionReportBuilder with the source and a success
 * marker; each method then adds elapsed time, an error code or JSON fields. loadScript is gated by
 * a config flag and a URL from the settings store. It reads the script from a file named by a hash
 * of the URL in the image cache directory, downloading the file first when it is absent. The text
 * lives in one static volatile field that the download callback may set later.
 */
package com.qq.e.comm.plugin.report.event;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.DownloadListener3;
import com.qq.e.comm.plugin.p0.cache.BaseRequest;
import com.qq.e.comm.plugin.p0.cache.PageCache;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.File;

import org.json.JSONObject;

public class ReportHelper2 {

    /**
     * Null until loadScript succeeds. It is written either by loadScript directly or by its
     * download callback, and read by getCachedScript without locking.
     */
    private static volatile String cachedScript;

    private static ActionReportBuilder buildReport(
            ReportParams params,
            boolean success,
            int source) {
        ActionReportBuilder builder = new ActionReportBuilder(params);
        builder.setSource(source);
        // Success is recorded through setRetryCount as 1, failure as 2.
        builder.setRetryCount(success ? 1 : 2);
        return builder;
    }

    public static String getCachedScript() {
        return cachedScript;
    }

    public static void reportElapsed(
            int eventId,
            boolean success,
            int source,
            ReportParams params,
            long startTime) {
        ActionReportBuilder builder = buildReport(params, success, source);
        ReportParams2 extras = null;
        // A non-positive start time means none was taken, so no elapsed value and no extras are
        // sent. For example, a startTime of 1000 and a current time of 1250 give 250, which goes
        // both to the builder and to the extras.
        if (startTime > 0L) {
            long elapsed = System.currentTimeMillis() - startTime;
            builder.setElapsed(elapsed);
            extras = new ReportParams2()
                    .put(decrypt_string.decrypt(new int[]{51686, 130, 147}), elapsed);
        }
        ReportManager.report(eventId, builder, source, extras);
    }

    public static void reportCount(
            int eventId,
            boolean success,
            int source,
            ReportParams params,
            long startTime,
            int errorCode) {
        ActionReportBuilder builder = buildReport(params, success, source);
        builder.setErrorCode(errorCode);
        if (startTime > 0L) {
            long elapsed = System.currentTimeMillis() - startTime;
            builder.setElapsed(elapsed);
        }
        // The error code goes into the parameters and also as its own argument to ReportManager.
        ReportManager.report(eventId, builder, source, errorCode, null);
    }

    public static void reportExtras(
            int eventId,
            boolean success,
            int source,
            ReportParams params,
            JSONObject extras) {
        ActionReportBuilder builder = buildReport(params, success, source);
        // JSON fields are merged after the source and success marker, so a JSON key matching
        // either of them is written last.
        builder.mergeJson(extras);
        ReportManager.report(eventId, builder, source);
    }

    public static void reportLoadState(
            AdType adType,
            ReportParams params) {
        int networkType = 0;
        // The primary check comes first, so a type that is both primary and secondary gets 2; a
        // type that is neither sends nothing.
        if (adType.isPrimaryType()) {
            networkType = 2;
        } else if (adType.isSecondaryType()) {
            networkType = 1;
        }

        if (networkType != 0) {
            ActionReportBuilder param = new ActionReportBuilder(params);
            param.setNetworkType(networkType);
            ReportManager.reportDirect(4003053, param, networkType);
        }
    }

    public static void loadScript(AdInfo2 adInfo) {
        // Once the script is cached, later calls do nothing; until then, each call repeats the
        // checks below.
        if (!TextUtils.isEmpty(cachedScript)) {
            return;
        }

        String pageUrl = adInfo.getPlacementId();
        ResponseWrapper response = adInfo.getResponse();
        int flag = ConfigCache.getInt2(
                decrypt_string.decrypt(new int[] { 16619, 135, 155, 136, 130, 129, 142 }),
                pageUrl,
                0,
                response);
        // A config value of 0, which is also the default passed in, turns loading off for this
        // placement.
        if (flag == 0) {
            return;
        }

        SettingsStore store = PluginManager.getInstance().getStore();
        // The URL is looked up per placement with a built-in default, so the empty check below
        // only stops the load when the store returns an empty value.
        String url = store.getString(
                decrypt_string.decrypt(new int[] { 21414, 202, 214, 197, 207, 204, 211 }),
                adInfo.getPlacementId(),
                decrypt_string.decrypt(new int[] {
                        51254, 94, 66, 66, 70, 69, 12, 25, 25, 95, 24, 81, 66, 95, 91, 81, 24, 85, 88, 25, 87, 91,
                        69, 27, 65, 83, 84, 25, 70, 87, 81, 83, 27, 70, 83, 68, 80, 89, 68, 91, 87, 88, 85, 83, 25,
                        70, 87, 81, 83, 27, 70, 83, 68, 80, 89, 68, 91, 87, 88, 85, 83, 24, 91, 95, 88, 24, 92, 69,
                        9, 64, 11, 7
                }));
        if (TextUtils.isEmpty(url)) {
            return;
        }

        File imageCacheDir = FileUtils2.getImageCacheDir();
        // The file name is derived from the URL, so the same URL maps to the same cache file on
        // every call.
        String fileName = FileUtils2.resolveHash(url);
        File cachedFile = new File(imageCacheDir, fileName);
        // A file left by an earlier download is read synchronously, and no request is made.
        if (cachedFile.exists()) {
            Logger2.debugArgs(decrypt_string.decrypt(
                    new int[] { 11281, 99, 116, 112, 117, 49, 87, 99, 126, 124, 49, 82, 112, 114, 121, 116 }),
                    new Object[0]);
            cachedScript = FileUtils2.readText(cachedFile);
        } else {
            // The request turns off the notification and resuming, and saves into the image cache
            // directory under the hashed name, so the exists check above finds the file next time.
            BaseRequest request = new BaseRequest.DownloadRequestBuilder()
                    .setUrl(url)
                    .setDirectory(imageCacheDir)
                    .setFileName(fileName)
                    .setShowNotification(false)
                    .setResumable(false)
                    .build();

            // The result arrives through the listener, so cachedScript may still be null when
            // loadScript returns.
            PageCache.getInstance().load(request, new DownloadListener3() {
                // A failed download leaves cachedScript unset, so a later loadScript call tries
                // again.
                @Override
                public void onFailed(AdError2 error) {
                    // Failures are ignored
                }

                @Override
                public void onCompleted(File file, long size) {
                    // The file is read only if it is present when the download completes.
                    if (file.exists()) {
                        cachedScript = FileUtils2.readText(file);
                    }
                }
            });
        }
    }
}
