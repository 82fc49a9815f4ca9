// Stand-in for the IAB Open Measurement SDK's AdEvents (com.iab.omid.library.applovin.adsession),
// outside code. It counts the events of its session; an event after the session finished throws,
// as in the real SDK.
package com.iab.omid.library.applovin.adsession;

public final class AdEvents {
    private final AdSession session;
    private int impressions;
    private boolean loaded;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) throw new IllegalArgumentException("Session is required");
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        if (!session.isStarted()) throw new IllegalStateException("AdSession is not started");
        impressions++;
    }

    public void loaded() {
        if (!session.isStarted()) throw new IllegalStateException("AdSession is not started");
        loaded = true;
    }

    public int getImpressionCount() {
        return impressions;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
