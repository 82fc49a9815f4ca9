/*
 * Shows and cancels download notifications on request through intents, and lets up to two of them,
 * one per download kind, serve as the foreground notification of a download service. Every intent
 * is handled on a background ConfigReporter worker that onCreate starts, and onCreate also reads
 * settings for the two slots, silent mode, throttling and the refresh interval. A notify request
 * goes from handleIntent to showNotification either directly, after a fixed delay, or through
 * notifyThrottled and its pending map. A cancel request goes to cancelNotification, which frees a
 * slot and can pass it to another visible notification of the same kind. The slot ids, flags and
 * timestamps are static, so they outlive a single service instance.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskManager;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.worker.ConfigReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理下载通知展示与取消的Service
 */
public class DownloadNotificationService extends Service {

    private static final String logTag = "DownloadNotificationService";
    //通知刷新的最小间隔（毫秒），默认900
    private static long progressNotifyIntervalMs = 900;
    //两类任务当前用于前台展示的通知id，-1表示未启用，0表示空闲
    private static int primaryNotificationId = -1;
    private static int secondaryNotificationId = -1;
    //是否允许以前台方式展示通知，默认true
    private static boolean notificationEnabled = true;
    //开启后只有持续进行中的通知才会用于前台展示
    private static boolean silentMode = false;

    //开启后按最小间隔节流刷新通知
    private static boolean throttleNotify = false;

    //最近一次（或已排定的）通知时间
    private static volatile long lastNotifyTime = 0L;
    //节流模式下排定的下一次通知时间
    private static volatile long nextNotifyTime = 0L;

    /**
     * Holds the newest notification per id that waits for a scheduled throttled show; an id stays
     * here only from scheduling in notifyThrottled until showPendingNotification takes it, and the
     * map is also the lock for those steps.
     */
    private final SparseArray<Notification> pendingNotifications = new SparseArray<>(2);
    /**
     * The single worker that every intent and every delayed show runs on; it is null before
     * onCreate and after onDestroy, and then handleIntent drops intents.
     */
    private ConfigReporter delayedExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化ConfigReporter
        initExecutor();
        //设置APP上下文
        DownloaderManager.setAppContext(this);
        //读取下载相关配置
        final DownloadSettings settings = DownloadSettings.getDefault();
        // Setting value 1 enables the first slot, 2 the second and 3 both; any other value,
        // including the default 0, leaves both at -1.
        int delegateNotification = settings.getIntOr(decrypt_string.decrypt(new int[]{17708, 72, 67, 91, 66, 64, 67, 77, 72,
                115, 95, 73, 94, 90, 69, 79, 73, 115, 74, 67, 94, 73, 75, 94, 67, 89, 66, 72}), 0);
        if (delegateNotification == 1 || delegateNotification == 3) {
            // Only -1 is moved to 0, so a slot that is already idle or already held by an id is
            // not reset when the service is created again.
            if (primaryNotificationId == -1) {
                primaryNotificationId = 0;
            }
        }
        if (delegateNotification == 2 || delegateNotification == 3) {
            if (secondaryNotificationId == -1) {
                secondaryNotificationId = 0;
            }
        }
        // Read as-is each time the service is created, so silentMode and throttleNotify follow the
        // latest setting.
        silentMode = settings.getBooleanOr(decrypt_string.decrypt(new int[]{49007, 1, 0, 1, 48, 8, 0, 6, 1, 8, 48, 1, 0, 27,
                6, 9, 6, 12, 14, 27, 6, 0, 1, 48, 9, 0, 29, 10, 8, 29, 0, 26, 1, 11}), false);
        throttleNotify = settings.getBooleanOr(decrypt_string.decrypt(new int[]{49001, 7, 6, 29, 0, 15, 16, 54, 29, 6, 6,
                54, 15, 8, 26, 29}), false);
        progressNotifyIntervalMs = settings.getLongOr(decrypt_string.decrypt(new int[]{56489, 199, 198, 221, 192, 207, 192,
                202, 200, 221, 192, 198, 199, 246, 221, 192, 196, 204, 246, 222, 192, 199, 205, 198, 222}), 900);
        // Values outside 0..1200 ms fall back to 900; for example a setting of 1500 gives 900, and
        // 0 keeps the throttle delay at zero.
        if (progressNotifyIntervalMs < 0 || progressNotifyIntervalMs > 1200) {
            progressNotifyIntervalMs = 900;
        }
    }

    private void initExecutor() {
        // Creates and starts the worker at most once per instance.
        if (delayedExecutor == null) {
            delayedExecutor = new ConfigReporter(decrypt_string.decrypt(new int[]{43921, 213, 254, 230, 255, 253, 254, 240,
                    245, 244, 227, 223, 254, 229, 248, 247, 232, 197, 249, 227, 244, 240, 245}));
            delayedExecutor.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delayedExecutor != null) {
            try {
                // Failures while stopping the worker are ignored so destruction always completes;
                // the field is then cleared so later intents are not posted to a stopped worker.
                delayedExecutor.quit();
            } catch (Throwable th) {
                //ignore
            }
            delayedExecutor = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // After the process is killed the system does not restart the service to replay a null
        // intent; each request must be sent again.
        return START_NOT_STICKY;
    }

    private void handleIntent(final Intent intent) {
        // A null intent or an empty action does nothing, and nothing is posted to the worker.
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (delayedExecutor != null) {
            // All work, including reading extras, runs on the worker thread, so requests are
            // handled one after another in arrival order.
            delayedExecutor.post(new Runnable() {
                @Override
                public void run() {
                    final NotificationManager manager = (NotificationManager) getSystemService(decrypt_string.decrypt(new int[]{58032,
                            222, 223, 196, 217, 214, 217, 211, 209, 196, 217, 223, 222}));
                    // An id of 0 is the default and means no download; the notify and cancel
                    // branches ignore it.
                    final int downloadId = intent.getIntExtra(
                            decrypt_string.decrypt(new int[]{2581, 81, 90, 66, 91, 89, 90, 84, 81, 74, 91, 90, 65, 92,
                                    83, 92, 86, 84, 65, 92, 90, 91, 74, 87, 64, 91, 81, 89, 80, 74, 80, 77, 65, 71, 84,
                                    74, 92, 81}), 0);
                    // Notify branch: needs a non-zero id, a notification extra and a
                    // NotificationManager, then picks a path by the status extra.
                    if (action.equals(decrypt_string.decrypt(new int[]{14468, 229, 234, 224, 246, 235, 237, 224, 170,
                            247, 247, 170, 237, 234, 240, 225, 234, 240, 170, 229, 231, 240, 237, 235, 234, 170, 192,
                            203, 211, 202, 200, 203, 197, 192, 219, 202, 203, 208, 205, 194, 205, 199, 197, 208, 205,
                            203, 202, 219, 202, 203, 208, 205, 194, 221}))) {
                        final Notification notification = (Notification) intent.getParcelableExtra(decrypt_string.decrypt(
                                new int[]{37459, 23, 28, 4, 29, 31, 28, 18, 23, 12, 29, 28, 7, 26, 21, 26, 16, 18, 7,
                                        26, 28, 29, 12, 17, 6, 29, 23, 31, 22, 12, 22, 11, 7, 1, 18}));
                        final int status = intent.getIntExtra(decrypt_string.decrypt(
                                new int[]{3470, 202, 193, 217, 192, 194, 193, 207, 202, 209, 192, 193, 218, 199, 200,
                                        199, 205, 207, 218, 199, 193, 192, 209, 203, 214, 218, 220, 207, 209, 221, 218,
                                        207, 218, 219, 221}), 0);
                        if (downloadId != 0 && notification != null && manager != null) {
                            // Status 4 is a progress update; it is dropped when the download is no
                            // longer running, so a late update cannot bring back a paused
                            // notification.
                            if (status == 4) {
                                if (!Downloader.getInstance(DownloaderManager.getAppContext()).isDownloading(downloadId)) {
                                    return;//下载暂停时候直接丢消息
                                }
                                final DownloadInfo downloadInfo = Downloader.getInstance(DownloaderManager.getAppContext()).getDownloadInfo(downloadId);
                                if (throttleNotify) {
                                    // In throttled mode a progress update is shown only when more
                                    // than the interval has passed since the last scheduled show;
                                    // otherwise it is dropped, not queued, e.g. with 900 ms and a
                                    // show scheduled 400 ms ago the update is discarded.
                                    if (downloadInfo != null && downloadInfo.canNotifyProgress() && (System.currentTimeMillis() - nextNotifyTime) > progressNotifyIntervalMs) {
                                        showNotification(manager, downloadId, notification);
                                        downloadInfo.setLastNotifyProgressTime();
                                    }
                                } else {
                                    // Without throttling, the download's own canNotifyProgress
                                    // check is the only gate, and the call after the show records
                                    // the time for that check.
                                    if (downloadInfo != null && downloadInfo.canNotifyProgress()) {
                                        showNotification(manager, downloadId, notification);
                                        downloadInfo.setLastNotifyProgressTime();
                                    }
                                }
                            } else if (status != -2 && status != -3) {
                                // Other statuses besides -2 and -3 are never dropped: they are
                                // shown at once or queued behind the throttle.
                                if (throttleNotify) {
                                    notifyThrottled(manager, downloadId, notification);
                                } else {
                                    showNotification(manager, downloadId, notification);
                                }
                            } else {
                                if (throttleNotify) {
                                    notifyThrottled(manager, downloadId, notification);
                                } else {
                                    // Statuses -2 and -3 are shown after a short delay on the
                                    // worker, 50 ms for -2 and 200 ms for -3, so any work the
                                    // worker runs in between goes first.
                                    if (delayedExecutor != null) {
                                        //延迟展示，状态为-2时延迟更短
                                        delayedExecutor.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNotification(manager, downloadId, notification);
                                            }
                                        }, status == -2 ? 50L : 200L);
                                    }
                                }
                            }
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[]{45733, 196, 203, 193, 215, 202, 204, 193,
                            139, 214, 214, 139, 204, 203, 209, 192, 203, 209, 139, 196, 198, 209, 204, 202, 203, 139,
                            225, 234, 242, 235, 233, 234, 228, 225, 250, 235, 234, 241, 236, 227, 236, 230, 228, 241,
                            236, 234, 235, 250, 230, 228, 235, 230, 224, 233}))) {
                        // Cancel branch: an id of 0 is ignored; otherwise the slot logic in
                        // cancelNotification decides whether foreground state must be handed on.
                        if (downloadId != 0) {
                            cancelNotification(manager, downloadId);
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[]{7429, 100, 107, 97, 119, 106, 108, 97, 43,
                            107, 96, 113, 43, 102, 106, 107, 107, 43, 70, 74, 75, 75, 64, 70, 81, 76, 83, 76, 81, 92,
                            90, 70, 77, 68, 75, 66, 64}))) {
                        try {
                            // Restart branch: runs only when the permission check passes; any
                            // exception is printed and the intent is otherwise dropped.
                            if (IoUtils.isAllowed(DownloadNotificationService.this, decrypt_string.decrypt(new int[]{14102,
                                    119, 120, 114, 100, 121, 127, 114, 56, 102, 115, 100, 123, 127, 101, 101, 127, 121,
                                    120, 56, 87, 85, 85, 83, 69, 69, 73, 88, 83, 66, 65, 89, 68, 93, 73, 69, 66, 87, 66,
                                    83}))) {
                                final Context ctx = getApplicationContext();
                                ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(
                                        decrypt_string.decrypt(new int[]{41538, 33, 45, 44, 44, 39, 33, 54, 43, 52, 43,
                                                54, 59}));
                                if (connectivityManager == null) {
                                    return;
                                }
                                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                                // Nothing is restarted without an active, connected network.
                                if (networkInfo != null && networkInfo.isConnected()) {//根据联网状态决定是否触发重新下载
                                    List<String> tags = new ArrayList<>();
                                    // The default tag is added only when it is non-empty, while
                                    // the second fixed tag is always added, so the list has one or
                                    // two entries.
                                    if (!TextUtils.isEmpty(DownloadConstants.DEFAULT_TAG)) {
                                        tags.add(DownloadConstants.DEFAULT_TAG);
                                    }
                                    tags.add(decrypt_string.decrypt(new int[]{21909, 248, 252, 248, 240, 202, 225, 236,
                                            229, 240, 202, 229, 249, 242}));
                                    Context context = getApplicationContext();
                                    if (context != null) {
                                        // Failed tasks are restarted first, then tasks paused with
                                        // the wifi reservation, both limited to the given tags.
                                        Downloader.getInstance(context).restartAllFailedDownloadTasks(tags);
                                        Downloader.getInstance(context).restartAllPauseReserveOnWifiDownloadTasks(tags);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[]{28524, 13, 2, 8, 30, 3, 5, 8, 66, 5, 2,
                            24, 9, 2, 24, 66, 13, 15, 24, 5, 3, 2, 66, 33, 41, 40, 37, 45, 51, 57, 34, 33, 35, 57, 34,
                            56, 41, 40}))
                            || action.equals(decrypt_string.decrypt(new int[]{11514, 155, 148, 158, 136, 149, 147, 158,
                            212, 147, 148, 142, 159, 148, 142, 212, 155, 153, 142, 147, 149, 148, 212, 183, 191, 190,
                            179, 187, 165, 168, 191, 183, 181, 172, 191, 190}))
                            || action.equals(decrypt_string.decrypt(new int[]{6112, 129, 142, 132, 146, 143, 137, 132,
                            206, 137, 142, 148, 133, 142, 148, 206, 129, 131, 148, 137, 143, 142, 206, 173, 165, 164,
                            169, 161, 191, 162, 161, 164, 191, 178, 165, 173, 175, 182, 161, 172}))
                            || action.equals(decrypt_string.decrypt(new int[]{25279, 222, 209, 219, 205, 208, 214, 219,
                            145, 214, 209, 203, 218, 209, 203, 145, 222, 220, 203, 214, 208, 209, 145, 242, 250, 251,
                            246, 254, 224, 250, 245, 250, 252, 235}))) {
                        // Any of four actions pauses every download; an exception is printed and
                        // ignored.
                        try {
                            //暂停所有下载任务
                            Downloader.getInstance(DownloadNotificationService.this).pauseAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Coalesces rapid updates: one pending show per id, spaced by the interval measured from the
     * last show or scheduled show.
     */
    private void notifyThrottled(final NotificationManager manager, final int id, final Notification notification) {
        synchronized (pendingNotifications) {
            final int idx = pendingNotifications.indexOfKey(id);
            // If a show for this id is already scheduled, only its payload is replaced; the
            // scheduled task will show this newest notification and no second task is posted.
            if (idx >= 0 && idx < pendingNotifications.size()) {
                //已经存在且未执行的相同消息，替换为最新的消息
                pendingNotifications.setValueAt(idx, notification);
                return;
            }
        }
        //当前消息的延迟发送时长
        long delay = progressNotifyIntervalMs - (System.currentTimeMillis() - lastNotifyTime);
        // The delay is the rest of the interval since lastNotifyTime; with 900 ms and a show 300
        // ms ago it is 600 ms, and if lastNotifyTime is a show scheduled 500 ms ahead it is 1400
        // ms.
        if (delay <= 0) {
            delay = 0;
        }
        // Caps the wait at 20 seconds whatever the gap.
        if (delay > 20000) {
            delay = 20000;//最多延迟20s发送
        }
        // Both timestamps move to the planned show time, so the next call for another id queues
        // behind this one, and the progress check in handleIntent measures from it.
        lastNotifyTime = nextNotifyTime = System.currentTimeMillis() + delay;
        // With no remaining wait the notification is shown now and never enters the pending map.
        if (delay <= 0) {
            showNotification(manager, id, notification);
        } else {
            if (delayedExecutor != null) {
                // The payload is stored before the task is posted, so the task always finds an
                // entry unless a later payload replaced it.
                synchronized (pendingNotifications) {
                    pendingNotifications.put(id, notification);
                }
                delayedExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPendingNotification(manager, id);
                    }
                }, delay);
            }
        }
    }

    private void showPendingNotification(final NotificationManager manager, final int id) {
        Notification notification;
        // Reads and removes under the lock, so a call to notifyThrottled for this id after this
        // point schedules a new show instead of replacing a payload that was already taken.
        synchronized (pendingNotifications) {
            notification = pendingNotifications.get(id);
            pendingNotifications.remove(id);
        }
        if (notification != null) {
            showNotification(manager, id, notification);
        }
    }

    //判断该通知是否可用于前台展示
    private boolean isNotificationSuppressed(int id, Notification notification) {
        // Returns true only when the notification may claim a free slot: claiming is enabled, the
        // id holds no slot yet, at least one slot is idle (0), and it has a channel where Android
        // 8.0+ needs one.
        if (!notificationEnabled) {
            return false;
        }
        // An id that already holds a slot is not eligible again, so showNotification only reposts
        // it.
        if (primaryNotificationId == id || secondaryNotificationId == id) {
            return false;
        }
        // Both slots non-zero means each is disabled (-1) or held by another id, so there is
        // nothing to claim.
        if (primaryNotificationId != 0 && secondaryNotificationId != 0) {
            return false;
        }
        if (silentMode) {
            // In silent mode a notification without the ongoing flag cannot claim a slot.
            boolean notOngoing = (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0;
            if (notOngoing) {
                return false;
            }
        }
        //Android8.0开始必须有channelId
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O || !TextUtils.isEmpty(notification.getChannelId());
    }

    private void showNotification(final NotificationManager manager, int id, final Notification notification) {
        // The do-while(false) only lets the slot steps be left with break; the notify after the
        // loop still runs in every case.
        do {
            if (isNotificationSuppressed(id, notification)) {
                try {
                    // Kind is chosen by downloader type: type 1 outside the downloader process
                    // uses the second slot, and every other case uses the first.
                    final int downloaderType = DownloadTaskManager.getInstance().getDownloaderType(id);
                    boolean deferOnWifi = downloaderType == 1 && !IoUtils.isDownloaderProcess();
                    // Breaks when this kind's slot is not idle: with deferOnWifi false the test
                    // reduces to primaryNotificationId != 0, and with true to
                    // secondaryNotificationId != 0, e.g. a primary value of -1 or 57 means no
                    // claim.
                    if ((deferOnWifi || primaryNotificationId != 0) && (!deferOnWifi || secondaryNotificationId != 0)) {
                        //对应类型已有前台通知
                        break;
                    }
                    // Foreground is started only when the proxy's service is alive and not already
                    // foreground; otherwise the notification is just posted as usual.
                    final IDownloadProxy downloadNotificationItem = DownloadTaskManager.getInstance().getNotificationItem(id);
                    //服务存活且未在前台时，用该通知启动前台
                    if (downloadNotificationItem.isServiceAlive() && !downloadNotificationItem.isServiceForeground()) {
                        DownloadLogger.d(logTag, decrypt_string.decrypt(new int[]{24571, 159, 148, 181, 148, 143, 146,
                                157, 130, 215, 219, 136, 143, 154, 137, 143, 189, 148, 137, 158, 156, 137, 148, 142,
                                149, 159, 215, 219, 198, 198, 198, 198, 198, 198, 198, 198, 219, 146, 159, 219, 198,
                                219}) + id + decrypt_string.decrypt(new int[]{47818, 230, 234, 163, 185, 131, 164, 174,
                                175, 186, 175, 164, 174, 175, 164, 190, 154, 184, 165, 169, 175, 185, 185, 234, 247,
                                234}) + deferOnWifi);
                        // The slot is recorded before startForeground, so later updates for this
                        // id take the repost path.
                        if (deferOnWifi) {
                            secondaryNotificationId = id;
                        } else {
                            primaryNotificationId = id;
                        }
                        downloadNotificationItem.startForeground(id, notification);
                    } else {
                        DownloadLogger.d(logTag, decrypt_string.decrypt(new int[]{4310, 178, 185, 152, 185, 162, 191,
                                176, 175, 236, 246, 181, 183, 184, 133, 162, 183, 164, 162, 144, 185, 164, 179, 177,
                                164, 185, 163, 184, 178, 246, 235, 246, 162, 164, 163, 179, 250, 246, 180, 163, 162,
                                246, 166, 164, 185, 174, 175, 246, 181, 183, 184, 246, 184, 185, 162, 246, 165, 162,
                                183, 164, 162, 144, 185, 164, 179, 177, 164, 185, 163, 184, 178, 250, 246, 191, 165,
                                159, 184, 178, 179, 166, 179, 184, 178, 179, 184, 162, 134, 164, 185, 181, 179, 165,
                                165, 246, 235, 246}) + deferOnWifi);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else if ((primaryNotificationId == id || secondaryNotificationId == id)) {
                // A slot holder that loses the ongoing flag in silent mode gives up its slot
                // through cancelNotification; after the break it is posted again below as an
                // ordinary notification.
                if (silentMode) {
                    boolean notOngoing = (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0;
                    if (notOngoing) {
                        cancelNotification(manager, id);
                        break;
                    }
                }
            }
        } while (false);

        try {
            final long curTime = System.currentTimeMillis();
            // lastNotifyTime only moves forward, so a show scheduled in the future by
            // notifyThrottled is not pulled back by an immediate show.
            if (lastNotifyTime < curTime) {
                lastNotifyTime = curTime;
            }
            // Failures while posting are ignored, so one failed notify does not stop the worker
            // thread.
            manager.notify(id, notification);
        } catch (Throwable th) {
            //ignore
        }
    }

    private void cancelNotification(NotificationManager manager, int downloadId) {
        // An id that holds no slot is simply removed from the status bar.
        if (primaryNotificationId != downloadId && secondaryNotificationId != downloadId) {
            try {
                manager.cancel(downloadId);
            } catch (Throwable th) {
                //ignore
            }
        } else {// 取消的刚好是正在前台显示的 downloadId
            final int currCancelNotificationId = downloadId;
            final boolean currCancelDownloadType;
            // The slot is freed to 0 (idle, not disabled), and the kind of the freed slot is kept
            // so a replacement of the same kind can be found.
            if (primaryNotificationId == currCancelNotificationId) {
                primaryNotificationId = 0;
                currCancelDownloadType = false;
            } else {
                secondaryNotificationId = 0;
                currCancelDownloadType = true;
            }
            try {
                IDownloadProxy item = DownloadTaskManager.getInstance().getNotificationItem(downloadId);
                boolean bl = item.isServiceForeground();
                String separator = decrypt_string.decrypt(new int[]{64257, 45, 33, 104, 114, 72, 111, 101, 100, 113, 100,
                        111, 101, 100, 111, 117, 81, 115, 110, 98, 100, 114, 114, 33, 60, 33});
                // If the proxy's service is not in foreground, claiming is switched off; nothing
                // in this class sets notificationEnabled back to true, so isNotificationSuppressed
                // refuses every later claim.
                if (!bl) {
                    notificationEnabled = false;
                    DownloadLogger.w(logTag, decrypt_string.decrypt(new int[]{64144, 228, 226, 233, 176, 228, 255, 176,
                            227, 228, 255, 224, 214, 255, 226, 245, 247, 226, 255, 229, 254, 244, 176, 231, 248, 245,
                            254, 176, 249, 227, 176, 254, 255, 228, 176, 214, 255, 226, 245, 247, 226, 255, 229, 254,
                            244, 188, 176, 249, 244, 176, 173, 176}) + downloadId + separator + currCancelDownloadType);
                }
                DownloadLogger.d(logTag, decrypt_string.decrypt(new int[]{56482, 198, 205, 225, 195, 204, 193, 199, 206,
                        142, 130, 159, 159, 159, 159, 159, 159, 159, 159, 159, 159, 130, 209, 214, 205, 210, 228, 205,
                        208, 199, 197, 208, 205, 215, 204, 198, 130, 203, 198, 130, 159, 130}) + downloadId + separator + currCancelDownloadType);
                // Foreground is stopped after the slot was freed, so an update for this id
                // arriving later cannot use the old slot state.
                item.stopForeground(false, true);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                manager.cancel(downloadId);
            } catch (Throwable th) {
                //ignore
            }

            // With claiming switched off no replacement is searched for.
            if (!notificationEnabled) {
                return;
            }

            //查找与取消任务同类型的下一条可显示通知
            try {
                int launchFirstDownloadId = 0;
                boolean launchFirstDeferred = false;

                // Scans from the last entry to the first and takes the first visible notification
                // of the freed kind that is not the cancelled id and holds no slot.
                SparseArray<DownloadNotification> notificationArray = DownloadNotifier.getInstance().getNotificationItems();
                DownloadNotification launchFirstNotification = null; // 下一个要显示notification
                if (notificationArray != null) {
                    for (int index = notificationArray.size() - 1; index >= 0; --index) {
                        DownloadNotification notification = notificationArray.valueAt(index);
                        if (notification != null) {
                            int id = notification.getNotificationId();
                            if (id != downloadId && id != primaryNotificationId && id != secondaryNotificationId && notification.isVisible()) {
                                int downloaderType = DownloadTaskManager.getInstance().getDownloaderType(notification.getNotificationId());
                                // Uses the same kind rule as showNotification, so the replacement
                                // fits the slot that was just freed.
                                boolean deferred = downloaderType == 1 && !IoUtils.isDownloaderProcess();
                                // 与当前取消的是同一类型，取这一条
                                if (deferred == currCancelDownloadType) {
                                    launchFirstNotification = notification;
                                    break;
                                }
                            }
                        }
                    }
                }
                // When no notification of that kind is visible, the slot stays idle until a later
                // show claims it.
                if (launchFirstNotification == null) {
                    return;
                }
                launchFirstDownloadId = launchFirstNotification.getNotificationId();
                try {
                    // The replacement is removed from the status bar first, and any failure is
                    // only printed.
                    manager.cancel(launchFirstDownloadId);//先移除这个notification
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // The flag passed on is true only when the replacement's download status is 1.
                launchFirstDeferred = Downloader.getInstance(this).getStatus(launchFirstDownloadId) == 1;
                DownloadLogger.d(logTag, decrypt_string.decrypt(new int[]{42423, 211, 216, 244, 214, 217, 212, 210, 219,
                        155, 151, 194, 199, 211, 214, 195, 210, 249, 216, 195, 222, 209, 222, 212, 214, 195, 222, 216,
                        217, 151, 222, 211, 151, 138, 151}) + launchFirstDownloadId);
                launchFirstNotification.hide(null, launchFirstDeferred);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
