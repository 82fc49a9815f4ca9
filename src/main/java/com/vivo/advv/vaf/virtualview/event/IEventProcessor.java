package com.vivo.advv.vaf.virtualview.event;

/**
 * Receives the events of one type sent by the virtual views of a context.
 */
public interface IEventProcessor {
    boolean process(EventData data);
}
