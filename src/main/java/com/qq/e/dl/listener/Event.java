package com.qq.e.dl.listener;

import java.util.HashMap;
import java.util.Map;

/**
 * One event a template registers: which occurrence it waits for (index, from 1) and the values
 * put on it when it fires.
 */
public class Event {
    public final String name;
    public final int index;
    private final Map<String, Object> values = new HashMap<>();

    public Event(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
