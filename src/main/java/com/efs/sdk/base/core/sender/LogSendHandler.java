/*
 * Drives log uploading as a message loop on the shared work looper thread. Message 0 fetches a
 * batch of cached logs, passes each through the frequency limiter and submits one LogSendTask per
 * accepted log to the worker pool; message 1 records each completion and schedules the next round.
 * Messages 10 and 11 run the same cycle for code logs with codeLogFilter, BackupLogSender and
 * CodeLogSendTask. The pending-ID lists and retry counters are touched only inside handleMessage,
 * and completions come back as what=1 or what=11 messages posted by postLogFinished and
 * postCodeLogFinished. No message does anything unless ProcessLock reports that this process holds
 * the file lock.
 */
package com.efs.sdk.base.core.sender;

import android.os.Handler;
import android.os.Message;

import com.common.decrypt_string;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.cache.IFileFilter;
import com.efs.sdk.base.core.cache.LogFileFilter;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.stat.SpecialLogSender;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.WorkLooperHolder;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志发送
 */
public final class LogSendHandler extends Handler {

    /**
     * Upper bound passed to CacheManager.getLogDto on each message 0; with the default 5, at most
     * five log tasks are submitted per round.
     */
    public int logBatchSize = 5;
    /**
     * Upper bound passed to getLogDtoCodeLog on each message 10, so up to 1000 code-log tasks can
     * be submitted in one round.
     */
    public int codeLogBatchSize = 1000;
    public LogSender logSender;
    /**
     * Selects code-log files and reports whether a code-log task is active; it has no default, so
     * it must be assigned before any message 10 is handled, because that case calls hasTask on it
     * directly.
     */
    public IFileFilter codeLogFilter;
    /**
     * 已提交、尚未完成的发送任务ID
     */
    private List<String> pendingLogIds = new ArrayList<>();
    /**
     * Plays the same role as pendingLogIds for the code-log cycle run by messages 10 and 11.
     */
    private List<String> pendingCodeLogIds = new ArrayList<>();
    private LogSender codeLogSender;

    /**
     * Counts failed completions (nonzero arg1) across log rounds; reaching 5 triggers the longer
     * delay and resets it to 0.
     */
    private AtomicInteger logRetryCount = new AtomicInteger(0);
    private AtomicInteger codeLogRetryCount = new AtomicInteger(0);

    private IFileFilter logFilter;
    private LogSender specialLogSender;

    /**
     * Binds the handler to the shared work looper thread, so every message, and thus every change
     * to the pending lists, runs on that one thread.
     */
    private LogSendHandler() {
        super(WorkLooperHolder.handlerThread.getLooper());
        this.logSender = new CommonLogSender();
        this.codeLogSender = new BackupLogSender();
        this.specialLogSender = new SpecialLogSender();
        this.logFilter = new LogFileFilter();
    }

    public static LogSendHandler getInstance() {
        return LogSendHandlerHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the singleton until getInstance first runs, and class
     * initialization guarantees it is created once.
     */
    static final class LogSendHandlerHolder {
        private static final LogSendHandler INSTANCE = new LogSendHandler();
    }

    @SuppressWarnings("fallthrough")
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 判断本进程已经获取到文件锁
        if (!ProcessLock.ProcessLockHolder.getInstance().isLockHeld()) {
            // Messages that arrive while the lock is missing are dropped, not re-queued;
            // isLockHeld may start a new acquisition, but sending resumes only when a later
            // message gets past this check.
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{44824, 125, 126, 107, 54, 107, 125, 118, 124, 71, 116, 119,
                127});
        String noNetworkStatus = decrypt_string.decrypt(new int[]{39787, 15, 2, 24, 8, 4, 5, 5, 14, 8, 31, 14, 15});
        String disconnectedStatus = decrypt_string.decrypt(new int[]{46360, 124, 125, 118, 113, 125, 124});
        String netStatusPrefix = decrypt_string.decrypt(new int[]{49054, 242, 241, 249, 190, 253, 255, 240, 240, 185,
                234, 190, 252, 251, 190, 237, 251, 240, 250, 190, 252, 251, 253, 255, 235, 237, 251, 190, 240, 251, 234,
                190, 237, 234, 255, 234, 235, 237, 190, 247, 237, 190});
        List<LogDto> logDtoList;
        switch (msg.what) {
            case 0:
                final String status = GlobalInfoManager.getInstance().getNetStatus();
                // When the status matches either of the two status strings, the fetch is skipped
                // and message 0 is retried after the configured send interval.
                if ((disconnectedStatus.equalsIgnoreCase(status))
                        || noNetworkStatus.equalsIgnoreCase(status)) {
                    Log.i(tag, netStatusPrefix + status);
                    sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                } else {
                    // Starts empty, so a failing fetch leaves nothing to send and the code falls
                    // through to the rescheduling check below.
                    logDtoList = Collections.emptyList();
                    try {
                        logDtoList = CacheManager.getInstance().getLogDto(logBatchSize, logFilter);
                    } catch (Throwable ins) {

                    }
                    String specialLogType = decrypt_string.decrypt(new int[]{25355, 124, 106});
                    for (LogDto logDto : logDtoList) {
                        // Logs of the special type bypass FrequencyLimiter; any other log is sent
                        // only if the limiter accepts its type and body size, and rejected logs
                        // are skipped this round.
                        boolean needSend = specialLogType.equals(logDto.getLogType()) || FrequencyLimiter.getInstance().
                                checkAllowed(logDto.getLogType(), logDto.getBodySize());
                        if (needSend) {
                            LogSender sender = logSender;
                            if (specialLogType.equals(logDto.getLogType())) {
                                sender = specialLogSender;
                            }
                            // Each task gets a random ID, recorded before submission, so its
                            // completion message removes exactly that entry.
                            String pingId = UUID.randomUUID().toString();
                            pendingLogIds.add(pingId);
                            LogSendTask task = new LogSendTask(logDto, sender, pingId);
                            Future<?> submit = WorkThreadUtil.submit(task);
                            // A null Future means the task was not accepted; posting a failed
                            // completion (arg1 -1) removes its ID, so the round can still end.
                            if (submit == null) {
                                postLogFinished(pingId, -1);
                            }
                        }
                    }

                    // If nothing was submitted, no completion message will restart the loop, so
                    // the next round is scheduled here directly.
                    if (pendingLogIds.size() <= 0) {
                        sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                    }
                }
                break;
            case 1:
                Object pingIdObj = msg.obj;
                if (pingIdObj != null) {
                    pendingLogIds.remove(pingIdObj.toString());
                }
                int retryCount = 0;
                if (msg.arg1 != 0) {
                    retryCount = logRetryCount.incrementAndGet();
                }
                // The round ends when the last pending ID is removed. For example, the fifth
                // failure overall makes retryCount 5, so the counter resets and message 0 waits
                // getLogSendDelayMills; a successful last completion leaves retryCount at 0 and
                // starts the next round at once.
                if (pendingLogIds.isEmpty()) {
                    if (retryCount < 5) {
                        sendEmptyMessage(0);
                    } else {
                        logRetryCount.set(0);
                        sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                        Log.i(tag, decrypt_string.decrypt(new int[]{37699, 49, 38, 50, 54, 38, 48, 55, 99, 38, 49, 49,
                                44, 49, 99, 32, 45, 55, 99, 36, 55, 99, 118, 111, 99, 45, 38, 59, 55, 99, 49, 38, 50, 54,
                                38, 48, 55, 99, 39, 38, 47, 34, 58, 99, 114, 115, 48}));
                    }
                }
                break;
            case 10:
                // With no active code-log task the cycle stops here and is not rescheduled.
                if (!codeLogFilter.hasTask()) {
                    Log.i(tag, decrypt_string.decrypt(new int[]{62908, 145, 130, 156, 210, 211, 210, 217, 156, 200,
                            221, 207, 215, 146, 156, 206, 217, 200, 201, 206, 210, 146}));
                    return;
                }
                final String codeStatus = GlobalInfoManager.getInstance().getNetStatus();
                if ((disconnectedStatus.equalsIgnoreCase(codeStatus))
                        || noNetworkStatus.equalsIgnoreCase(codeStatus)) {
                    Log.i(tag, netStatusPrefix + codeStatus);
                    Log.i(tag, decrypt_string.decrypt(new int[]{31051, 102, 117, 107, 37, 36, 37, 46, 107, 37, 46, 63,
                            101, 107, 36, 61, 46, 57, 101}));
                    // Code-log retries while offline use a fixed wait of 5 * 60 * 1000 = 300000
                    // ms, which is five minutes.
                    sendEmptyMessageDelayed(10, 5 * 60 * 1000);
                    return;
                }
                logDtoList = Collections.emptyList();
                try {
                    logDtoList = CacheManager.getInstance().getLogDtoCodeLog(codeLogBatchSize, codeLogFilter);
                } catch (Throwable ins) {

                }
                for (LogDto logDto : logDtoList) {
                    LogSender sender = codeLogSender;
                    String pingId = UUID.randomUUID().toString();
                    pendingCodeLogIds.add(pingId);
                    CodeLogSendTask task = new CodeLogSendTask(logDto, sender, pingId);
                    Future<?> submit = WorkThreadUtil.submit(task);
                    if (submit == null) {
                        postCodeLogFinished(pingId, -1);
                    }
                }

                // Nothing was submitted. If the cache has no code-log files, the cycle checks
                // again in five minutes; if files remain while a task is active, the task is
                // finished and the cycle retries after the send interval; otherwise it stops.
                if (pendingCodeLogIds.size() <= 0) {
                    List<?> codeLogPath = CacheManager.getInstance().getCodeLogList();
                    if (codeLogPath == null || codeLogPath.isEmpty()) {
                        Log.i(tag, decrypt_string.decrypt(new int[]{16878, 195, 208, 206, 138, 139, 143, 130, 206,
                                138, 129, 128, 139, 206, 143, 128, 138, 206, 128, 129, 128, 139, 206, 130, 129, 137, 192,
                                206, 156, 139, 154, 155, 156, 128, 192}));
                        sendEmptyMessageDelayed(10, 5 * 60 * 1000);
                    } else {
                        if (codeLogFilter.hasTask()) {
                            Log.i(tag, decrypt_string.decrypt(new int[]{49292, 161, 178, 172, 232, 233, 237, 224, 172,
                                    232, 227, 226, 233, 172, 237, 226, 232, 172, 228, 237, 255, 172, 248, 237, 255, 231,
                                    162, 172, 226, 233, 244, 248, 172, 229, 226, 248, 233, 254, 250, 237, 224, 162}));
                            codeLogFilter.finish();
                            sendEmptyMessageDelayed(10, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                        } else {
                            Log.i(tag, decrypt_string.decrypt(new int[]{44333, 0, 19, 13, 73, 72, 76, 65, 13, 73, 66,
                                    67, 72, 13, 76, 67, 73, 13, 67, 66, 67, 72, 13, 89, 76, 94, 70, 3, 13, 95, 72, 89, 88,
                                    95, 67, 3}));
                        }
                    }
                }
                break;
            case 11:
                Object pingCodeIdObj = msg.obj;
                if (pingCodeIdObj != null) {
                    pendingCodeLogIds.remove(pingCodeIdObj.toString());
                }
                int retryCodeCount = 0;
                if (msg.arg1 != 0) {
                    retryCodeCount = codeLogRetryCount.incrementAndGet();
                }
                if (pendingCodeLogIds.isEmpty()) {
                    // The task is finished only when the completion that emptied the list
                    // succeeded; the following message 10 then either continues or stops at the
                    // hasTask check.
                    if (retryCodeCount == 0) {
                        Log.i(tag, decrypt_string.decrypt(new int[]{62181, 150, 128, 139, 129, 197, 150, 128, 134, 128,
                                150, 150, 203}));
                        codeLogFilter.finish();
                    }
                    if (retryCodeCount < 5) {
                        sendEmptyMessage(10);
                    } else {
                        codeLogRetryCount.set(0);
                        sendEmptyMessageDelayed(10, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                        Log.i(tag, decrypt_string.decrypt(new int[]{37699, 49, 38, 50, 54, 38, 48, 55, 99, 38, 49, 49,
                                44, 49, 99, 32, 45, 55, 99, 36, 55, 99, 118, 111, 99, 45, 38, 59, 55, 99, 49, 38, 50, 54,
                                38, 48, 55, 99, 39, 38, 47, 34, 58, 99, 114, 115, 48}));
                    }
                }
                break;
        }
    }

    /**
     * Posts a what=1 completion with the task ID in obj and the result in arg1, where 0 means
     * success and any other value counts toward the retry limit.
     */
    final void postLogFinished(Object obj, int success) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = obj;
        message.arg1 = success;
        sendMessage(message);
    }

    /**
     * Posts the code-log counterpart, a what=11 message, handled by the same rules against
     * pendingCodeLogIds and codeLogRetryCount.
     */
    final void postCodeLogFinished(Object obj, int success) {
        Message message = Message.obtain();
        message.what = 11;
        message.obj = obj;
        message.arg1 = success;
        sendMessage(message);
    }
}
