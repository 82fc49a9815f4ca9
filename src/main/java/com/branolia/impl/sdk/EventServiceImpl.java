package com.branolia.impl.sdk;

import com.branolia.impl.EventType;
import com.branolia.impl.sdk.utils.CollectionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Named app events (the host's and the SDK's own, such as app open). Events of the types in
 * ALLOW_PRE_INIT_EVENT_TYPES may be sent before the SDK finished starting.
 */
public class EventServiceImpl {

    public static final Set<String> ALLOW_PRE_INIT_EVENT_TYPES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("landing", "paused", "resumed", "cf_start", "tos_ok", "privacy_ok")));

    private static final String APP_OPEN = "landing";

    private final SdkCore sdk;
    private volatile String lastAppOpenSession;

    public EventServiceImpl(SdkCore sdk) {
        this.sdk = sdk;
    }

    /** Reports a named event with its parameters. */
    public void trackEvent(String name, Map<String, ?> parameters) {
        Map<String, Object> params = new HashMap<>();
        if (parameters != null) params.putAll(parameters);
        CollectionUtils.putStringIfValid("event", name, params);
        sdk.getEventTracker().trackEvent(EventType.AD_EVENT, params);
    }

    public void trackEvent(String name) {
        trackEvent(name, null);
    }

    /** Reports the app's open once per session. */
    public void maybeTrackAppOpenEvent() {
        String session = sdk.getSessionTracker().getSessionId();
        if (session.equals(lastAppOpenSession)) return;
        lastAppOpenSession = session;
        trackEvent(APP_OPEN, null);
    }
}
