package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the events of the views to the processors registered for their type.
 */
public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    public boolean emitEvent(int type, EventData data) {
        List<IEventProcessor> list = processors.get(type);
        boolean handled = false;
        if (list != null) {
            for (IEventProcessor processor : list) {
                handled |= processor.process(data);
            }
        }
        return handled;
    }
}
