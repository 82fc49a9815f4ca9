/*
 * Runs one cache download on a background thread for PageCache, building a downloader from the
 * request's URL, target file, thread count and ratio. run first downloads with the request's own
 * ratio; if a later load raised progress above it in the meantime, it downloads again with the
 * higher ratio and started set to true. Before each download the target file (or null) goes to the
 * file callback. Afterwards the complete listener receives the task key and only then is running
 * cleared. progress and listener can be changed from other threads while run is in progress.
 */
package com.qq.e.comm.plugin.p0.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.download.DownloadListener2;
import com.qq.e.comm.plugin.download.HttpClient;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.util.throttle.AdFrequencyPolicy;

import java.io.File;

// 代表一次实际的下载任务，由 PageCache 的线程执行。
class DownloadTask2 implements Runnable {
    private final BaseRequest source;   //包含了这一次具体下载所需的所有参数（URL、路径、文件名、优先级等）。
    /**
     * Starts as the listener given at construction and is replaced through setListener when a
     * later load joins this task; each new downloader gets the value current at that moment.
     */
    private DownloadListener2 listener;

    private volatile boolean running;

    private final String key;
    private final HttpClient client;
    /**
     * Written by PageCache.load on the caller's thread and read by run on the worker thread, hence
     * volatile; stays 0 unless a later load asks for a higher ratio.
     */
    private volatile double progress = 0;
    /**
     * Ratio handed to the downloader; starts at the request ratio and is raised to progress before
     * a second download.
     */
    private double maxProgress;
    private volatile com.qq.e.comm.plugin.download.DownloadTask2 downloader;
    private FileCallback fileCallback;
    private CompleteListener completeListener;

    interface FileCallback {
        void onFileReady(File file);
    }

    interface CompleteListener{
        void onComplete(String key);
    }

    // 构造函数。
    DownloadTask2(String key, BaseRequest source,DownloadListener2 listener, HttpClient client) {
        this.source = source;
        this.listener = listener;
        this.key = key;
        this.client = client;
        this.maxProgress = source.getRatio();
    }

    // 统一封装实际的网络下载流程，包括创建下载任务并设置参数。
    private void startDownload(boolean started) {
        // 创建File对象。
        File file = (source.getDirectory() == null || TextUtils.isEmpty(source.getFileName()))
                ? null : new File(source.getDirectory(), source.getFileName());
        //　将文件准备好的信息回调出去。
        if(fileCallback != null){
            // Null is delivered too when the directory or file name is missing, so PageCache
            // removes any file it had stored for this URL.
            fileCallback.onFileReady(file);
        }
        int threadCount = source.isMultiThread() ? 3 : 1;
        // A new downloader is built for every call, and the field is replaced so setListener
        // reaches the one currently in use.
        downloader = new com.qq.e.comm.plugin.download.DownloadTask2(source.getUrl(), file, threadCount, client, source.isReportEnabled(), source.getMaxDuration());
        downloader.setListener(listener);
        downloader.setRatio(maxProgress);
        // run passes false for the first attempt and true for the follow-up one made after the
        // ratio was raised.
        downloader.setStarted(started);

        // For report-enabled requests an event is sent before each start, and a second one with
        // the downloader status code and the URL only when start returns false.
        if(source.isReportEnabled()){
            AdStats.report(1402203, source.getAdInfo(), AdFrequencyPolicy.getCachedCode(decrypt_string.decrypt(new int[]{102, 16, 5, 20, 8})));
        }

        if (!downloader.start()) {
            if(source.isReportEnabled())
            {
                // 下载失败时上报状态码和URL。
                ReportParams2 reportParams = new ReportParams2();
                reportParams.put(decrypt_string.decrypt(new int[]{7395, 145, 144}), source.getUrl());
                AdStats.reportWithParams(1402204, source.getAdInfo(), downloader.getStatusCode(), reportParams);
            }
        }

        // Logged after every attempt, whatever start returned.
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{61600, 196, 207, 215, 206, 204, 207, 193, 196, 128, 210, 197, 211, 213, 204, 212}) + downloader.getStatusCode() + decrypt_string.decrypt(new int[]{8756, 20}) + downloader.getErrorMessage(), new Object[0]);
    }

    BaseRequest getSource() {
        return source;
    }

    /**
     * PageCache calls this only when a new request's ratio is greater than this task's original
     * ratio.
     */
    void setProgress(double maxProgress) {
        this.progress = maxProgress;
    }

    public void setListener(DownloadListener2 listener) {
        // A null listener is ignored, so the current one keeps receiving callbacks.
        if (listener != null) {
            this.listener = listener;
            if(downloader != null){
                downloader.setListener(listener);
            }
        }
    }

    void setFileCallback(FileCallback fileCallback) {
        this.fileCallback = fileCallback;
    }

    void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    boolean isRunning(){
        return running;
    }

    @Override
    public void run() {
        running = true;
        startDownload(false);
        // Example: the task was created with ratio 0.5 and a later load set progress to 0.8 before
        // the first download returned; 0.8 > 0.5, so maxProgress becomes 0.8 and a second download
        // runs. A setProgress that arrives after this check does not change this run.
        if(progress > maxProgress){
            maxProgress = progress;
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{36613, 70, 106, 107, 113, 108, 107, 112, 96, 37, 97, 106, 114, 107, 105, 106, 100, 97, 37}) + maxProgress, new Object[0]);
            startDownload(true);
        }
        // Called before running is cleared, so PageCache unregisters the key while isRunning still
        // returns true.
        if(completeListener != null){
            completeListener.onComplete(key);
        }
        running = false;
    }
}
