/*
 * Runs as an invisible activity that asks the user to confirm deleting a download task whose id
 * comes from an int extra of the launch intent. onResume captures the current intent, lets
 * showDeleteDialog build the dialog once, then shows it, or finishes when none could be built.
 * When a per-task setting is on, the device is on a mobile network and the download is unfinished,
 * the dialog instead offers to switch the task to Wi-Fi only, and deleting moves to the negative
 * button. The positive button, the negative button and cancel each end by finishing the activity.
 * deleteTask notifies listeners before it cancels the task.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.AppSettings;
import com.ss.android.socialbase.appdownloader.depend.InstallEventListener;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogHandle;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

public class DownloadTaskDeleteActivity extends Activity {
    /**
     * Captured on each onResume; showDeleteDialog reads the task id from it and does nothing while
     * it is null.
     */
    private Intent launchIntent;
    /**
     * Built once and then reused: while it is non-null, later onResume calls only re-show it, so
     * an intent delivered through onNewIntent does not retarget an existing dialog.
     */
    private AlertDialogHandle confirmDialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes the newest intent the one that getIntent returns in the following onResume.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideWindow();
    }

    // The activity only hosts the dialog, so its own window is fully transparent
    private void hideWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.0f;
        window.setAttributes(attributes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.launchIntent = getIntent();
        // The intent must be captured before this call, because showDeleteDialog bails out when
        // launchIntent is null.
        showDeleteDialog();
        AlertDialogHandle dialog = this.confirmDialog;
        // A dialog that is already showing is left alone. A null dialog means the task, its title
        // or the dialog could not be obtained, so the empty transparent activity is closed instead
        // of being left on screen.
        if (dialog != null && !dialog.isShowing()) {
            this.confirmDialog.show();
        } else if (this.confirmDialog == null) {
            finish();
        }
    }

    private void showDeleteDialog() {
        if (this.confirmDialog == null && this.launchIntent != null) {
            String downloadIdKey = decrypt_string.decrypt(new int[]{50900, 177, 172, 160, 166, 181, 139, 183, 184, 189, 183, 191, 139, 176, 187, 163, 186, 184, 187, 181, 176, 139, 189, 176, 167});
            try {
                // A missing extra defaults to id 0, which is looked up like any other id.
                final int downloadId = this.launchIntent.getIntExtra(downloadIdKey, 0);
                final DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(downloadId);
                // An unknown task returns without a dialog, and onResume then finishes the
                // activity.
                if (downloadInfo == null) {
                    return;
                }
                String title = downloadInfo.getTitle();
                // An empty title also ends without a dialog, after a warning is logged.
                if (TextUtils.isEmpty(title)) {
                    Log.w(decrypt_string.decrypt(new int[]{13874, 118, 87, 94, 87, 70, 87, 115, 81, 70, 91, 68, 91, 70, 75}), decrypt_string.decrypt(new int[]{51607, 218, 254, 228, 228, 254, 249, 240, 183, 246, 231, 231, 217, 246, 250, 242, 172, 183, 228, 252, 254, 231, 231, 254, 249, 240, 183, 255, 246, 249, 243, 251, 242}));
                    return;
                }
                // The task title fills the format placeholder of the confirmation text resource.
                String message = String.format(getString(ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{14127, 91, 91, 112, 78, 95, 95, 75, 64, 88, 65, 67, 64, 78, 75, 74, 93, 112, 65, 64, 91, 70, 73, 70, 76, 78, 91, 70, 64, 65, 112, 75, 64, 88, 65, 67, 64, 78, 75, 112, 75, 74, 67, 74, 91, 74}))), new Object[]{title});
                AppSettings dialogFactory = DownloadController2.getInstance().getSettings();
                // A builder from the host settings is preferred; DefaultDialogBuilder is used when
                // there are no settings or they supply no builder.
                AlertDialogBuilder dialogBuilder = dialogFactory != null ? dialogFactory.createDialogBuilder(this) : null;
                if (dialogBuilder == null) {
                    dialogBuilder = new DefaultDialogBuilder(this);
                }
                if (dialogBuilder != null) {
                    int titleId = ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{10885, 241, 241, 218, 228, 245, 245, 225, 234, 242, 235, 233, 234, 228, 225, 224, 247, 218, 241, 236, 245}));
                    int positiveTextId = ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{56943, 27, 27, 48, 14, 31, 31, 11, 0, 24, 1, 3, 0, 14, 11, 10, 29, 48, 3, 14, 13, 10, 3, 48, 0, 4}));
                    int negativeTextId = ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{54110, 42, 42, 1, 63, 46, 46, 58, 49, 41, 48, 50, 49, 63, 58, 59, 44, 1, 50, 63, 60, 59, 50, 1, 61, 63, 48, 61, 59, 50}));
                    DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadInfo.getId());
                    // Offer switching an unfinished download to Wi-Fi only instead of deleting it
                    final boolean switchToWifiOnly = (downloadSettings.getIntOr(decrypt_string.decrypt(new int[]{14511, 204, 206, 193, 204, 202, 195, 240, 216, 198, 219, 199, 240, 193, 202, 219, 240, 192, 223, 219}), 0) == 1 && IoUtils.isOnMobileNetwork()) && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes();
                    if (switchToWifiOnly) {
                        // In the switch variant both button labels and the message are replaced,
                        // but the title stays the same.
                        positiveTextId = ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{51204, 112, 112, 91, 101, 116, 116, 96, 107, 115, 106, 104, 107, 101, 96, 97, 118, 91, 104, 101, 102, 97, 104, 91, 118, 97, 119, 97, 118, 114, 97, 91, 115, 109, 98, 109}));
                        negativeTextId = ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{59841, 181, 181, 158, 160, 177, 177, 165, 174, 182, 175, 173, 174, 160, 165, 164, 179, 158, 173, 160, 163, 164, 173, 158, 162, 160, 175, 162, 164, 173, 158, 165, 168, 179, 164, 162, 181, 173, 184}));
                        message = getResources().getString(ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{46658, 54, 54, 29, 35, 50, 50, 38, 45, 53, 44, 46, 45, 35, 38, 39, 48, 29, 48, 39, 49, 55, 47, 39, 29, 43, 44, 29, 53, 43, 36, 43})));
                    }
                    dialogBuilder.setTitle(titleId).setMessage(message).setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (switchToWifiOnly) {
                                downloadInfo.setOnlyWifi(true);
                                // The task is paused, then resumed 100 ms later on the main
                                // looper, so it restarts after setOnlyWifi has been set. The
                                // posted resume does not depend on this activity and still runs
                                // after the finish below.
                                Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                                    }
                                }, 100);
                            } else {
                                DownloadTaskDeleteActivity.this.deleteTask(downloadInfo, downloadId);
                            }
                            DownloadTaskDeleteActivity.this.finish();
                        }
                    }).setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Only the switch variant deletes here; in the plain delete dialog the
                            // negative button just closes.
                            if (switchToWifiOnly) {
                                DownloadTaskDeleteActivity.this.deleteTask(downloadInfo, downloadId);
                            }
                            DownloadTaskDeleteActivity.this.finish();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // Cancelling the dialog only closes the activity and leaves the task
                            // as it was.
                            DownloadTaskDeleteActivity.this.finish();
                        }
                    });
                    // Storing the dialog lets onResume show it now and reuse it on later resumes.
                    this.confirmDialog = dialogBuilder.create();
                }
            } catch (Exception e) {
                // Any failure leaves confirmDialog null, so onResume finishes the activity.
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies the host callback first, then the task's notification listener with event code 10,
     * and cancels the task last. The cancel is skipped when DownloaderManager has no app context.
     */
    private void deleteTask(DownloadInfo downloadInfo, int downloadId) {
        InstallEventListener callbackHub = DownloadController2.getInstance().getCallbackHub();
        if (callbackHub != null) {
            callbackHub.onTaskDeleted(downloadInfo);
        }
        DownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(DownloaderManager.getAppContext()).getDownloadNotificationEventListener(downloadId);
        if (downloadNotificationEventListener != null) {
            String eventArg = decrypt_string.decrypt(new int[]{57736});
            // The same decrypted value is passed as both string arguments.
            downloadNotificationEventListener.onNotificationEvent(10, downloadInfo, eventArg, eventArg);
        }
        if (DownloaderManager.getAppContext() != null) {
            Downloader.getInstance(DownloaderManager.getAppContext()).cancel(downloadId);
        }
    }
}
