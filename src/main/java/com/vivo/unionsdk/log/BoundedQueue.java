/*
 * A queue that holds at most capacity elements, dropping the oldest element when a new one is
 * offered while it is full.
 */
package com.vivo.unionsdk.log;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 轻量级固定容量队列，用于缓存最近上报的数据项。
 *
 * @param <E> 队列中存储的元素类型。
 */
public class BoundedQueue<E> extends ConcurrentLinkedQueue<E> {

    private final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public synchronized boolean offer(E e) {
        // 超过容量时移除头部，确保队列始终维持在上限以内。
        boolean result = false;
        try {
            if (size() < capacity) {
                result = super.offer(e);
            } else {
                // poll removes the head, and the recursive offer re-enters the same lock and
                // retries. With capacity 3 holding a, b, c, offering d leaves b, c, d.
                this.poll();
                result = this.offer(e);
            }
        } catch (Throwable t) {
            // Any throwable is logged and the offer returns false.
            LOG.d(decrypt_string.decrypt(new int[]{29371,247,210,214,210,207,248,212,213,216,206,201,201,222,213,207,247,210,213,208,222,223}), decrypt_string.decrypt(new int[]{14033,190,183,183,180,163}), t);
        }
        return result;

    }
}
