/*
 * Hands out fixed-size DataSegment buffers through two separate linked queues, each with its own
 * lock and monitor. Segments passed to putReady queue on head/waitingTail under fullLock and are
 * reused by takeFree. When that queue is empty, takeFree creates new segments until maxCount exist
 * and then waits. Segments passed to putFree queue on pending/freeTail under emptyLock; takeReady
 * waits for that chain, detaches it whole and serves the rest of it from freeHead without locking.
 * close sets closed and wakes every waiter, so blocked calls end in CancelledException.
 */
package com.ss.android.socialbase.downloader.chunk;

import com.common.decrypt_string;

class BufferPool implements ChunkFetcher, TaskQueue, RecordSink {

    private final Object fullLock = new Object();
    private final Object emptyLock = new Object();

    private final int maxCount;
    private final int bufferSize;
    private DataSegment head;
    private DataSegment waitingTail;
    /**
     * Count of segments created by takeFree; it only grows, so no more than maxCount segments are
     * ever created.
     */
    private int allocated;

    /**
     * Chain already detached by takeReady; it is read and advanced outside any lock, so takeReady
     * must not run on two threads at once.
     */
    private DataSegment freeHead;
    private DataSegment freeTail;
    private DataSegment pending;

    private volatile boolean closed;

    /**
     * Sizes below the floors are raised: BufferPool(10, 4096) ends up with maxCount 64 and
     * 8192-byte segments.
     */
    BufferPool(int maxCount, int bufferSize) {
        int bufSize = bufferSize;
        if (bufferSize < 8192) {
            bufSize = 8192; // minimum 8k
        }
        int maxBufCount = maxCount;
        if (maxCount < 64) {
            maxBufCount = 64; // minimum 64
        }
        this.maxCount = maxBufCount;
        this.bufferSize = bufSize;
    }

    @Override
    public DataSegment takeReady() throws CancelledException, InterruptedException {
        DataSegment segment = freeHead;
        if (segment != null) {
            freeHead = segment.next;
            segment.next = null;
            return segment;
        }

        synchronized (emptyLock) {
            while (pending == null) {
                if (!closed) {
                    emptyLock.wait();
                }
                else {
                    String seg = decrypt_string.decrypt(new int[] { 33795, 113, 102, 98, 103 });
                    throw new CancelledException(seg);
                }
            }

            // take the whole pending chain; the rest is consumed later without locking
            segment = pending;
            // After putFree(A) and putFree(B), pending is A with A.next B, so this call returns A
            // and leaves B in freeHead for the next call. Clearing freeTail makes the next putFree
            // start a new chain.
            freeHead = segment.next;
            freeTail = null;
            pending = null;
            segment.next = null;
        }

        return segment;
    }

    @Override public void putReady(DataSegment segment) {
        synchronized (fullLock) {
            final DataSegment tail = waitingTail;
            if (tail == null) {
                waitingTail = segment;
                head = segment;
            } else {
                tail.next = segment;
                waitingTail = segment;
            }
            fullLock.notify();
        }
    }

    // 从链中尝试获取空闲的DataSegment对象, 获取不到则新建一个最新的DataSegment对象返回
    @Override
    public DataSegment takeFree() throws CancelledException, InterruptedException {
        synchronized (fullLock) {
            DataSegment segment = head;
            if (!closed) {
                if (segment == null) {
                    if (allocated < maxCount) { // 链中无空闲buffer且当前分配个数未达到最大个数(总个数)
                        allocated++; // 更新分配个数
                        return new DataSegment(bufferSize);
                    }

                    // At the cap, block until putReady returns a segment; close also wakes this
                    // loop, which then throws.
                    do {
                        fullLock.wait();
                        if (closed) {
                            String message = decrypt_string.decrypt(new int[] { 7528, 7, 10, 28, 9, 1, 6 });
                            throw new CancelledException(message);
                        }
                        segment = head;
                    } while (segment == null);
                }

                head = segment.next; // 从链头拿元素
                // Clearing the tail when the last segment leaves lets the next putReady restart
                // the chain at head.
                if (segment == waitingTail) {
                    waitingTail = null; // 此时链已经为空
                }
                segment.next = null; // 剔除
                return segment;
            } else {
                String message = decrypt_string.decrypt(new int[] { 45886, 81, 92, 74, 95, 87, 80 });
                throw new CancelledException(message);
            }
        }
    }

    @Override
    public void putFree(DataSegment buf) {
        synchronized (emptyLock) {
            final DataSegment tail = freeTail;
            // Only a new chain needs a wakeup: takeReady waits only while pending is null, and
            // pending and freeTail are set and cleared together.
            if (tail == null) {
                freeTail = buf;
                pending = buf;
                emptyLock.notify();
            } else {
                tail.next = buf;
                freeTail = buf;
            }
        }
    }

    public void close() {
        closed = true;
        synchronized (fullLock) {
            fullLock.notifyAll();
        }
        synchronized (emptyLock) {
            emptyLock.notifyAll();
        }
    }
}
