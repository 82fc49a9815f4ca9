package com.qq.e.comm.plugin.download;

import java.util.Map;

/**
 * A download that can be run, paused and cancelled, and read back afterwards. Callers use two
 * vocabularies for the same things (DownloadTask2: start / getStatusFlags / getDownloadedBytes
 * ..., RetryingTask: executeWithRetry / getFlags / getTotalSize ...); each pair below maps one
 * name onto the other, so an implementation overrides one name of every pair.
 */
public interface Downloader2 {

    void cancel();

    void pause();

    Map<String, Object> getStats();

    String getContentType();

    Map<String, Object> getExtras();

    long getElapsedTime();

    /** Runs the download; true on success. */
    default boolean start() {
        return executeWithRetry();
    }

    default boolean executeWithRetry() {
        return start();
    }

    default void setProgressListener(DownloadProgressListener listener) {
        start(listener);
    }

    /** Sets the progress listener (does not run the download). */
    default void start(DownloadProgressListener listener) {
        setProgressListener(listener);
    }

    default String getErrorMessage() {
        return getDescription();
    }

    default String getDescription() {
        return getErrorMessage();
    }

    default int getStatusFlags() {
        return getFlags();
    }

    default int getFlags() {
        return getStatusFlags();
    }

    default int getStatusCode() {
        return getFlags();
    }

    default long getDownloadedBytes() {
        return getTotalSize();
    }

    default long getTotalSize() {
        return getDownloadedBytes();
    }

    default long getNewBytes() {
        return getPosition();
    }

    default long getPosition() {
        return getNewBytes();
    }

    /** Number of pieces the download runs in; one unless the implementation splits it. */
    default int getPieceCount() {
        return 1;
    }

    /** The address downloaded from; null when the implementation does not keep it. */
    default String getUrl() {
        return null;
    }

    /** The status bits of the run (getStatusFlags; 0 on success). */
    default int getResultCode() {
        return getStatusFlags();
    }

    default String getMessage() {
        return getErrorMessage();
    }

    /** Duration of the run in ms (getElapsedTime). */
    default long getCostTime() {
        return getElapsedTime();
    }

    /** What went wrong (the error message), or null. */
    default Object getError() {
        return getResultCode() == 0 ? null : getErrorMessage();
    }

    /** Sets the progress listener (setProgressListener). */
    default void setListener(DownloadProgressListener listener) {
        setProgressListener(listener);
    }
}
