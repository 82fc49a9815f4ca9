package com.branolia.impl;

/** A mediated-ad event, for the ad of one mediation serve id. */
public class v2 {

    private final String serveId;

    public v2(String serveId) {
        this.serveId = serveId;
    }

    /** The mediation serve id of the ad the event is about. */
    public String P() {
        return serveId != null ? serveId : "";
    }
}
