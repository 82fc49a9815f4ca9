package com.vivo.ic.dm;

/**
 * One row of the download provider.
 */
public class DownloadInfo {
    private final long id;
    private final String fileName;
    private final String hint;
    private final long lastMod;
    private final int status;
    private final long currentBytes;
    private final long totalBytes;

    public DownloadInfo(long id, String fileName, String hint, long lastMod, int status, long currentBytes, long totalBytes) {
        this.id = id;
        this.fileName = fileName;
        this.hint = hint;
        this.lastMod = lastMod;
        this.status = status;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    public long getLastMod() {
        return lastMod;
    }

    /** Downloads.Impl's status codes: 190 pending, 192 running, 193 paused, 2xx done, 4xx / 5xx failed. */
    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    /** -1 while the size is not known. */
    public long getTotalBytes() {
        return totalBytes;
    }
}
