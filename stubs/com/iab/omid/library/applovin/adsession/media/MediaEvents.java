// Stand-in for the IAB Open Measurement SDK's MediaEvents (com.iab.omid.library.applovin.adsession.media),
// outside code: the video events of a session. It records the events in order and measures nothing;
// an event before the session started throws, as in the real SDK.
package com.iab.omid.library.applovin.adsession.media;

import com.iab.omid.library.applovin.adsession.AdSession;

import java.util.ArrayList;
import java.util.List;

public final class MediaEvents {
    private final AdSession session;
    private final List<String> events = new ArrayList<>();

    private MediaEvents(AdSession session) {
        this.session = session;
    }

    public static MediaEvents createMediaEvents(AdSession session) {
        if (session == null) throw new IllegalArgumentException("Session is required");
        return new MediaEvents(session);
    }

    private void record(String event) {
        if (!session.isStarted()) throw new IllegalStateException("AdSession is not started");
        events.add(event);
    }

    public void start(float duration, float mediaPlayerVolume) {
        record("start");
    }

    public void firstQuartile() {
        record("firstQuartile");
    }

    public void midpoint() {
        record("midpoint");
    }

    public void thirdQuartile() {
        record("thirdQuartile");
    }

    public void complete() {
        record("complete");
    }

    public void pause() {
        record("pause");
    }

    public void resume() {
        record("resume");
    }

    public void bufferStart() {
        record("bufferStart");
    }

    public void bufferFinish() {
        record("bufferFinish");
    }

    public void volumeChange(float mediaPlayerVolume) {
        record("volumeChange");
    }

    public void adUserInteraction(InteractionType interactionType) {
        record("adUserInteraction");
    }

    /** The events recorded so far, in order. */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
