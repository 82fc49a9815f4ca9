/*
 * Schedules automatic restarts for failed downloads whose MIME type matches a configured constant.
 * onTaskFailed feeds each failure into processRetry, which keeps per-task state in a SparseArray,
 * counts active tasks in pendingCount and either hands the delay to an external RetryListener or
 * posts a main-thread message keyed by the task id. Network availability, foreground and
 * background changes, forced retries and timeouts post a delayed sweep message (what 0), and
 * handleMessage turns it into retryAllTasks. Both sweeps and per-task messages end in doRetry on
 * the main executor. doRetry reads the current download status and restarts, drops or re-arms the
 * task through processRetry.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusNotifier;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ExpectedSizeException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 下載失敗自動重試管理器
 * 觸發方式：前後台切換 + 網路變化
 * 支援多任務同時重試
 */
public class DownloadRetryManager implements Handler.Callback, ForegroundMonitor.ForegroundListener {
    
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance.
     */
    private static volatile DownloadRetryManager instance;
    
    /**
     * Static and shared by every caller; createState reads it, so it only enables resume-style
     * scheduling for states created after it is set.
     */
    private static RetryListener retryListener;
    private final Handler handler;
    private final Context context;
    /**
     * Keyed by download id; reads, writes and pendingCount updates are wrapped in synchronized
     * (taskStates) blocks because the handler, the executor and failure callbacks touch it from
     * different threads.
     */
    private final SparseArray<TaskRetryState> taskStates;
    /**
     * Read once at construction; when true, the resume path advances the retry count, time and
     * interval right away instead of waiting for doRetry.
     */
    private final boolean timeBasedRetry;
    private ConnectivityManager connectivityManager;
    /**
     * Time of the last accepted sweep request, used by sendRetryMessage to throttle unforced
     * triggers to one per 10 seconds.
     */
    private long lastNetworkRetryTime;
    /**
     * Number of states with active set; sendRetryMessage and retryAllTasks skip all work while it
     * is zero or below.
     */
    private int pendingCount;
    
    /**
     * Handler runs on the main looper with this object as its callback, so every delayed message
     * arrives in handleMessage on the main thread.
     */
    private DownloadRetryManager() {
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.taskStates = new SparseArray<>();
        this.pendingCount = 0;
        this.context = DownloaderManager.getAppContext();
        
        registerNetworkListener();
        // Registering the foreground listener last makes sure the handler and state map already
        // exist before any onForeground or onBackground call can arrive.
        this.timeBasedRetry = IoUtils.isRetryScheduleEnabled();
        ForegroundMonitor.getInstance().addListener(this);
    }
    
    public static DownloadRetryManager getInstance() {
        if (instance == null) {
            synchronized (DownloadRetryManager.class) {
                if (instance == null) {
                    instance = new DownloadRetryManager();
                }
            }
        }
        return instance;
    }
    
    public static void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }
    
    private void registerNetworkListener() {
        // Network callbacks are registered only when this setting equals 1; otherwise only the
        // foreground, background, force and timeout triggers start sweeps.
        if (DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(new int[]{48569, 204, 202, 220, 230, 215, 220, 205, 206, 214, 203, 210, 230, 218, 216, 213, 213, 219, 216, 218, 210}), 0) != 1) {
            return;
        }
        DownloaderManager.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // NetworkCallback registration needs API 21, and a null context would make
                    // getSystemService throw.
                    if (DownloadRetryManager.this.context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        return;
                    }
                    DownloadRetryManager.this.connectivityManager = (ConnectivityManager) DownloadRetryManager.this.context.getApplicationContext().getSystemService(decrypt_string.decrypt(new int[]{40363, 200, 196, 197, 197, 206, 200, 223, 194, 221, 194, 223, 210}));
                    // An empty NetworkRequest matches any network, so any network becoming
                    // available asks for a forced sweep with trigger code 1, which bypasses the
                    // 10-second throttle.
                    DownloadRetryManager.this.connectivityManager.registerNetworkCallback(
                            new NetworkRequest.Builder().build(),
                            new ConnectivityManager.NetworkCallback() {
                                @Override
                                public void onAvailable(Network network) {
                                    DownloadLogger.info(decrypt_string.decrypt(new int[]{7774, 12, 59, 42, 44, 39, 13, 61, 54, 59, 58, 43, 50, 59, 44}), decrypt_string.decrypt(new int[]{42237, 147, 152, 137, 138, 146, 143, 150, 221, 146, 147, 188, 139, 156, 148, 145, 156, 159, 145, 152, 199, 221}));
                                    DownloadRetryManager.this.sendRetryMessage(1, true);
                                }
                            }
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Entry point for a failed download; null input and downloads whose MIME type differs from the
     * constant are ignored, and an empty constant disables retries entirely.
     */
    public void onTaskFailed(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        String mimeType = downloadInfo.getMimeType();
        if (!TextUtils.isEmpty(DownloadConstants.MIME_TYPE) && DownloadConstants.MIME_TYPE.equals(mimeType)) {
            // Wi-Fi-only downloads and ones paused to wait for Wi-Fi must not be resumed on mobile
            // data; this flag goes into the state and to the listener.
            boolean mobileNotAllowed = downloadInfo.isOnlyWifi() || downloadInfo.isPauseReserveOnWifi();
            int currentNetwork = getNetworkType();
            processRetry(downloadInfo, mobileNotAllowed, currentNetwork);
        }
    }
    
    /**
     * Arms a retry for one task: checks the retry budget and error type, marks the state active,
     * then picks the listener path or a delayed handler message, depending on supportsResume.
     */
    private void processRetry(DownloadInfo downloadInfo, boolean mobileNotAllowed, int currentNetwork) {
        BaseException exception = downloadInfo.getFailedException();
        if (exception == null) {
            return;
        }

        int taskId = downloadInfo.getId();
        TaskRetryState taskState = getOrCreateState(taskId);
        // Strictly greater than, so a task whose retryCount equals maxRetryCount can still be
        // armed here, although shouldRetry rejects it in sweeps.
        if (taskState.retryCount > taskState.maxRetryCount) {
            DownloadLogger.warn(
                    decrypt_string.decrypt(new int[]{10795, 121, 78, 95, 89, 82, 120, 72, 67, 78, 79, 94, 71, 78, 89}),
                    decrypt_string.decrypt(new int[]{35198, 10, 12, 7, 45, 10, 31, 12, 10, 45, 29, 22, 27, 26, 11, 18, 27, 44, 27, 10, 12, 7, 82, 94, 23, 26, 94, 67, 94}) + taskState.taskId
                            + decrypt_string.decrypt(new int[]{14853, 41, 37, 104, 87, 96, 113, 119, 124, 70, 106, 112, 107, 113, 37, 56, 37}) + taskState.retryCount
                            + decrypt_string.decrypt(new int[]{59741, 113, 125, 48, 60, 37, 30, 50, 40, 51, 41, 125, 96, 125}) + taskState.maxRetryCount
            );
            return;
        }

        int errorCode = exception.getErrorCode();
        // Space shortages, errors IoUtils treats as retryable, and pauses waiting for Wi-Fi always
        // pass; any other error passes only if its code is in the configured list, and with no
        // list it is dropped.
        if (!IoUtils.isInsufficientSpaceError(exception) && !IoUtils.isRetryableError(exception) && !(downloadInfo.statusInPause() && downloadInfo.isPauseReserveOnWifi())) {
            if (!containsErrorCode(taskState, errorCode)) {
                return;
            }
            DownloadLogger.debug(decrypt_string.decrypt(new int[]{2199, 197, 242, 227, 229, 238, 196, 244, 255, 242, 243, 226, 251, 242, 229}), decrypt_string.decrypt(new int[]{855, 54, 59, 59, 56, 32, 119, 50, 37, 37, 56, 37, 119, 52, 56, 51, 50, 123, 119, 62, 51, 119, 106, 119}) + taskState.taskId + decrypt_string.decrypt(new int[]{32702, 146, 158, 219, 204, 204, 209, 204, 158, 221, 209, 218, 219, 158, 131, 158}) + errorCode);
        }

        // Updated on every arm, so a later failure under different Wi-Fi rules replaces the
        // earlier restriction.
        taskState.wifiOnly = mobileNotAllowed;
        synchronized (taskStates) {
            // Counting only the inactive-to-active change keeps pendingCount from being raised
            // twice when the same task fails again before its retry runs.
            if (!taskState.active) {
                taskState.active = true;
                pendingCount++;
            }
        }

        // Read before the possible reset below, so this log value can differ from the delay given
        // to the listener.
        final int interval = taskState.getCurrentInterval();
        DownloadLogger.debug(
                decrypt_string.decrypt(new int[]{52627, 193, 246, 231, 225, 234, 192, 240, 251, 246, 247, 230, 255, 246, 225}),
                decrypt_string.decrypt(new int[]{28349, 201, 207, 196, 238, 201, 220, 207, 201, 238, 222, 213, 216, 217, 200, 209, 216, 239, 216, 201, 207, 196, 135, 157, 212, 217, 157, 128, 157}) + taskState.taskId + decrypt_string.decrypt(new int[]{52960, 204, 192, 132, 133, 140, 129, 153, 180, 137, 141, 133, 173, 137, 140, 140, 147, 192, 221, 192}) + interval + decrypt_string.decrypt(new int[]{42768, 60, 48, 125, 71, 113, 121, 100, 121, 126, 119, 66, 117, 100, 98, 105, 68, 113, 99, 123, 99, 48, 45, 48}) + pendingCount
        );

        if (taskState.supportsResume) {
            // With no connection the backoff goes back to the base interval, so the listener gets
            // the shortest delay when the network returns.
            if (currentNetwork == 0) {
                taskState.resetInterval();
            }
            if (retryListener != null) {
                retryListener.onRetryScheduled(downloadInfo, taskState.getCurrentInterval(), mobileNotAllowed, currentNetwork);
            }
            // In time-based mode the attempt is counted here, e.g. with base 60000 ms and step
            // 60000 ms the next arm reports 120000 ms.
            if (timeBasedRetry) {
                taskState.setLastRetryTime(System.currentTimeMillis());
                taskState.incrementRetryCount();
                taskState.increaseInterval();
            }
        } else {
            // Wi-Fi-restricted tasks get no timer; they stay active and wait for a sweep, where
            // shouldRetry requires Wi-Fi before they run.
            if (mobileNotAllowed) {
                return;
            }
            // Removing any queued message for the same id first keeps only one pending timer per
            // task; the message what value is the task id, and handleMessage routes it to
            // retryTask.
            handler.removeMessages(downloadInfo.getId());
            handler.sendEmptyMessageDelayed(downloadInfo.getId(), interval);
        }
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // what 0 is the sweep message from sendRetryMessage, carrying the trigger code in arg1 and
        // the forced flag in arg2; every other value is read as a task id.
        if (msg.what == 0) {
            retryAllTasks(msg.arg1, msg.arg2 == 1);
        } else {
            String message = decrypt_string.decrypt(new int[]{17684, 124, 117, 122, 112, 120, 113, 89, 113, 103, 103, 117, 115, 113, 56, 52, 112, 123, 71, 119, 124, 113, 112, 97, 120, 113, 102, 70, 113, 96, 102, 109, 56, 52, 125, 112, 52, 41, 52}) + msg.what;
            DownloadLogger.debug(decrypt_string.decrypt(new int[]{35134, 108, 91, 74, 76, 71, 109, 93, 86, 91, 90, 75, 82, 91, 76}), message);
            retryTask(msg.what);
        }
        // Returning true tells Handler the message was consumed here.
        return true;
    }
    
    /**
     * Queues one sweep 2 seconds later; does nothing when no task is active, and unforced requests
     * within 10 seconds of the previous accepted one are dropped.
     */
    private void sendRetryMessage(int networkStatus, boolean requiresConnectivity) {
        if (pendingCount <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        synchronized (this) {
            // Forced calls also update the timestamp, so a forced sweep holds back unforced
            // triggers for the next 10 seconds.
            if (!requiresConnectivity && now - lastNetworkRetryTime < 10000) {
                return;
            }
            lastNetworkRetryTime = now;
        }

        String tag = decrypt_string.decrypt(new int[]{22898, 32, 23, 6, 0, 11, 33, 17, 26, 23, 22, 7, 30, 23, 0});
        String message = decrypt_string.decrypt(new int[]{31940, 183, 167, 172, 161, 160, 177, 168, 161, 133, 168, 168, 144, 165, 183, 175, 150, 161, 176, 182, 189, 232, 228, 168, 161, 178, 161, 168, 228, 249, 228, 159}) + networkStatus + decrypt_string.decrypt(new int[]{47099, 166, 215, 219, 157, 148, 137, 152, 158, 219, 198, 219, 160}) + requiresConnectivity + decrypt_string.decrypt(new int[]{56197, 216});
        DownloadLogger.debug(tag, message);

        // 移除之前的消息
        if (requiresConnectivity) {
            // Only forced requests replace a queued sweep; unforced ones pass the throttle and are
            // added beside any sweep still waiting.
            handler.removeMessages(0);
        }

        // 發送延遲消息
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = networkStatus;
        msg.arg2 = requiresConnectivity ? 1 : 0;
        handler.sendMessageDelayed(msg, 2000); // 2秒延遲
    }
    
    /**
     * Collects the states ready for this trigger while holding the lock, then restarts them
     * outside it, so doRetry can take the same lock without nesting.
     */
    private void retryAllTasks(final int triggerType, final boolean forceRetry) {
        DownloaderManager.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pendingCount <= 0) {
                        return;
                    }
                    int networkType = getNetworkType();
                    // With no network the sweep is dropped, and states stay active for the next
                    // trigger.
                    if (networkType == 0) {
                        return;
                    }
                    String tag = decrypt_string.decrypt(new int[]{20508, 78, 121, 104, 110, 101, 79, 127, 116, 121, 120, 105, 112, 121, 110});
                    String message = decrypt_string.decrypt(new int[]{31274, 78, 69, 121, 73, 66, 79, 78, 95, 70, 79, 107, 70, 70, 126, 75, 89, 65, 120, 79, 94, 88, 83, 16, 10, 71, 125, 75, 67, 94, 67, 68, 77, 120, 79, 94, 88, 83, 126, 75, 89, 65, 89, 105, 69, 95, 68, 94, 10, 23, 10}) + pendingCount;
                    DownloadLogger.debug(tag, message);

                    long now = System.currentTimeMillis();
                    List<TaskRetryState> readyTasks = new ArrayList<>();

                    synchronized (taskStates) {
                        for (int i = 0; i < taskStates.size(); i++) {
                            TaskRetryState state = taskStates.valueAt(i);
                            if (state == null) {
                                continue;
                            }
                            // The trigger code is passed as shouldRetry's networkType argument and
                            // compared with minNetworkType, e.g. with the default minimum of 0,
                            // triggers 1 to 5 are all rejected.
                            if (!state.shouldRetry(now, triggerType, networkType, forceRetry)) {
                                continue;
                            }
                            // A forced sweep also restarts backoff from the base interval for each
                            // selected task.
                            if (forceRetry) {
                                state.resetInterval();
                            }
                            readyTasks.add(state);
                        }
                    }

                    if (readyTasks.size() > 0) {
                        for (TaskRetryState state : readyTasks) {
                            // Sweeps pass false, so doRetry does not advance the interval for
                            // these attempts.
                            doRetry(state.taskId, networkType, false);
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends this sweep silently; the states keep whatever flags were
                    // already changed.
                    return;
                }
            }
        });
    }
    
    /**
     * Handles a per-task timer from the main handler; the work moves to the main executor, and
     * true makes doRetry advance the backoff interval.
     */
    public void retryTask(final int taskId) {
        DownloaderManager.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int currentNetwork = getNetworkType();
                    doRetry(taskId, currentNetwork, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Consumes one armed retry: clears active, then acts on the real download status. Failed
     * downloads are restarted or re-armed, finished or removed ones lose their state, and others
     * are left untouched.
     */
    private void doRetry(int taskId, int currentNetwork, boolean println) {
        Context context = this.context;
        if (context == null) {
            return;
        }

        TaskRetryState taskState;
        synchronized (taskStates) {
            taskState = taskStates.get(taskId);
            if (taskState == null) {
                return;
            }
            // Deactivating first means a later processRetry in this method, or a new failure,
            // counts the task as pending again; the clamp keeps pendingCount from going negative.
            if (taskState.active) {
                taskState.active = false;
                if (--pendingCount < 0) {
                    pendingCount = 0;
                }
            }
        }
        String tag = decrypt_string.decrypt(new int[]{57064, 186, 141, 156, 154, 145, 187, 139, 128, 141, 140, 157, 132, 141, 154});

        String message = decrypt_string.decrypt(new int[]{12309, 113, 122, 70, 118, 125, 112, 113, 96, 121, 112, 103, 71, 112, 97, 103, 108, 92, 123, 70, 96, 119, 65, 125, 103, 112, 116, 113, 47, 53, 113, 122, 98, 123, 121, 122, 116, 113, 92, 113, 53, 40, 53}) + taskId + decrypt_string.decrypt(new int[]{10263, 59, 55, 101, 114, 99, 101, 110, 84, 120, 98, 121, 99, 55, 42, 55}) + taskState.retryCount + decrypt_string.decrypt(new int[]{56091, 55, 59, 118, 76, 122, 114, 111, 114, 117, 124, 73, 126, 111, 105, 98, 79, 122, 104, 112, 104, 88, 116, 110, 117, 111, 59, 38, 59}) + pendingCount;
        DownloadLogger.debug(tag, message);

        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(taskId);
        // Download no longer known to the downloader, so its retry state is discarded.
        if (downloadInfo == null) {
            removeState(taskId);
            return;
        }

        String logMessage = decrypt_string.decrypt(new int[]{54291, 119, 124, 64, 112, 123, 118, 119, 102, 127, 118, 97, 65, 118, 103, 97, 106, 90, 125, 64, 102, 113, 71, 123, 97, 118, 114, 119, 76575, 122, 119, 41}) + taskId;
        DownloadLogger.verbose(decrypt_string.decrypt(new int[]{55661, 63, 8, 25, 31, 20, 62, 14, 5, 8, 9, 24, 1, 8, 31}), logMessage);

        int status = downloadInfo.getRealStatus();
        // Statuses -3 and -4 end retrying for good and drop the state.
        if (status == -3 || status == -4) {
            removeState(taskId);
            return;
        }
        // && binds tighter than ||, so this is -5, or -2 while reserved for Wi-Fi; both notify
        // listeners and drop the state without restarting.
        if (status == -5 || status == -2 && downloadInfo.isPauseReserveOnWifi()) {
            if (status == -2) {
                ReserveWifiStatusListener listener = Downloader.getInstance(DownloaderManager.getAppContext()).getReserveWifiStatusListener();
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo, 4, 3);
                }
            }
            DownloadStatusNotifier notifier = DownloaderManager.getDownloadInitializer();
            if (notifier != null) {
                notifier.notifyDownloads(Collections.singletonList(downloadInfo), 3);
            }
            removeState(taskId);
            return;
        }
        // Any other status except -1 leaves the state in the map but inactive, so sweeps skip it
        // until it fails again.
        if (status != -1) {
            return;
        }

        boolean shouldRetry = currentNetwork != 0;
        // Offline tasks without listener scheduling stop here; listener-driven ones fall through
        // to the else branch and are re-armed.
        if (currentNetwork == 0 && !taskState.supportsResume) {
            return;
        }

        BaseException exception = downloadInfo.getFailedException();
        // For space errors a restart happens only if shouldResumeDownload finds enough free space
        // under its settings; otherwise the task is re-armed.
        if (shouldRetry && IoUtils.isInsufficientSpaceError(exception)) {
            shouldRetry = shouldResumeDownload(downloadInfo, exception);
        }
        // Counted whether or not a restart happens, so the budget checked in processRetry and
        // shouldRetry shrinks on each attempt.
        taskState.incrementRetryCount();
        if (shouldRetry) {
            String tag2 = decrypt_string.decrypt(new int[]{1495, 133, 178, 163, 165, 174, 132, 180, 191, 178, 179, 162, 187, 178, 165});
            String message2 = decrypt_string.decrypt(new int[]{29036, 8, 3, 63, 15, 4, 9, 8, 25, 0, 9, 30, 62, 9, 24, 30, 21, 86, 76, 30, 9, 31, 24, 13, 30, 24, 76, 24, 13, 31, 7, 64, 76, 70, 70, 70, 70, 70, 70, 76, 5, 8, 76, 81, 76}) + taskState.taskId;
            DownloadLogger.debug(tag2, message2);
            taskState.setLastRetryTime(System.currentTimeMillis());
            if (println) {
                taskState.increaseInterval();
            }
            // The count is saved on the download record before restarting.
            downloadInfo.setRetryScheduleCount(taskState.retryCount);
            // Checks the stored status again before restarting, as an extra guard.
            if (downloadInfo.getStatus() == -1) {
                Downloader.getInstance(context).restart(downloadInfo.getId());
            }
        } else {
            if (println) {
                taskState.increaseInterval();
            }
            boolean mobileNotAllowed = downloadInfo.isOnlyWifi() || downloadInfo.isPauseReserveOnWifi();
            // Re-arms the task with fresh Wi-Fi flags, which marks it active and pending again or
            // notifies the listener.
            processRetry(downloadInfo, mobileNotAllowed, currentNetwork);
        }
    }
    
    /**
     * Linear scan of the configured list; null or empty lists match nothing, so only the built-in
     * retryable cases pass.
     */
    private boolean containsErrorCode(TaskRetryState taskState, int errorCode) {
        if (taskState.errorCodes == null || taskState.errorCodes.length == 0) {
            return false;
        }
        for (int e : taskState.errorCodes) {
            if (e == errorCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlocked read first, then a second read under the lock so two threads do not create separate
     * states for one id.
     */
    private TaskRetryState getOrCreateState(int taskId) {
        TaskRetryState state = taskStates.get(taskId);
        if (state == null) {
            synchronized (taskStates) {
                state = taskStates.get(taskId);
                if (state == null) {
                    state = createState(taskId);
                }
                // The put runs whenever the unlocked read missed, even when the locked read found
                // an existing state; it then stores the same object again.
                taskStates.put(taskId, state);
            }
        }
        return state;
    }
    
    private void removeState(int taskId) {
        synchronized (taskStates) {
            taskStates.remove(taskId);
        }
    }
    
    /**
     * Builds a state from the per-task settings; any value missing from the JSON object falls back
     * to 60, read as a count or as seconds, and without the object there is no resume support and
     * no error list.
     */
    private TaskRetryState createState(int taskId) {
        DownloadSettings config = DownloadSettings.getSettingsById(taskId);
        int minNetwork = config.getIntOr(decrypt_string.decrypt(new int[]{19798, 36, 51, 34, 36, 47, 9, 37, 53, 62, 51, 50, 35, 58, 51}), 0);
        JSONObject featureSetting = config.getJsonObject(decrypt_string.decrypt(new int[]{61672, 154, 141, 156, 154, 145, 183, 155, 139, 128, 141, 140, 157, 132, 141, 183, 139, 135, 134, 142, 129, 143}));
        boolean supportsResume = false;
        int maxRetryCount = 60;
        int retryIntervalMs = 60;
        int intervalStepMs = 60;
        int[] errorCodes = null;

        if (featureSetting != null) {
            maxRetryCount = featureSetting.optInt(decrypt_string.decrypt(new int[]{23183, 226, 238, 247, 208, 236, 224, 250, 225, 251}), 60);
            retryIntervalMs = featureSetting.optInt(decrypt_string.decrypt(new int[]{40587, 226, 229, 255, 238, 249, 253, 234, 231, 212, 248, 238, 232}), 60);
            intervalStepMs = featureSetting.optInt(decrypt_string.decrypt(new int[]{2784, 137, 142, 148, 133, 146, 150, 129, 140, 191, 147, 133, 131, 191, 129, 131, 131, 133, 140, 133, 146, 129, 148, 137, 143, 142}), 60);
            // Listener scheduling needs API 21, a registered RetryListener at creation time and
            // the flag set to 1; if any is missing, delayed handler messages are used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && retryListener != null && featureSetting.optInt(decrypt_string.decrypt(new int[]{46105, 108, 106, 124, 70, 115, 118, 123, 70, 106, 122, 113, 124, 125, 108, 117, 124, 107}), 0) == 1) {
                supportsResume = true;
            }

            errorCodes = parseErrorCodes(featureSetting.optString(decrypt_string.decrypt(new int[]{26986, 11, 6, 6, 5, 29, 53, 15, 24, 24, 5, 24, 53, 9, 5, 14, 15})));
        }

        // Seconds are turned into milliseconds here, e.g. 60 becomes 60000; the constructor then
        // raises small values to its minimums.
        return new TaskRetryState(taskId, minNetwork, maxRetryCount, retryIntervalMs * 1000, intervalStepMs * 1000, supportsResume, errorCodes);
    }

    /**
     * Any empty input, zero pieces or one non-numeric piece gives null, not a partial list; split
     * treats the separator as a regular expression.
     */
    private int[] parseErrorCodes(String errorCodesStr) {
        if (TextUtils.isEmpty(errorCodesStr)) {
            return null;
        }
        String separator = decrypt_string.decrypt(new int[]{4149, 25});
        try {
            String[] split = errorCodesStr.split(separator);
            if (split.length <= 0) {
                return null;
            }
            int[] array = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                array[i] = Integer.parseInt(split[i]);
            }
            return array;
        } catch (Throwable e) {
            return null;
        }
    }
    
    /**
     * Foreground is trigger code 4 and background code 3; both are unforced, so they are subject
     * to the 10-second throttle.
     */
    @Override
    public void onForeground() {
        sendRetryMessage(4, false);
    }
    
    @Override
    public void onBackground() {
        sendRetryMessage(3, false);
    }
    
    /**
     * Code 2, forced: clears any queued sweep and skips throttling and the elapsed-time check in
     * shouldRetry.
     */
    public void onForceRetry() {
        sendRetryMessage(2, true);
    }
    
    /**
     * Code 5, unforced, so it only passes the throttle and picks tasks whose base interval has
     * elapsed.
     */
    public void onRetryTimeout() {
        sendRetryMessage(5, false);
    }
    
    /**
     * @return 0=無網路, 1=行動網路, 2=WiFi
     */
    private int getNetworkType() {
        // Returns 0 when nothing is connected or on any failure, including a null context; the
        // manager is fetched lazily and cached for later calls.
        try {
            if (connectivityManager == null) {
                Context appContext = context.getApplicationContext();
                connectivityManager = (ConnectivityManager) appContext.getSystemService(decrypt_string.decrypt(new int[]{57292, 175, 163, 162, 162, 169, 175, 184, 165, 186, 165, 184, 181}));
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // Type 1 is ConnectivityManager.TYPE_WIFI and maps to 2; every other connected
                // type counts as mobile, 1.
                if (activeNetworkInfo.getType() == 1) {
                    return 2;
                }
                return 1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Decides whether a space-failed download should restart now: yes if free space covers what is
     * left, otherwise only under settings that allow a partial-space restart.
     */
    private boolean shouldResumeDownload(DownloadInfo downloadInfo, BaseException exception) {
        long tempFileSize;
        try {
            // Despite the name, this is the free space at the temp path; if the query fails it
            // counts as 0.
            tempFileSize = IoUtils.getAvailableSpace(downloadInfo.getTempPath());
        } catch (BaseException e) {
            tempFileSize = 0;
            e.printStackTrace();
        }
        // An ExpectedSizeException supplies its own byte need; otherwise it is total minus
        // downloaded, e.g. 500 MiB total and 300 MiB done needs 200 MiB.
        long remainingBytes = exception instanceof ExpectedSizeException ? ((ExpectedSizeException) exception).getRequiredBytes() : downloadInfo.getTotalBytes() - downloadInfo.getCurBytes();
        if (tempFileSize >= remainingBytes) {
            return true;
        }

        DownloadSettings config = DownloadSettings.getSettingsById(downloadInfo.getId());
        // Without this setting set to 1, too little space always means no restart.
        if (config.getIntOr(decrypt_string.decrypt(new int[]{62390, 197, 198, 215, 213, 211, 233, 208, 223, 218, 218, 233, 198, 215, 196, 194, 233, 210, 217, 193, 216, 218, 217, 215, 210}), 0) != 1) {
            return false;
        }
        // When free space is unknown or zero, a separate setting alone decides.
        if (tempFileSize <= 0) {
            return config.getIntOr(decrypt_string.decrypt(new int[]{26419, 87, 92, 68, 93, 95, 92, 82, 87, 108, 68, 91, 86, 93, 108, 64, 67, 82, 80, 86, 108, 93, 86, 84, 82, 71, 90, 69, 86}), 0) == 1;
        }
        int threshold = config.getIntOr(decrypt_string.decrypt(new int[]{38547, 224, 227, 242, 240, 246, 204, 245, 250, 255, 255, 204, 254, 250, 253, 204, 248, 246, 246, 227, 204, 254, 241}), 100);
        // A threshold of zero or less turns off the minimum and allows the restart.
        if (threshold <= 0) {
            return true;
        }
        // The long literals keep the multiplication in long, e.g. the default 100 gives
        // 104,857,600 bytes.
        long maxAllowedTemp = threshold * 1024L * 1024L;
        long excess = tempFileSize - maxAllowedTemp;
        String tag = decrypt_string.decrypt(new int[]{15834, 136, 191, 174, 168, 163, 137, 185, 178, 191, 190, 175, 182, 191, 168});
        String message = decrypt_string.decrypt(new int[]{63814, 52, 35, 50, 52, 63, 102, 53, 37, 46, 35, 34, 51, 42, 35, 124, 102, 39, 48, 39, 47, 42, 39, 36, 42, 35, 102, 123, 102}) + IoUtils.formatBytes(tempFileSize) + decrypt_string.decrypt(new int[]{58948, 9, 6, 104, 100, 41, 45, 42, 15, 33, 33, 52, 100, 121, 100}) + threshold + decrypt_string.decrypt(new int[]{58329, 148, 155, 245, 249, 186, 184, 183, 157, 182, 174, 183, 181, 182, 184, 189, 249, 228, 249}) + IoUtils.formatBytes(excess) + decrypt_string.decrypt(new int[]{6689, 108, 99});
        DownloadLogger.debug(tag, message);
        // Example: 150 MiB free with a 100 MiB threshold leaves a 50 MiB excess and restarts; 80
        // MiB free gives a negative excess and does not.
        if (excess <= 0) {
            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{11575, 83, 88, 100, 84, 95, 82, 83, 66, 91, 82, 69, 101, 82, 67, 69, 78, 126, 89, 100, 66, 85, 99, 95, 69, 82, 86, 83, 13, 23, 84, 86, 89, 115, 88, 64, 89, 91, 88, 86, 83, 23, 11, 10, 23, 7, 23, 27, 23, 84, 86, 89, 101, 82, 67, 69, 78, 23, 10, 23, 81, 86, 91, 68, 82, 23, 22, 22, 22, 22}));
            return false;
        }
        return true;
    }
    
    /**
     * Receives the delay, Wi-Fi restriction and network code for tasks whose state supports
     * resume, in place of an internal timer.
     */
    public interface RetryListener {
        void onRetryScheduled(DownloadInfo downloadInfo, long delayMs, boolean mobileNotAllowed, int currentNetwork);
    }
    
    /**
     * Per-download retry settings and progress; the final fields come from createState, the
     * mutable ones change as tasks are armed and retried.
     */
    private static class TaskRetryState {
        final int taskId;
        /**
         * Compared in shouldRetry against the sweep trigger code, not against a measured network
         * type.
         */
        final int minNetworkType;
        final int maxRetryCount;
        final int retryIntervalMs;
        final int intervalStepMs;
        final boolean supportsResume;
        final int[] errorCodes;
        /**
         * Set on each restart or time-based arm; shouldRetry measures the base interval from it.
         */
        private long lastRetryTime;
        private int retryCount;
        private boolean wifiOnly;
        /**
         * True while the task counts toward pendingCount; processRetry sets it and doRetry clears
         * it, both under the map lock.
         */
        private boolean active;
        /**
         * Grows by intervalStepMs with each backoff step and drops back to the base on resets; it
         * is used for handler delays and listener callbacks, while sweeps use the fixed base.
         */
        private int currentIntervalMs;
        
        TaskRetryState(int taskId, int minNetworkType, int maxRetryCount, int retryIntervalMs, int intervalStepMs, boolean supportsResume, int[] errorCodes) {
            this.taskId = taskId;
            this.minNetworkType = minNetworkType;
            this.maxRetryCount = maxRetryCount;
            // Floors of 3000 ms for the base interval and 5000 ms for the step, e.g. a configured
            // 2 seconds becomes 3000 ms.
            this.retryIntervalMs = retryIntervalMs < 3000 ? 3000 : retryIntervalMs;
            this.intervalStepMs = intervalStepMs < 5000 ? 5000 : intervalStepMs;
            this.supportsResume = supportsResume;
            this.errorCodes = errorCodes;
            this.currentIntervalMs = this.retryIntervalMs;
        }

        /**
         * In sweeps the second argument is the trigger code and the third the current network
         * code; a task passes only if active, at or under its minimum code, within budget and on
         * Wi-Fi when required.
         */
        boolean shouldRetry(long now, int networkType, int currentNetwork, boolean requiresConnectivity) {
            if (!this.active) {
                DownloadLogger.debug(decrypt_string.decrypt(new int[]{45635, 17, 38, 55, 49, 58, 16, 32, 43, 38, 39, 54, 47, 38, 49}), decrypt_string.decrypt(new int[]{53512, 107, 105, 102, 90, 109, 124, 122, 113, 50, 40, 101, 65, 123, 95, 105, 97, 124, 97, 102, 111, 90, 109, 124, 122, 113, 40, 97, 123, 40, 110, 105, 100, 123, 109, 36, 40, 122, 109, 124, 125, 122, 102, 40, 110, 105, 100, 123, 109, 41, 41, 41}));
                return false;
            }
            if (this.minNetworkType < networkType) {
                return false;
            }
            if (this.retryCount >= this.maxRetryCount) {
                return false;
            }
            if (this.wifiOnly && currentNetwork != 2) {
                return false;
            }
            // Unforced sweeps also require the fixed base interval since the last retry, e.g. base
            // 60000 ms and 30000 ms elapsed gives false.
            return requiresConnectivity || now - this.lastRetryTime >= (long) this.retryIntervalMs;
        }
        
        /**
         * Synchronized on the state object, like the two setters below; resetInterval and
         * getCurrentInterval are not.
         */
        synchronized void increaseInterval() {
            this.currentIntervalMs += this.intervalStepMs;
        }
        
        synchronized void setLastRetryTime(long time) {
            this.lastRetryTime = time;
        }
        
        synchronized void incrementRetryCount() {
            this.retryCount++;
        }
        
        void resetInterval() {
            this.currentIntervalMs = this.retryIntervalMs;
        }

        int getCurrentInterval() {
            return this.currentIntervalMs;
        }
    }
}
