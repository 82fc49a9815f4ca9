/*
 * Gives the host app a turn when a finished download qualifies for APK handling. needHandle asks
 * ApkHandleUtils whether handling is enabled, using the download's per-id settings and MIME type.
 * handle builds a target file in the same directory from the file's base name plus a fixed suffix.
 * It passes the package name, original path, target file and ad extras to the configured
 * listener's onApkReady, then rewrites the record's MIME type, name and MD5. handle does not move
 * the file itself.
 */
package com.ss.android.downloadlib.event;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadCompleteListener;
import com.ss.android.download.api.util.ApkHandleUtils;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.File;

public class ApkFileHandler implements IDownloadCompleteHandler {
    @Override
    public void handle(DownloadInfo downloadInfo) throws BaseException {
        DownloadCompleteListener iDownloadCompleteListener = AdGlobals.getAppConfig();
        // Both a record and a configured listener are needed. Without either, the record is left
        // exactly as it was.
        if (downloadInfo != null && iDownloadCompleteListener != null) {
            String packageName = downloadInfo.getPackageName();
            String filePath = downloadInfo.getTargetFilePath();
            File targetFile = buildTargetFile(packageName, filePath);
            AdDownloadInfo adDownloadInfo = DownloadModelManager.getInstance()
                    .getAdInfoByDownloadInfo(downloadInfo);
            // The ad extras go to the listener as JSON, or as null when no ad record matches this
            // download.
            iDownloadCompleteListener.onApkReady(packageName, filePath, targetFile,
                    adDownloadInfo != null ? JsonUtils2.toJson(adDownloadInfo.getExtras()) : null);
            downloadInfo.setMimeType(decrypt_string.decrypt(new int[]{23833, 120, 105, 105, 117, 112, 122, 120, 109,
                    112, 118, 119, 54, 111, 119, 125, 55, 120, 119, 125, 107, 118, 112, 125, 55, 105, 120, 122, 114,
                    120, 126, 124, 52, 120, 107, 122, 113, 112, 111, 124}));
            // The record's name changes to the target name even though this method only reported
            // the new path to the listener and did not rename anything.
            downloadInfo.setName(targetFile.getName());
            // The digest is cleared after the name and type change, so the record no longer
            // carries the MD5 of the file as it was downloaded.
            downloadInfo.setMd5(null);
        }
    }

    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            String mimeType = downloadInfo.getMimeType();
            // A null record is never handled.
            return ApkHandleUtils.isHandleEnabled(DownloadSettings.obtain(downloadInfo.getId()), mimeType);
        }
        return false;
    }

    /**
     * Example: "/dir/game.bin" keeps "game" and gains the suffix, in "/dir". "/dir/file" has no
     * dot (-1) and "/dir/.cfg" has its dot at 0, so both fall back to the package name. If the
     * path has no parent, File(null, name) resolves the name on its own.
     */
    private File buildTargetFile(String packageName, String filePath) {
        File targetFile = new File(filePath);
        String fileName = targetFile.getName();
        // 获取文件点之前的名字，如果没有点则使用包名。
        int endIndex = fileName.lastIndexOf('.');
        if (endIndex > 0) {
            fileName = fileName.substring(0, endIndex);
        } else {
            fileName = packageName;
        }
        fileName = fileName + decrypt_string.decrypt(new int[]{26003, 189, 242, 227, 248});
        targetFile = new File(targetFile.getParent(), fileName);
        return targetFile;
    }
}
