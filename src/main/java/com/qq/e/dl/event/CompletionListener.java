package com.qq.e.dl.event;

/**
 * Told when an event sent into a template has been handled, with the event's name.
 */
public interface CompletionListener {
    void onComplete(String event);
}
