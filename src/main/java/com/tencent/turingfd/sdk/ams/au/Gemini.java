package com.tencent.turingfd.sdk.ams.au;

import java.util.LinkedList;

/**
 * The times (ms) of the latest requests, oldest first, holding at most capacity entries.
 */
public class Gemini {
    public final int capacity;
    public final LinkedList<Long> times = new LinkedList<Long>();

    public Gemini(int capacity) {
        this.capacity = capacity;
    }

    public void add(long time) {
        times.addLast(time);
        while (times.size() > capacity) {
            times.removeFirst();
        }
    }
}
