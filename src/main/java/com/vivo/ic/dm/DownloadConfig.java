package com.vivo.ic.dm;

/**
 * Settings of the download library: where files go and how downloads run.
 */
public class DownloadConfig {
    private final String downloadDir;
    private final boolean allowDownloadInMobile;
    private final boolean autoStartDownload;
    private final int concurrentNum;
    private final boolean detect;
    private final int progressGapMs;
    private final int coreSize;
    private final DataReportListener reportListener;

    private DownloadConfig(Builder builder) {
        downloadDir = builder.downloadDir;
        allowDownloadInMobile = builder.allowDownloadInMobile;
        autoStartDownload = builder.autoStartDownload;
        concurrentNum = builder.concurrentNum;
        detect = builder.detect;
        progressGapMs = builder.progressGapMs;
        coreSize = builder.coreSize;
        reportListener = builder.reportListener;
    }

    /** The directory the downloaded files go to (a path prefix the file names are appended to). */
    public String getDownloadDir() {
        return downloadDir;
    }

    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload = true;
        private int concurrentNum = 1;
        private boolean detect;
        private int progressGapMs = 1000;
        private int coreSize = 1;
        private DataReportListener reportListener;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            this.allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            this.autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int concurrentNum) {
            this.concurrentNum = concurrentNum;
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(int gapMs) {
            this.progressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            this.coreSize = coreSize;
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            this.reportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
