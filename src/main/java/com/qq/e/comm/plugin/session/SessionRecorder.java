package com.qq.e.comm.plugin.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last play session of each placement and scene: which video playback (session id) it was.
 */
public class SessionRecorder {
    private static final SessionRecorder INSTANCE = new SessionRecorder();

    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    public static SessionRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String posId, int scene, String sessionId) {
        if (posId != null && sessionId != null) {
            sessions.put(posId + "#" + scene, sessionId);
        }
    }

    public String getSession(String posId, int scene) {
        return sessions.get(posId + "#" + scene);
    }
}
