/*
 * Writes data segments into a download's temporary file and advances a shared segment tracker by
 * each segment's size. The constructor opens the file writer at the tracker's cached offset, then
 * wraps itself in a PooledChunkWriter over the buffer pool, which getStreamWriter returns. flush,
 * sync and close pass through to the file writer, and close does so without throwing.
 */
package com.ss.android.socialbase.downloader.chunk;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.BufferedFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.IOException;

class StreamWriterWrapper implements ChunkFetcher {
    private final BufferedFileWriter writer;
    private final SegmentRange tracker;
    private final ChunkFetcher streamWriter;

    public StreamWriterWrapper(DownloadInfo downloadInfo, BufferPool bufferPool, SegmentRange segmentTracker) throws BaseException {
        this.tracker = segmentTracker;
        this.writer = createWriter(downloadInfo, this.tracker);
        // Built last, once the writer exists, because this object is handed over as its target.
        this.streamWriter = new PooledChunkWriter(bufferPool, this);
    }

    public ChunkFetcher getStreamWriter() {
        return this.streamWriter;
    }

    @Override
    public void write(DataSegment dataSegment) throws IOException {
        this.writer.write(dataSegment.buffer, 0, dataSegment.size);
        // Runs only after the write returns, so a failed write leaves the tracker unchanged.
        this.tracker.addOffset((long) dataSegment.size);
    }

    public void flush() throws IOException {
        this.writer.flush();
    }

    public void sync() throws IOException {
        this.writer.sync();
    }

    public void close() {
        IoUtils.closeQuietly(this.writer);
    }

    public SegmentRange getTracker() {
        return this.tracker;
    }

    private BufferedFileWriter createWriter(DownloadInfo downloadInfo, SegmentRange segmentTracker) throws BaseException {
        // The buffer size comes from per-download settings; the -1 default leaves
        // BufferedFileWriter on the stream's default buffer.
        BufferedFileWriter fileWriter = IoUtils.createFileWriter(downloadInfo, downloadInfo.getTempPath(), downloadInfo.getTempName(), DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOr(decrypt_string.decrypt(new int[]{20881, 247, 253, 228, 226, 249, 206, 243, 228, 247, 247, 244, 227, 206, 226, 248, 235, 244, 206, 243, 232, 229, 244}), -1));
        try {
            fileWriter.seek(segmentTracker.getCachedOffset());
            return fileWriter;
        } catch (IOException exception) {
            // The writer is closed before the seek failure is rethrown as code 1054.
            IoUtils.closeQuietly(fileWriter);
            throw new BaseException(1054, exception);
        }
    }
}
