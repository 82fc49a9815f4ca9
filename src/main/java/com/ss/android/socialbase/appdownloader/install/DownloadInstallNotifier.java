/*
 * Decides after a finished download whether to start a package install, then reports the outcome
 * on the main executor. onDownloadCompleted only forwards to handleDownloadFinished, which
 * computes an install result on the calling thread and captures it, the download info and the app
 * context in a Runnable. That Runnable reads package info from the downloaded file and sends one
 * event to the global install callback hub and one to the per-download notification listener, each
 * only when it is present.
 */
package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.depend.InstallEventListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.File;

public class DownloadInstallNotifier {
   public static void onDownloadCompleted(DownloadInfo downloadInfo) {
      handleDownloadFinished(downloadInfo);
   }

   /**
    * An install is attempted whenever the MIME check below passes; otherwise it is attempted only
    * when the per-download setting read here equals 1, and its default of 0 means no install.
    */
   private static void handleDownloadFinished(final DownloadInfo info) {
      final Context context = DownloaderManager.getAppContext();
      boolean isProgressFinish;
      // && binds before ||, so the setting is consulted when the download was auto-resumed without
      // a network-resume notification, is enabled by JSON, has an empty MIME type, or has any MIME
      // type other than the constant.
      if (info.isAutoResumed() && !info.isShowNotificationForNetworkResumed() || ApkInstallHelper.isEnabledByJson(info.getExtra()) || TextUtils.isEmpty(info.getMimeType()) || !info.getMimeType().equals(decrypt_string.decrypt(new int[]{53482, 139, 154, 154, 134, 131, 137, 139, 158, 131, 133, 132, 197, 156, 132, 142, 196, 139, 132, 142, 152, 133, 131, 142, 196, 154, 139, 137, 129, 139, 141, 143, 199, 139, 152, 137, 130, 131, 156, 143}))) {
         DownloadSettings downloadSettings = DownloadSettings.getSettingsById(info.getId());
         isProgressFinish = true;
         if (downloadSettings.getIntOr(decrypt_string.decrypt(new int[]{40839, 230, 242, 243, 232, 216, 238, 233, 244, 243, 230, 235, 235, 216, 240, 239, 226, 233, 216, 245, 226, 244, 242, 234, 226}), 0) != 1) {
            isProgressFinish = false;
         }
      } else {
         isProgressFinish = true;
      }

      // 2 marks the skipped-install case; below, only a result of 1 changes which package name is
      // reported.
      final int installResult;
      if (isProgressFinish) {
         installResult = ApkInstallHelper.installPackage(context, info.getId(), false);
      } else {
         installResult = 2;
      }

      // Reporting is posted to the main executor, so the listeners run there and not on the thread
      // that finished the download.
      DownloaderManager.getMainExecutor().execute(new Runnable() {
         @Override
         public void run() {
            InstallEventListener callbackHub = DownloadController2.getInstance().getCallbackHub();
            DownloadNotificationListener notificationListener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());

            // With neither receiver registered, the file is never opened or parsed.
            if (callbackHub != null || notificationListener != null) {
               File downloadedFile = new File(info.getSavePath(), info.getName());

               if (downloadedFile.exists()) {
                  try {
                     PackageInfo packageInfo = ApkInstallHelper.getPackageInfoOf(info, downloadedFile);

                     if (packageInfo != null) {
                        // Example: with installResult 2 and a stored package name "a.b", "a.b" is
                        // sent; with installResult 1, the name parsed from the file is always
                        // used.
                        String notificationText = installResult != 1 && !TextUtils.isEmpty(info.getPackageName()) ?
                                info.getPackageName() : packageInfo.packageName;

                        if (callbackHub != null) {
                           callbackHub.onEvent(info.getId(), 1, notificationText, -3, info.getDownloadTime());
                        }

                        if (notificationListener != null) {
                           notificationListener.onNotificationEvent(1, info, notificationText,
                                   decrypt_string.decrypt(new int[]{17548}));
                        }
                     }
                  } catch (Exception e) {
                     // A failure while reading the archive is only logged, and then no event is
                     // sent.
                     e.printStackTrace();
                  }
               }
            }
         }
      });
   }
}
