/*
 * Defines a Runnable task with an id and a name, meant to sort by priority. The natural order puts
 * the higher priority value first.
 */
package com.bytedance.sdk.component.net.upload;

import com.common.decrypt_string;

import java.util.UUID;

/**
 * 优先级任务
 */
public abstract class PriorityTask implements Comparable, Runnable {
    /**
     * 任务编号
     */
    private String id;
    /**
     * 任务名称
     */
    private String name;
    /**
     * 优先级
     */
    private int priority = 0;

    @Override
    public int compareTo(Object o) {
        return comparePriority((PriorityTask) o);
    }

    public PriorityTask(String jobName) {
        // Overrides the field initializer, so every new task starts at priority 5 rather than 0.
        this.priority = 5;
        // The UUID is joined to the nanosecond clock by a separator, so ids stay distinct even for
        // tasks created in the same instant.
        this.id = UUID.randomUUID().toString() + decrypt_string.decrypt(new int[]{42976, 205}) + String.valueOf(System.nanoTime());
        this.name = jobName;
    }

    /**
     * 设置优先级
     *
     * @param priority 优先级
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 获取优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 比较优先级
     */
    public int comparePriority(PriorityTask task) {
        // The order is inverted: priority 8 against 5 returns -1, so the 8 task comes first in a
        // priority queue. Equal priorities return 0, so their relative order is left to the
        // container.
        if (getPriority() < task.getPriority()) {
            return 1;
        } else if (getPriority() == task.getPriority()) {
            return 0;
        } else {
            return -1;
        }
    }

}
