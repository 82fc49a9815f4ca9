/*
 * Handles intents raised from download notifications. onStartCommand passes each intent to
 * handleIntent and then calls stopSelf, so each start deals with a single intent and the system
 * does not restart the service afterwards. handleIntent reads the task id from the extras, looks
 * up the DownloadInfo and dispatches on the action string. Depending on the action it opens
 * DownloadTaskDeleteActivity, toggles the task through handleDownloadAction, hides the
 * notification, or restarts failed tasks in the background. handleDownloadAction picks restart,
 * resume, pause or the status -3 install path from the task status, then reports an event code to
 * whichever of the InstallEventListener and DownloadNotificationListener is non-null.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.appdownloader.depend.InstallEventListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskManager;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerService extends Service {

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not offered, so bindService callers get no interface and the service is
        // driven only through startService intents.
        return null;
    }

    public void onCreate()
    {
        super.onCreate();
        // Registers this service as the downloader's app context before any intent is handled,
        // because the status -3 branch and the restart runnable later read
        // DownloaderManager.getAppContext().
        DownloaderManager.setAppContext(this);
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The result of super is ignored, because the method always returns START_NOT_STICKY.
        super.onStartCommand(intent, flags, startId);
        if (DownloadLogger.isDebug()) {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{31708,179,178,143,168,189,174,168,159,179,177,177,189,178,184}));
        }
        handleIntent(intent);
        // stopSelf runs as soon as handleIntent returns, but runnables handed to the main executor
        // are not tied to the service and keep running. With START_NOT_STICKY an intent lost to a
        // process kill is not redelivered.
        stopSelf();
        return START_NOT_STICKY;
    }

    /**
     * Returns true only for the restart-failed action, once its runnable is queued. Every other
     * path returns false, even after successful handling, and onStartCommand ignores the value.
     */
    private boolean handleIntent(Intent intent)
    {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // A missing extra yields 0, and that id is used as is for the settings, notifier, listener
        // and DownloadInfo lookups below.
        int id = intent.getIntExtra(decrypt_string.decrypt(new int[]{15672,93,64,76,74,89,103,91,84,81,91,83,103,92,87,79,86,84,87,89,92,103,81,92,75}), 0);
        int appId = intent.getIntExtra(decrypt_string.decrypt(new int[]{43884,9,20,24,30,13,51,15,0,5,15,7,51,8,3,27,2,0,3,13,8,51,24,21,28,9}), 0);

        InstallEventListener installListener = DownloadController2.getInstance().getCallbackHub();
        // Both listeners are fetched before the action is known and are passed down unchanged.
        // Either may be null, and each callee checks for that before calling it.
        DownloadNotificationListener notificationListener = Downloader.getInstance(this).getDownloadNotificationEventListener(id);

        boolean shouldShowNotification = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{30107,254,227,239,233,250,196,253,233,244,246,196,245,244,239,242,253,242,248,250,239,242,244,245}), false);
        // Notification removal happens before the DownloadInfo lookup, so it takes effect even
        // when info turns out null and the method returns false.
        if (shouldShowNotification) {
            int hideEnabled = DownloadSettings.obtain(id).optInt(decrypt_string.decrypt(new int[]{8109,195,194,217,196,203,196,206,204,217,196,194,195,242,194,221,217,242,159}));
            if (hideEnabled == 1) {
                DownloadNotifier.getInstance().removeAndCancel(id);
            }
        }
        DownloadInfo info = Downloader.getInstance(this).getDownloadInfo(id);
        if (info == null) {
            return false;
        }

        // Actions are matched with equals against fixed strings in this order. An action that
        // matches none of them falls through to return false without side effects.
        if (action.equals(decrypt_string.decrypt(new int[]{60529,16,31,21,3,30,24,21,95,2,2,95,24,31,5,20,31,5,95,16,18,5,24,30,31,95,53,62,38,63,61,62,48,53,46,50,61,56,50,58,46,50,62,63,37,52,63,37}))) {
            promptDeleteTask(info, installListener, notificationListener);
        } else if (action.equals(decrypt_string.decrypt(new int[]{39794,19,28,22,0,29,27,22,92,1,1,92,27,28,6,23,28,6,92,19,17,6,27,29,28,92,54,61,37,60,62,61,51,54,45,61,34,55,60}))) {
            handleDownloadAction(this, info, installListener, notificationListener);
        } else if (action.equals(decrypt_string.decrypt(new int[]{33699,194,205,199,209,204,202,199,141,208,208,141,202,205,215,198,205,215,141,194,192,215,202,204,205,141,231,236,244,237,239,236,226,231,252,224,239,234,224,232,252,225,247,237}))) {
            // Tasks in status 0 are skipped for this action. Every other status goes through the
            // same toggle as the previous action, followed by the notification cleanup below.
            if (info.getStatus() == 0) {
                return false;
            }
            handleDownloadAction(this, info, installListener, notificationListener);
            // Status is read again after handleDownloadAction, so a change it made can already
            // show here. The notification is removed only when the task is in an over status, the
            // first setting is 0 (its default), and either the second setting is below 2 or the
            // status is not -1. For example, status -1 with the second setting at 2 keeps the
            // notification, while status -3 with the same settings removes it.
            if (info.isDownloadOverStatus()
                    && DownloadSettings.obtain(id).optInt(decrypt_string.decrypt(new int[]{63500,98,99,83,100,101,104,105,83,98,99,120,101,106,101,111,109,120,101,99,98}), 0) == 0
                    && (DownloadSettings.obtain(id).optInt(decrypt_string.decrypt(new int[]{56869,64,75,68,71,73,64,122,75,74,81,76,67,76,70,68,81,76,74,75,122,80,76})) < 2
                    || info.getStatus() != -1)) {
                DownloadNotifier.getInstance().hideDownloadNotification(id);
                DownloadNotifier.getInstance().removeAndCancel(id);
            }
        } else if (action.equals(decrypt_string.decrypt(new int[]{12425,232,231,237,251,230,224,237,167,250,250,167,224,231,253,236,231,253,167,232,234,253,224,230,231,167,205,198,222,199,197,198,200,205,214,205,204,197,204,221,204}))) {
            launchDeleteTask(info, installListener, notificationListener);
        } else if (action.equals(decrypt_string.decrypt(new int[]{61719,118,121,115,101,120,126,115,57,100,100,57,126,121,99,114,121,99,57,118,116,99,126,120,121,57,83,88,64,89,91,88,86,83,72,95,94,83,82}))) {
            DownloadNotifier.getInstance().hideDownloadNotification(id);
        } else if (action.equals(decrypt_string.decrypt(new int[]{34162,19,28,22,0,29,27,22,92,27,28,6,23,28,6,92,19,17,6,27,29,28,92,63,55,54,59,51,45,63,61,39,60,38,55,54}))) {
            // Restarting runs on the main executor, so the service can stop right away. The two
            // filter strings are passed to restartAllFailedDownloadTasks unchanged, and any
            // exception is printed and dropped.
            DownloaderManager.getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<String> taskFilters = new ArrayList<>();
                        taskFilters.add(decrypt_string.decrypt(new int[]{46465,224,241,241,237,232,226,224,245,232,238,239,174,247,239,229,175,224,239,229,243,238,232,229,175,241,224,226,234,224,230,228,172,224,243,226,233,232,247,228}));
                        taskFilters.add(decrypt_string.decrypt(new int[]{6863,162,166,162,170,144,187,182,191,170,144,191,163,168}));

                        Downloader.getInstance(DownloaderManager.getAppContext()).restartAllFailedDownloadTasks(taskFilters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Clears a pause-until-Wi-Fi reservation, but only when the device is on Wi-Fi at this moment
     * and the task actually holds such a reservation. It is called right after a user pause.
     */
    private static void stopReserveOnWifi(Context context, DownloadInfo downloadInfo)
    {
        if (IoUtils.isWifi(context.getApplicationContext())) {
            if (downloadInfo.isPauseReserveOnWifi()) {
                downloadInfo.stopPauseReserveOnWifi();
            }
        }
    }

    /**
     * Reports event code 3 with the package name parsed from the saved APK. When no app context is
     * set or parsing yields null, the default constant is sent instead. It returns without
     * scheduling anything when both listeners are null. File and package parsing run on the main
     * executor, so the caller does not wait on disk access.
     */
    private static void handleInstallCompleted(final Context context, final InstallEventListener aEventListener, final DownloadInfo downloadInfo)
    {
        if (downloadInfo == null) {
            return;
        }
        final DownloadNotificationListener notificationListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if ((aEventListener == null) && (notificationListener == null)) {
            return;
        }
        DownloaderManager.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                    // A missing file ends the runnable silently, and neither listener is told.
                    if (!file.exists()) return;
                    String checkPackageName = decrypt_string.decrypt(new int[]{37505});
                    try {
                         if (DownloaderManager.getAppContext() != null){
                             PackageInfo info = ApkInstallHelper.getPackageInfoOf(downloadInfo, file);
                             if (info != null) {
                                 checkPackageName = info.packageName;
                             }
                         }
                        if (aEventListener != null) {
                            // -3 is passed as the status argument here, while the other event
                            // calls in this file pass downloadInfo.getStatus().
                            aEventListener.handleDownloadEvent(downloadInfo.getId(), 3, checkPackageName, -3, downloadInfo.getDownloadTime());
                        }
                        if (notificationListener != null) {
                            notificationListener.onNotificationEvent(3, downloadInfo, checkPackageName, decrypt_string.decrypt(new int[]{37505}));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The registered click callback gets the first chance to handle the click. A true result ends
     * the method, while false, a missing callback or an exception thrown by the callback lets the
     * default flow run.
     */
    private void promptDeleteTask(DownloadInfo downloadInfo, InstallEventListener aEventListener, DownloadNotificationListener notificationListener)
    {
        int id = downloadInfo.getId();
        boolean handled = false;
        NotificationClickCallback clickCallback = DownloadTaskManager.getInstance().getNotificationClickCallback(id);
        if (clickCallback != null) {
            try {
                handled = clickCallback.onClickWhenDelete(downloadInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (handled) {
            return;
        }
        // The default flow opens the delete activity with the task id, hides the notification,
        // stamps the download time and then reports event 7.
        Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{10963,182,171,167,161,178,140,176,191,186,176,184,140,183,188,164,189,191,188,178,183,140,186,183,160}), id);
        // Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000) is required to start an
        // activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DownloadNotifier.getInstance().hideDownloadNotification(id);
        // The time is stamped before the events, so the getDownloadTime value passed to the
        // install listener reflects this click.
        downloadInfo.updateDownloadTime();
        if (aEventListener != null) {
            aEventListener.handleDownloadEvent(id, 7, decrypt_string.decrypt(new int[]{31616}), downloadInfo.getStatus(), downloadInfo.getDownloadTime());
        }
        if (notificationListener != null) {
            String emptyValue = decrypt_string.decrypt(new int[]{36914});
            notificationListener.onNotificationEvent(7, downloadInfo, emptyValue, emptyValue);
        }
    }

    /**
     * Same flow as promptDeleteTask, but without consulting the click callback, so the activity
     * always opens.
     */
    private void launchDeleteTask(DownloadInfo downloadInfo, InstallEventListener aEventListener, DownloadNotificationListener notificationListener)
    {
        int downloadId = downloadInfo.getId();
        Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{6831,202,215,219,221,206,240,204,195,198,204,196,240,203,192,216,193,195,192,206,203,240,198,203,220}), downloadId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DownloadNotifier.getInstance().hideDownloadNotification(downloadId);
        downloadInfo.updateDownloadTime();
        if (aEventListener != null) {
            aEventListener.handleDownloadEvent(downloadId, 7, decrypt_string.decrypt(new int[]{6164}), downloadInfo.getStatus(), downloadInfo.getDownloadTime());
        }
        if (notificationListener != null) {
            String emptyValue = decrypt_string.decrypt(new int[]{20080});
            notificationListener.onNotificationEvent(7, downloadInfo, emptyValue, emptyValue);
        }
    }

    /**
     * When checkCallback is set and a callback exists, onClickWhenSuccess can claim the click.
     * That call happens only if the DownloadInfo is found, and a throwing callback counts as not
     * handled.
     */
    private static void showFailureToast(final Context context, final int downloadId, final boolean checkCallback)
    {
        boolean handled = false;
        if (checkCallback)
        {
            NotificationClickCallback clickCallback = DownloadTaskManager.getInstance().getNotificationClickCallback(downloadId);
            if (clickCallback != null) {
                try {
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        handled = clickCallback.onClickWhenSuccess(downloadInfo);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (handled) {
            return;
        }
        // An install is attempted through ApkInstallHelper, and the toast appears only when
        // installPackage returns 0.
        if (ApkInstallHelper.installPackage(context, downloadId, true) == 0) {
            Toast.makeText(context, decrypt_string.decrypt(new int[]{19652,139,180,161,170,228,130,165,173,168,229}), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public entry point that acts on a task according to its current status; handleIntent calls
     * it for two actions. It returns early only when all four checks hold, in order: the MIME type
     * equals the constant, a click callback exists, isUpToDate is true, and onClickWhenInstalled
     * returns true. Short-circuiting means the callback runs only after the first three checks
     * pass.
     */
    public static void handleDownloadAction(final Context context, DownloadInfo downloadInfo, InstallEventListener aEventListener, DownloadNotificationListener notificationListener)
    {
        int id = downloadInfo.getId();
        NotificationClickCallback clickCallback = DownloadTaskManager.getInstance().getNotificationClickCallback(id);
        String mimeType = downloadInfo.getMimeType();
        boolean mimeTypeMatched = decrypt_string.decrypt(new int[]{21214,191,174,174,178,183,189,191,170,183,177,176,241,168,176,186,240,191,176,186,172,177,183,186,240,174,191,189,181,191,185,187,243,191,172,189,182,183,168,187}).equals(mimeType);
        if ((mimeTypeMatched) &&
                (clickCallback != null) &&
            (ApkInstallHelper.isUpToDate(context, downloadInfo)) && clickCallback.onClickWhenInstalled(downloadInfo)) {
            return;
        }
        // Statuses without a case, such as 0, leave the task untouched and fire no events.
        switch (downloadInfo.getStatus()) {
            case -1:
            case -4:
                // For statuses -1 and -4, a setting of 2 or more lifts the Wi-Fi-only restriction
                // before the restart. For example, a value of 1 keeps the restriction, so the
                // restarted task still waits for Wi-Fi.
                int settingValue = DownloadSettings.obtain(id).optInt(decrypt_string.decrypt(new int[]{23031,146,153,150,149,155,146,168,153,152,131,158,145,158,148,150,131,158,152,153,168,130,158}));
                if (settingValue >= 2 && downloadInfo.isOnlyWifi()) {
                    downloadInfo.setOnlyWifi(false);
                }
                Downloader.getInstance(context).restart(id);
                break;
            case -3:
                {
                    // The install attempt uses the context registered with DownloaderManager
                    // rather than the context passed in. handleInstallCompleted then reports event
                    // 3 on the main executor.
                    showFailureToast(DownloaderManager.getAppContext(), id, true);
                    handleInstallCompleted(context, aEventListener, downloadInfo);
                    // The setting defaults to 1 when absent, so the refresh branch needs an
                    // explicit 0 as well as an existing notification. Any other case hides the
                    // notification.
                    DownloadNotification notification;
                    // Keep the notification and refresh it to the failed state, otherwise hide it.
                    if (DownloadSettings.obtain(id).optInt(decrypt_string.decrypt(new int[]{2746,212,213,206,211,220,211,217,219,206,211,213,212,229,217,214,211,217,209,229,211,212,201,206,219,214,214,229,219,207,206,213,229,217,219,212,217,223,214}), 1) == 0
                            && (notification = DownloadNotifier.getInstance().getNotification(id)) != null)
                    {
                        notification.resetNotifyState();
                        notification.updateStatus(-3, null, false, true);
                    } else {
                        DownloadNotifier.getInstance().hideDownloadNotification(id);
                    }
                    break;
                }
            case -2:
                // A task the manager says it can resume is resumed; otherwise it is enqueued again
                // through ApkInstallHelper. Event 6 follows either way and carries the status as
                // read afterwards.
                if (DownloadTaskManager.getInstance().canResume(id)) {
                    Downloader.getInstance(context).resume(id);
                }
                else {
                    ApkInstallHelper.enqueueDownload(downloadInfo, true, false);
                }
                if (aEventListener != null) {
                    aEventListener.handleDownloadEvent(id, 6, decrypt_string.decrypt(new int[]{58305}), downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (notificationListener != null) {
                    notificationListener.onNotificationEvent(6, downloadInfo, decrypt_string.decrypt(new int[]{10043}), decrypt_string.decrypt(new int[]{10043}));
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Statuses 1 to 5 are paused first. Any Wi-Fi reservation is then cleared and
                // event 5 is reported, in that order.
                Downloader.getInstance(context).pause(id);
                stopReserveOnWifi(context, downloadInfo);
                if (aEventListener != null) {
                    aEventListener.handleDownloadEvent(id, 5, decrypt_string.decrypt(new int[]{46438}), downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (notificationListener != null) {
                    notificationListener.onNotificationEvent(5, downloadInfo, decrypt_string.decrypt(new int[]{10043}), decrypt_string.decrypt(new int[]{10043}));
                }
                break;
        }
    }

    private static final String TAG = DownloadHandlerService.class.getSimpleName();
}
