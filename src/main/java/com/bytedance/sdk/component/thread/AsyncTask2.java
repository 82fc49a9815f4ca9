package com.bytedance.sdk.component.thread;

/**
 * A named unit of background work with a priority (higher runs first in a priority queue).
 */
public abstract class AsyncTask2 implements Runnable, Comparable<AsyncTask2> {

    private String name;
    private int priority;

    public AsyncTask2(String name) {
        this(name, 5);
    }

    public AsyncTask2(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(AsyncTask2 other) {
        return Integer.compare(other.priority, priority);
    }
}
