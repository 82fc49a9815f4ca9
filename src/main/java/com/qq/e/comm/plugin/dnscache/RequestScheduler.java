/*
 * A process-wide scheduler that holds primary and backup URL lists, counts failures for each list,
 * and rate-limits config fetches. onFailure reports a failure only after as many failures as the
 * list has entries, then resets the count. isIntervalElapsed compares monotonic time against a
 * stored interval. Refresh and fetch work is passed to gdtadv.getVresult, and HostVerifier reads
 * backupUrls directly.
 */
package com.qq.e.comm.plugin.dnscache;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

/**
 * 请求调度
 */
public class RequestScheduler {

    private static final String TAG = NetworkProbe.class.getSimpleName();
    /**
     * Same volatile double-checked singleton as getInstance below, which keeps one scheduler for
     * the process.
     */
    private static volatile RequestScheduler instance;
    // 是否调度中
    private final AtomicBoolean running = new AtomicBoolean(false);
    // 主站URL列表
    private final List<String> primaryUrls = new ArrayList<>();
    // 备份URL列表
    final List<String> backupUrls = new ArrayList<>();
    // 主站失败次数
    private final AtomicInteger primaryFailures = new AtomicInteger(0);
    // 备份失败次数
    private final AtomicInteger backupFailures = new AtomicInteger(0);
    // 主站重试次数
    private int primaryRetries = 0;
    // 备份重试次数
    private int backupRetries = 0;
    // 配置更新时间间隔（毫秒）
    private int intervalSeconds = -1;
    private String backHost;
    private int tryBackHostCount;

    // 最后一次尝试获取配置文件时间
    private volatile long lastAttemptTime;
    // 动态域名任务
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchUrls();
        }
    };

    private RequestScheduler() {
    }

    /**
     * 单例模式
     */
    public static RequestScheduler getInstance() {
        if (instance == null) {
            synchronized (RequestScheduler.class) {
                if (instance == null) {
                    instance = new RequestScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 失败记录，上报监控
     */
    private void onFailure(int urlType, int tryCount, Exception e) {
        Logger2.debugMessage(TAG, decrypt_string.decrypt(
                new int[] { 15044, 182, 161, 181, 177, 161, 183, 176, 228, 161, 182, 182, 171, 182, 228 }) + (e == null ? decrypt_string
                        .decrypt(new int[] { 12618 }) : e));

        // When NetworkProbe reports no network, failures are neither counted nor reported, so
        // going offline does not trigger reports.
        if (!NetworkProbe.getInstance().isNetworkAvailable()) {
            return;
        }
        int baseErrorCode;
        // Only type 0 (primary) and type 1 (backup) are counted, and other types are ignored. For
        // example, with 3 primary URLs, the first two failures return early, and the third reports
        // with base code 5 and resets the count to 0. With an empty list every failure reports,
        // because 1 < 0 is false.
        if (urlType == 0) {
            // 失败次数达到列表长度后进行上报
            if (primaryFailures.incrementAndGet() < primaryUrls.size()) {
                return;
            }
            primaryFailures.set(0);
            baseErrorCode = 5;
        } else if (urlType == 1) {
            if (backupFailures.incrementAndGet() < backupUrls.size()) {
                return;
            }
            backupFailures.set(0);
            baseErrorCode = 6;
        } else {
            return;
        }
        DomainStats.recordFailure(tryCount, baseErrorCode, null);
    }

    /**
     * 距上次尝试是否已超过配置的时间间隔
     */
    private boolean isIntervalElapsed() {
        // The stored value is loaded lazily and multiplied by 1000, so despite the field's name it
        // holds milliseconds (default 10 gives 10000). A stored negative value keeps it negative,
        // and then it is reloaded on every call.
        if (intervalSeconds < 0) {
            intervalSeconds = 1000 * PluginManager.getInstance().getStore()
                    .getInt(decrypt_string.decrypt(new int[] { 27480, 48, 60, 42, 59, 60, 44 }), 10);
        }
        // elapsedRealtime is monotonic since boot, so clock changes do not affect the result. With
        // lastAttemptTime still 0, the check passes once the device has been up longer than the
        // interval.
        return SystemClock.elapsedRealtime() - lastAttemptTime > intervalSeconds;
    }

    /**
     * 获取域名配置
     */
    private void fetchUrls() {
        // Passes this scheduler to gdtadv.getVresult under code 280.
        gdtadv.getVresult(280, 0, this);
    }

    /**
     * 刷新域名
     */
    public void requestRefresh(String host, boolean isImmediate) {
        // The host and immediacy flag are handed to gdtadv.getVresult under code 281.
        gdtadv.getVresult(281, 0, this, host, isImmediate);
    }

}
