// Stand-in for the outside ad SDK's event-logger type com.fyber.inneractive.sdk.network.t (not
// shipped in this tree): t.a gives the logger for an event.
package com.fyber.inneractive.sdk.network;

public final class t {
    public final String event;

    private t(String event) {
        this.event = event;
    }

    public static t a(Object event) {
        return event == null ? null : new t(String.valueOf(event));
    }
}
