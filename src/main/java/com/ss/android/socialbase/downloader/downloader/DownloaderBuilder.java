package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadConfig;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.network.DnsService;
import com.ss.android.socialbase.downloader.network.DownloadFetcher;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * What a host hands the downloader at start: its context and any parts that replace the defaults.
 * Downloader.init / initOrCover passes it to DownloaderManager.
 */
public class DownloaderBuilder {
    private Context context;
    private ConfigReporter downloadCache;
    private TaskHasher idGenerator;
    private ChunkCntCalculator chunkCntCalculator;
    private NotificationClickCallback notificationClickCallback;
    private int maxDownloadPoolSize;
    private IDownloadHttpService httpService;
    private DownloadFetcher headHttpService;
    private DownloadStatusNotifier downloadLaunchHandler;
    private ExecutorService cpuThreadExecutor;
    private ExecutorService ioThreadExecutor;
    private ExecutorService mixDefaultDownloadExecutor;
    private ExecutorService mixFrequentDownloadExecutor;
    private ExecutorService mixApkDownloadExecutor;
    private ExecutorService dbThreadExecutor;
    private ExecutorService chunkThreadExecutor;
    private ExecutorService okHttpDispatcherExecutor;
    private MonitorConfig monitorConfig;
    private int writeBufferSize;
    private ChunkCntCalculator chunkAdjustCalculator;
    private boolean downloadInMultiProcess;
    private int downloadExpSwitch;
    private DownloadConfig downloadSetting;
    private DnsService downloadDns;
    private TtNetHandler ttNetHandler;
    private DownloadMonitorListener downloadMonitorListener;
    private final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private boolean needAutoRefreshUnSuccessTask = true;

    public DownloaderBuilder(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public ConfigReporter getDownloadCache() {
        return downloadCache;
    }

    public DownloaderBuilder downloadCache(ConfigReporter downloadCache) {
        this.downloadCache = downloadCache;
        return this;
    }

    public TaskHasher getIdGenerator() {
        return idGenerator;
    }

    public DownloaderBuilder idGenerator(TaskHasher idGenerator) {
        this.idGenerator = idGenerator;
        return this;
    }

    public ChunkCntCalculator getChunkCntCalculator() {
        return chunkCntCalculator;
    }

    public DownloaderBuilder chunkCntCalculator(ChunkCntCalculator chunkCntCalculator) {
        this.chunkCntCalculator = chunkCntCalculator;
        return this;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloaderBuilder notificationClickCallback(NotificationClickCallback notificationClickCallback) {
        this.notificationClickCallback = notificationClickCallback;
        return this;
    }

    public int getMaxDownloadPoolSize() {
        return maxDownloadPoolSize;
    }

    public DownloaderBuilder maxDownloadPoolSize(int maxDownloadPoolSize) {
        this.maxDownloadPoolSize = maxDownloadPoolSize;
        return this;
    }

    public IDownloadHttpService getHttpService() {
        return httpService;
    }

    public DownloaderBuilder httpService(IDownloadHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public DownloadFetcher getHeadHttpService() {
        return headHttpService;
    }

    public DownloaderBuilder headHttpService(DownloadFetcher headHttpService) {
        this.headHttpService = headHttpService;
        return this;
    }

    public DownloadStatusNotifier getDownloadLaunchHandler() {
        return downloadLaunchHandler;
    }

    public DownloaderBuilder downloadLaunchHandler(DownloadStatusNotifier downloadLaunchHandler) {
        this.downloadLaunchHandler = downloadLaunchHandler;
        return this;
    }

    public ExecutorService getCPUThreadExecutor() {
        return cpuThreadExecutor;
    }

    public DownloaderBuilder cpuThreadExecutor(ExecutorService cpuThreadExecutor) {
        this.cpuThreadExecutor = cpuThreadExecutor;
        return this;
    }

    public ExecutorService getIOThreadExecutor() {
        return ioThreadExecutor;
    }

    public DownloaderBuilder ioThreadExecutor(ExecutorService ioThreadExecutor) {
        this.ioThreadExecutor = ioThreadExecutor;
        return this;
    }

    public ExecutorService getMixDefaultDownloadExecutor() {
        return mixDefaultDownloadExecutor;
    }

    public DownloaderBuilder mixDefaultDownloadExecutor(ExecutorService mixDefaultDownloadExecutor) {
        this.mixDefaultDownloadExecutor = mixDefaultDownloadExecutor;
        return this;
    }

    public ExecutorService getMixFrequentDownloadExecutor() {
        return mixFrequentDownloadExecutor;
    }

    public DownloaderBuilder mixFrequentDownloadExecutor(ExecutorService mixFrequentDownloadExecutor) {
        this.mixFrequentDownloadExecutor = mixFrequentDownloadExecutor;
        return this;
    }

    public ExecutorService getMixApkDownloadExecutor() {
        return mixApkDownloadExecutor;
    }

    public DownloaderBuilder mixApkDownloadExecutor(ExecutorService mixApkDownloadExecutor) {
        this.mixApkDownloadExecutor = mixApkDownloadExecutor;
        return this;
    }

    public ExecutorService getDBThreadExecutor() {
        return dbThreadExecutor;
    }

    public DownloaderBuilder dbThreadExecutor(ExecutorService dbThreadExecutor) {
        this.dbThreadExecutor = dbThreadExecutor;
        return this;
    }

    public ExecutorService getChunkThreadExecutor() {
        return chunkThreadExecutor;
    }

    public DownloaderBuilder chunkThreadExecutor(ExecutorService chunkThreadExecutor) {
        this.chunkThreadExecutor = chunkThreadExecutor;
        return this;
    }

    public ExecutorService getOkHttpDispatcherExecutor() {
        return okHttpDispatcherExecutor;
    }

    public DownloaderBuilder okHttpDispatcherExecutor(ExecutorService okHttpDispatcherExecutor) {
        this.okHttpDispatcherExecutor = okHttpDispatcherExecutor;
        return this;
    }

    public MonitorConfig getMonitorConfig() {
        return monitorConfig;
    }

    public DownloaderBuilder monitorConfig(MonitorConfig monitorConfig) {
        this.monitorConfig = monitorConfig;
        return this;
    }

    public int getWriteBufferSize() {
        return writeBufferSize;
    }

    public DownloaderBuilder writeBufferSize(int writeBufferSize) {
        this.writeBufferSize = writeBufferSize;
        return this;
    }

    public ChunkCntCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public DownloaderBuilder chunkAdjustCalculator(ChunkCntCalculator chunkAdjustCalculator) {
        this.chunkAdjustCalculator = chunkAdjustCalculator;
        return this;
    }

    public boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }

    public DownloaderBuilder downloadInMultiProcess(boolean downloadInMultiProcess) {
        this.downloadInMultiProcess = downloadInMultiProcess;
        return this;
    }

    public int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    public DownloaderBuilder downloadExpSwitch(int downloadExpSwitch) {
        this.downloadExpSwitch = downloadExpSwitch;
        return this;
    }

    public DownloadConfig getDownloadSetting() {
        return downloadSetting;
    }

    public DownloaderBuilder downloadSetting(DownloadConfig downloadSetting) {
        this.downloadSetting = downloadSetting;
        return this;
    }

    public DnsService getDownloadDns() {
        return downloadDns;
    }

    public DownloaderBuilder downloadDns(DnsService downloadDns) {
        this.downloadDns = downloadDns;
        return this;
    }

    public TtNetHandler getTTNetHandler() {
        return ttNetHandler;
    }

    public DownloaderBuilder ttNetHandler(TtNetHandler ttNetHandler) {
        this.ttNetHandler = ttNetHandler;
        return this;
    }

    public DownloadMonitorListener getDownloadMonitorListener() {
        return downloadMonitorListener;
    }

    public DownloaderBuilder downloadMonitorListener(DownloadMonitorListener downloadMonitorListener) {
        this.downloadMonitorListener = downloadMonitorListener;
        return this;
    }

    public DownloaderBuilder addDownloadCompleteHandler(DownloadCompleteHandler handler) {
        if (handler != null && !downloadCompleteHandlers.contains(handler)) {
            downloadCompleteHandlers.add(handler);
        }
        return this;
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public boolean needAutoRefreshUnSuccessTask() {
        return needAutoRefreshUnSuccessTask;
    }

    public DownloaderBuilder autoRefreshUnSuccessTask(boolean needAutoRefresh) {
        this.needAutoRefreshUnSuccessTask = needAutoRefresh;
        return this;
    }

    /** Starts the downloader with this builder (the first builder wins). */
    public void build() {
        DownloaderManager.initialize(this);
    }
}
