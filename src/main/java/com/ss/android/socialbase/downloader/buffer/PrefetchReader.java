package com.ss.android.socialbase.downloader.buffer;

import com.ss.android.socialbase.downloader.chunk.DataSegment;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Reads the body ahead on its own thread into a fixed set of segments, so reading and writing
 * overlap. read() takes filled segments in order; recycle() gives a written one back for reuse.
 */
public class PrefetchReader implements ChunkPipe {
    private final InputStream in;
    private final BlockingQueue<DataSegment> filled;
    private final BlockingQueue<DataSegment> free;
    private final Thread thread;
    private volatile boolean released;
    private volatile IOException failure;

    public PrefetchReader(InputStream in, int bufferSize, int bufferCount) {
        this.in = in;
        int count = Math.max(bufferCount, 2);
        filled = new ArrayBlockingQueue<>(count + 1);
        free = new ArrayBlockingQueue<>(count);
        for (int i = 0; i < count; i++) {
            free.add(new DataSegment(bufferSize > 0 ? bufferSize : 8192));
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                prefetch();
            }
        }, "download-prefetch");
        thread.start();
    }

    private void prefetch() {
        try {
            while (!released) {
                DataSegment segment = free.take();
                segment.size = in.read(segment.buffer);
                filled.put(segment);
                if (segment.size == -1) {
                    return;
                }
            }
        } catch (IOException e) {
            failure = e;
            DataSegment end = new DataSegment(0);
            end.size = -1;
            filled.offer(end);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public DataSegment read() throws IOException, InterruptedException {
        DataSegment segment = filled.take();
        if (segment.size == -1 && failure != null) {
            throw failure;
        }
        return segment;
    }

    @Override
    public void recycle(DataSegment segment) {
        if (segment != null && segment.buffer.length > 0) {
            free.offer(segment);
        }
    }

    @Override
    public void release() {
        released = true;
        thread.interrupt();
        IoUtils.closeQuietly(in);
    }
}
