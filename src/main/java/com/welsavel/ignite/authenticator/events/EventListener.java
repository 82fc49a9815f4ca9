package com.welsavel.ignite.authenticator.events;

/**
 * Set on EventReporter.INSTANCE by the host; while none is set, events are dropped.
 */
public interface EventListener {
}
