package com.vivo.mobilead.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One session id per ad type for the app's run, sent with that type's requests.
 */
public class SessionInfo {
    private static final SessionInfo INSTANCE = new SessionInfo();
    private final Map<Integer, String> sessions = new ConcurrentHashMap<>();

    public static SessionInfo getInstance() {
        return INSTANCE;
    }

    public String getSession(int adType) {
        String session = sessions.get(adType);
        if (session == null) {
            session = UUID.randomUUID().toString();
            String previous = ((ConcurrentHashMap<Integer, String>) sessions).putIfAbsent(adType, session);
            if (previous != null) {
                session = previous;
            }
        }
        return session;
    }
}
