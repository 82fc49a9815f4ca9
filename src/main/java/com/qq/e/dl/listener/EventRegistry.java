package com.qq.e.dl.listener;

/**
 * Takes the events a template registers on one source.
 */
interface EventRegistry {
    void register(Event event);
}
