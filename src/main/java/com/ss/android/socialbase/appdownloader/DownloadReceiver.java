/*
 * Receives system broadcasts and forwards them to download handling. One action is logged and,
 * when auto-refresh of unsuccessful tasks is enabled, restarts DownloadHandlerService with that
 * same action two seconds later. Two other actions carry a package URI and are handled on the main
 * executor: the install listener is told the package name, then the successful downloads with the
 * given MIME type are scanned for the first one matching that package. For that download the
 * receiver notifies its listener, refreshes its notification and may queue an install. One second
 * later it handles a redirected save path for that download on the executor.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.InstallEventListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver
{
    public DownloadReceiver()
    {
        // The handler is bound to the main looper, so delayed runnables posted through it run on
        // the main thread whichever thread delivered the broadcast.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void onReceive(final Context context, Intent intent)
    {
        // A null context or intent, or an empty action, ends handling without any work.
        if (context != null)
        {
            if (intent != null)
            {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }

                if (action.equals(decrypt_string.decrypt(new int[]{35925,52,59,49,39,58,60,49,123,60,59,33,48,59,33,123,52,54,33,60,58,59,123,24,16,17,28,20,10,24,26,0,27,1,16,17})))
                {
                    if (DownloadLogger.isDebug()) {
                        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{40874,248,207,201,207,195,220,207,206,138,200,216,197,203,206,201,203,217,222,138,195,196,222,207,196,222,138,204,197,216,138,203,196,206,216,197,195,206,132,195,196,222,207,196,222,132,203,201,222,195,197,196,132,231,239,238,227,235,245,231,229,255,228,254,239,238}));
                    }
                    // The service intent carries only the action and no extras, so the service
                    // reads its id extra as 0.
                    startServiceDelayed(context, action);
                    return;
                }

                if ((action.equals(decrypt_string.decrypt(new int[]{49351,166,169,163,181,168,174,163,233,174,169,179,162,169,179,233,166,164,179,174,168,169,233,151,134,132,140,134,128,130,152,134,131,131,130,131}))) || (action.equals(decrypt_string.decrypt(new int[]{54987,170,165,175,185,164,162,175,229,162,165,191,174,165,191,229,170,168,191,162,164,165,229,155,138,136,128,138,140,142,148,153,142,155,135,138,136,142,143}))))
                {
                    // The heavy work is moved to the main executor, so onReceive returns before
                    // the listener and database work finish.
                    DownloaderManager.getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = intent.getData();
                            if (uri == null) {
                                return;
                            }
                            // For a package URI the scheme-specific part is the bare package name,
                            // which is then used for every match and event below.
                            String packageName = uri.getSchemeSpecificPart();
                            InstallEventListener eventListener = DownloadController2.getInstance().getCallbackHub();
                            if (eventListener != null) {
                                eventListener.handleAppInstalled(context, packageName);
                            }
                            // Only successful downloads with this MIME type are checked. The loop
                            // returns after the first download whose package matches, so each
                            // broadcast processes at most one download.
                            List<DownloadInfo> downloadInfoList = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{44868,37,52,52,40,45,39,37,48,45,43,42,107,50,42,32,106,37,42,32,54,43,45,32,106,52,37,39,47,37,35,33,105,37,54,39,44,45,50,33}));
                            if (downloadInfoList != null) {
                                Iterator<DownloadInfo> iterator = downloadInfoList.iterator();
                                while (iterator.hasNext()) {
                                    DownloadInfo downloadInfo = iterator.next();
                                    if (downloadInfo != null && ApkInstallHelper.isPackageInstalled(downloadInfo, packageName)) {
                                        DownloadNotificationListener notificationListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
                                        // The listener is told with event code 9 only when IoUtils
                                        // confirms that its notify target matches.
                                        if (notificationListener != null
                                                && IoUtils.isNotifyTargetMatched(notificationListener.getNotifyTarget())) {
                                            notificationListener.onNotificationEvent(9, downloadInfo, packageName, decrypt_string.decrypt(new int[]{13297}));
                                        }
                                        DownloadNotification notification = DownloadNotifier.getInstance().getNotification(downloadInfo.getId());
                                        if (notification != null) {
                                            notification.refreshNotification(null, false);
                                        }
                                        // The setting defaults to 0, so only an explicit 1 queues
                                        // the download in DownloadInstallQueue.
                                        boolean install = DownloadSettings.obtain(downloadInfo.getId()).optInt(decrypt_string.decrypt(new int[]{25365,124,123,102,97,116,121,121,74,100,96,112,96,112,74,112,123,116,119,121,112}), 0) == 1;
                                        if (install) {
                                            DownloadInstallQueue.getInstance().onDownloadInfo(downloadInfo, packageName);
                                        }
                                        // Save-path redirect handling is delayed 1000 ms through
                                        // the main handler, then passed to the executor so the
                                        // file work stays off the main thread. Any failure is
                                        // printed and ignored.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DownloaderManager.getMainExecutor().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            if (downloadInfo.isSavePathRedirected()) {
                                                                IoUtils.handleRedirectedSavePath(downloadInfo);
                                                            }
                                                        } catch (Throwable e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }, 1000L);
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                    });
                }
            }
        }
        return;
    }

    /**
     * Does nothing unless auto-refresh of unsuccessful tasks is enabled. Otherwise it schedules a
     * startService call 2000 ms later, and a Throwable from that call is printed with no retry.
     */
    private void startServiceDelayed(final Context context, final String action)
    {
        if (!DownloaderManager.isAutoRefreshUnSuccess()) {
            return;
        }
        DownloaderManager.scheduleDelayed(new Runnable()
        {
            public void run()
            {
                try
                {
                    Intent serviceIntent = new Intent(context, DownloadHandlerService.class);
                    serviceIntent.setAction(action);
                    context.startService(serviceIntent);
                    return;
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        }, 2000L, TimeUnit.MILLISECONDS);
    }

    private static final String TAG = DownloadReceiver.class.getSimpleName();
    /**
     * Created in the constructor and used only for the one-second delayed redirect handling.
     */
    private Handler handler;
}
