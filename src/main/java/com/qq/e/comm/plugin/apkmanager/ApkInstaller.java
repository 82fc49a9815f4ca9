/*
 * Drives the install of a downloaded APK. Each attempt first passes through
 * ApkDownloadScheduler.requestCheck, then launches the installer activity for the file and records
 * status for reporting. After a successful launch, the installer's listener waits in
 * ApkTaskRegistry under the task's extra string. The registry answers it with status 0 when that
 * key comes through onPackageRemoved, directly or via its DownloadScheduler, and innerCallback
 * then posts an install-ready notification before passing the result on. A finished download also
 * goes to ApkCheckScheduler, whose completion runs the same install path again.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.DeviceStateUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.apkinstall.ApkInstallHelper;
import com.qq.e.comm.plugin.apkmanager.helper.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.helper.ApkTaskStatus;
import com.qq.e.comm.plugin.apkmanager.notification.DownloadNotifier;
import com.qq.e.comm.plugin.apkmanager.notification.PendingIntentFactory;
import com.qq.e.comm.plugin.apkmanager.status.DownloadStateCache;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.files.FileUris;
import com.qq.e.comm.plugin.report.event.ReportHelper;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ApkInstaller implements ApkManagerCallback {

    private final Context appContext;
    private final ApkDownloadTask task;
    private final String taskUrl;
    /**
     * Starts at ApkConfig.getMaxParallelCount() and drops by one on each handleDownloaded call.
     */
    int retryCount;

    private ApkManagerListener callback;

    /**
     * Receives the registry's answer; status 0 also posts the install-ready notification before
     * the outer callback sees the result.
     */
    private ApkManagerListener innerCallback = new ApkManagerListener() {
        @Override
        public void onResult(int status, String message, boolean cancelled) {
            if (status == 0) {
                startInstallTask(task);
            }

            if (callback != null) {
                callback.onResult(status, message, cancelled);
            }
        }

        @Override
        public boolean isCancelled() {
            return false;
        }
    };

    public ApkInstaller(Context context, ApkDownloadTask apkDownloadTask) {
        appContext = context.getApplicationContext();
        task = apkDownloadTask;
        taskUrl = apkDownloadTask.getExtra();
        this.retryCount = ApkConfig.getMaxParallelCount();
    }

    @Override
    public void setCallback(ApkManagerListener callback) {
        this.callback = callback;
    }

    @Override
    public void install(File file) {
        prepareInstall(file, new InstallResultCallback() {
            @Override
            public void onResult(boolean success) {
                onInstallResult(success);
            }
        });
    }

    /**
     * installMode records the path taken. An unflagged task with force false whose status state is
     * 4 gets 13, and the same task with force true gets 12. A flagged task always gets 10. Only
     * non-forced results have their file recorded with ActivityTracker.
     */
    @Override
    public void onDownloadFinished(final File file, final boolean force) {
        if (!force) {
            ActivityTracker.recordFile(task, file);
        }

        int installMode;
        ApkTaskStatus status = ReportHelper.getStatus(taskUrl);
        boolean repair = status.state == 4;
        if (task.isFlagged()) {
            installMode = 10;
        } else if (force) {
            installMode = repair ? 12 : 1;
        } else {
            installMode = repair ? 13 : 2;
        }
        status.installMode = installMode;
        // The second pass through ApkCheckScheduler happens only after the installer activity
        // actually started.
        prepareInstall(file, new InstallResultCallback() {
            @Override
            public void onResult(boolean success) {
                onInstallResult(success);
                if (success) {
                    handleDownloaded(file, force);
                }
            }
        });
    }

    /**
     * Returns true only when some activity resolves the intent and starting it throws nothing;
     * otherwise event 1100923 is reported. The timeout listener and the counter are set up before
     * the launch, whatever its outcome.
     */
    public boolean launchInstall(File file) {
        onDone();
        ApkReporter.incrementCounter();

        Intent intent = buildInstallIntent(appContext, file);
        if (appContext.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                appContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                // ignore
            }
        }
        ApkReporter.reportWithDefault(1100923, task);
        return false;
    }

    /**
     * Read permission on the URI lets the installer activity open the file through the URI from
     * FileUris. NEW_TASK is needed because startActivity is called on an application context, and
     * CLEAR_TASK makes that task start fresh.
     */
    private Intent buildInstallIntent(Context context, File file) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{3741, 252, 243, 249, 239, 242, 244, 249, 179, 244, 243, 233, 248, 243, 233, 179, 252, 254, 233, 244, 242, 243, 179, 203, 212, 216, 202}));
        Uri fileUri = FileUris.getFileUri(context, file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, decrypt_string.decrypt(new int[]{41709, 140, 157, 157, 129, 132, 142, 140, 153, 132, 130, 131, 194, 155, 131, 137, 195, 140, 131, 137, 159, 130, 132, 137, 195, 157, 140, 142, 134, 140, 138, 136, 192, 140, 159, 142, 133, 132, 155, 136}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Reports 1100920 with a count telling how the launch turned out. It sends 2 when
     * ActivityTracker2 refuses the listener, 3 when the timeout finds the app in the foreground,
     * and 1, after marking the flag, when the timeout finds it in the background.
     */
    private void onDone() {
        if (!ActivityTracker2.getInstance().addTimeoutListener(new ActivityTracker2.TimeoutListener() {
            @Override
            public void onTimeout() {
                if (!DeviceStateUtil.isInForeground(appContext)) {
                    shouldRemoveOnBackground();
                    return;
                }
                ApkReporter.reportCount(1100920, task, 3);
            }

            @Override
            public boolean shouldRemoveOnForeground() {
                return true;
            }

            @Override
            public boolean shouldRemoveOnBackground() {
                ApkReporter.markFlagSet();
                ApkReporter.reportCount(1100920, task, 1);
                return true;
            }
        }))
            ApkReporter.reportCount(1100920, task, 2);
    }

    /**
     * Stops quietly when ApkInstallHelper cannot build an intent for the task, so no notification
     * is shown.
     */
    private void startInstallTask(ApkDownloadTask task) {
        ReportHelper.reportEvent(4001011, task, 1, 0);
        Context appContext = PluginManager.getInstance().getAppContext();
        String appName = task.getAppName();
        Intent intent = ApkInstallHelper.resolveIntent(appContext, task.getExtra(), appName);
        if (intent == null) {
            return;
        }
        DownloadNotifier notifier = new DownloadNotifier(appContext, task);
        notifier.setIntentProvider(new PendingIntentFactory(intent, task, appContext));
        notifier.onInstallReady();
    }

    /**
     * The InstallCallback calls prepareInstall again with the same file once the check scheduler
     * is done.
     */
    final void handleDownloaded(File file, boolean silent) {
        retryCount--;
        ApkCheckScheduler.getInstance().check(file, taskUrl, silent, new InstallCallback(this, file, silent));
    }

    /**
     * The install is launched whether requestCheck accepts or refuses. A refusal calls back at
     * once with false and stage 1. An acceptance calls back later, from the polling thread or the
     * activity tracker, with true and stage 3.
     */
    void prepareInstall(final File file, final InstallResultCallback callback) {
        final InstallResultCallback wrapper = new InstallResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (callback != null)
                    callback.onResult(success);

                // Event 1100905 is sent after the outer callback has run, and only when the
                // installer activity started.
                if (success)
                    ApkReporter.reportWithDefault(1100905, task);
            }
        };

        final ApkTaskStatus status = ReportHelper.getStatus(taskUrl);
        ApkDownloadScheduler.getInstance().requestCheck(new ApkDownloadScheduler.SchedulerCallback() {
            @Override
            public void onResult(boolean success) {
                status.stage = success ? 3 : 1;
                wrapper.onResult(launchInstall(file));
            }
        });
    }

    /**
     * A successful launch waits in the registry for its key to be reported; a failed one is
     * answered at once with status 1.
     */
    private void onInstallResult(boolean success) {
        ApkTaskStatus status = ReportHelper.getStatus(taskUrl);
        status.startTime = System.currentTimeMillis();
        ReportHelper.reportState(4001010, task, 1);

        if (success) {
            ApkTaskRegistry.INSTANCE.register(innerCallback, task);
        } else if (callback != null) {
            callback.onResult(1, decrypt_string.decrypt(new int[]{52689}), false);
        }
    }

    interface InstallResultCallback {
        void onResult(boolean success);
    }

    /**
     * Created with the class. Its constructor hooks it to the package receiver, a new
     * DownloadScheduler and ActivityTracker2, so all three can call into it from then on.
     */
    public static final class ApkTaskRegistry implements ApkPackageReceiver.Listener, DownloadScheduler.DownloadListener, ActivityTracker2.Listener {
        private ConcurrentHashMap<String, ApkManagerListener> pendingCallbacks;
        private DownloadScheduler scheduler;

        public static final ApkTaskRegistry INSTANCE = new ApkTaskRegistry();

        private ApkTaskRegistry() {
            pendingCallbacks = new ConcurrentHashMap<String, ApkManagerListener>();

            ApkPackageReceiver receiver = ApkPackageReceiver.getInstance();
            receiver.setListener(this);
            receiver.register();

            scheduler = new DownloadScheduler(this);
            ActivityTracker2.getInstance().addListener(this);
        }

        /**
         * Registering a second listener for the same key drops the earlier one from the map
         * without answering it.
         */
        public void register(ApkManagerListener listener, ApkDownloadTask task) {
            if (listener == null) return;

            final String key = task.getExtra();
            if (TextUtils.isEmpty(key)) return;


            // Stored together with the task inside ApkReporter.ReportCallback, then the key is
            // handed to the scheduler.
            pendingCallbacks.put(key, new ApkReporter.ReportCallback(task, listener));
            scheduler.onDownloadStart(key);
        }

        /**
         * Handled exactly like a package report for the key.
         */
        @Override
        public void onDownloadStart(String key) {
            onPackageRemoved(key);
        }

        @Override
        public void onPackageRemoved(final String key) {
            if (TextUtils.isEmpty(key))
                return;

            // remove can still return null if another thread took the entry after containsKey,
            // hence the null check. The task-state update and the installed mark run even when no
            // listener was waiting.
            if (pendingCallbacks.containsKey(key)) {
                ApkManagerListener callback = pendingCallbacks.remove(key);
                if (callback != null) {
                    final boolean cancelled = callback.isCancelled();
                    callback.onResult(0, decrypt_string.decrypt(new int[]{709}), cancelled);
                }
            }

            ThreadPools.commonPool.submit(new Runnable() {
                @Override
                public void run() {
                    ApkManager.getInstance().setTaskState(key, 1);
                }
            });

            DownloadStateCache.getInstance().markInstalled(key);
        }

        /**
         * Each time the app returns to the foreground, every pending key is handed to the
         * scheduler again. ConcurrentHashMap iteration tolerates entries removed meanwhile, and
         * returning false keeps the registry listening.
         */
        @Override
        public boolean shouldRemoveOnForeground() {
            Set<Map.Entry<String, ApkManagerListener>> entries = pendingCallbacks.entrySet();
            for (Map.Entry<String, ApkManagerListener> entry : entries)
                scheduler.onDownloadStart(entry.getKey());
            return false;
        }

        @Override
        public boolean shouldRemoveOnBackground() {
            return false;
        }

        /**
         * The scheduler may act only on keys that still have a waiting listener.
         */
        @Override
        public boolean canDownload(String key) {
            return pendingCallbacks.containsKey(key);
        }
    }
}
