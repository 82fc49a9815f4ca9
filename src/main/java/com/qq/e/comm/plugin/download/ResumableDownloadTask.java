/*
 * Resumes a download into a local file: it compares the file's current length with the expected
 * total, then picks a task that copies either the whole stream or only the missing tail into the
 * file. It folds that task's result and any setup failure into one status bit field, with an error
 * message. pause() can be called from outside download to cancel the running task and close the
 * connection.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.download.task.connection.HttpDownloadConnection;

import java.io.File;
import java.io.IOException;

/**
 * 可(断点)续传的下载任务
 */
class ResumableDownloadTask implements DownloadTask3 {
    private final HttpDownloadConnection source;
    private final File file;
    private final long totalLength;
    private StreamToFileTask task;

    /**
     * Bit field of result codes that is only ever ORed, never reset, so repeated download calls
     * accumulate bits.
     */
    private int status;
    private String errorMessage;

    public ResumableDownloadTask(HttpDownloadConnection source, File file, long totalLength) {
        this.source = source;
        this.file = file;
        this.totalLength = totalLength;
    }

    @Override
    public int download(ByteRange listener) {
        try {
            // Bytes still missing; e.g. a totalLength of 1000 with 400 already on disk gives 600,
            // which the range task appends after the existing bytes.
            long rangeLength = totalLength - file.length();
            // A known total that is already fully on disk counts as done: progress is reported at
            // the file size and 0 is returned without opening a stream or touching status.
            if (rangeLength == 0 && totalLength > 0) {
                /*
                 * 已下载完成
                 */
                listener.onProgress(file.length());
                return 0;
            }
            // A non-positive total is treated as an unknown size, so the whole stream is copied.
            if (totalLength <= 0) {
                /**
                 * 下载全部字节
                 */
                task = new FullDownloadTask(source.getInputStream(), file, listener);
            } else {
                task = new LimitedRangeTask(source.getInputStream(), rangeLength, file, listener);
            }
            status |= task.write();
            errorMessage = task.getErrorMessage();
        } catch (IllegalStateException e) {
            // Setup failures set their own high bits; 0x400000 equals the value
            // StreamToFileTask.write returns for a socket error.
            status |= 0x800000;
            errorMessage = decrypt_string.decrypt(new int[]{46666, 3, 38, 38, 47, 45, 43, 38, 25, 62, 43, 62, 47, 15, 50, 41, 47, 58, 62, 35, 37, 36, 29, 34, 35, 38, 47, 14, 37, 7, 43, 35, 36, 26, 43, 56, 62, 35, 62, 35, 37, 36, 14, 37, 61, 36, 38, 37, 43, 46, 47, 56, 29, 37, 56, 33});
        } catch (IOException e) {
            status |= 0x400000;
            errorMessage = decrypt_string.decrypt(new int[]{29341, 200, 243, 246, 243, 242, 234, 243, 211, 248, 233, 234, 242, 239, 246, 216, 229, 254, 248, 237, 233, 244, 242, 243, 202, 245, 244, 241, 248, 217, 242, 208, 252, 244, 243, 205, 252, 239, 233, 244, 233, 244, 242, 243, 217, 242, 234, 243, 241, 242, 252, 249, 248, 239, 202, 242, 239, 246}) + e.getMessage();
        }
        return status;
    }


    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void pause() {
        // A task not yet created is skipped, but the connection is still closed.
        if (task != null) {
            task.cancel();
        }

        if (source != null) {
            source.close();
        }
    }
}
