/*
 * Adds a logEvent implementation that writes one log line with the download's name, but only when
 * DownloadLogger reports logging as enabled.
 */
package com.ss.android.socialbase.downloader.depend;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class LoggingDownloadListener
        extends AbsDownloadListener
        implements IDownloadListener2
{
  private static final String TAG;

  static
  {
    TAG = "u";
  }

  @Override
  public void logEvent(DownloadInfo downloadInfo)
  {
    // Both checks gate the call, so a null DownloadInfo or disabled logging skips it without
    // touching getName.
    if ((DownloadLogger.isLogEnabled()) && (downloadInfo != null)) {
      DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{30794, 106, 37, 36, 29, 43, 35, 62, 35, 36, 45, 14, 37, 61, 36, 38, 37, 43, 46, 9, 37, 39, 58, 38, 47, 62, 47, 2, 43, 36, 46, 38, 47, 56, 106, 103, 103, 106})+ downloadInfo.getName());
    }
  }
}
