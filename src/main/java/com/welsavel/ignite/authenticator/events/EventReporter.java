package com.welsavel.ignite.authenticator.events;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.logger.Logger2;
import com.welsavel.ignite.authenticator.utils.events.EventParams;
import com.fyber.inneractive.sdk.network.t;
import com.fyber.inneractive.sdk.network.w;
import com.fyber.inneractive.sdk.util.IAlog;

/**
 * Single shared reporter whose listener decides whether events go out at all.
 */
public final class EventReporter {

    public static final EventReporter INSTANCE = new EventReporter();

    public EventListener listener;

    /**
     * Reports a caught exception under the given event.
     *
     * @param event     the event to report
     * @param exception the caught exception
     */
    public static void reportException(EventType event, Exception exception) {
        EventReporter.sendEvent(event, EventParams.toEventParams(exception, null));
    }

    /**
     * Sends the event with the given parameters when a listener is set.
     *
     * @param event  the event to report
     * @param params parameters describing the event
     */
    public static void sendEvent(EventType event, Object... params) {
        Logger2.debug(decrypt_string.decrypt(new int[]{11624, 77, 27, 72, 82, 72, 12, 1, 27, 24, 9, 28, 11, 0, 1, 6,
                15, 72, 13, 30, 13, 6, 28}), new Object[]{decrypt_string.decrypt(new int[]{54280, 65, 111, 102, 97,
                124, 109, 77, 126, 109, 102, 124, 76, 97, 123, 120, 105, 124, 107, 96, 109, 122})});
        // With no listener set, every event is dropped silently and nothing is logged beyond the
        // debug line above.
        if (INSTANCE.listener != null) {
            t eventLogger = t.a(event);
            // When t.a gives nothing for this event, a message naming the event is logged and the
            // event is dropped.
            if (eventLogger == null) {
                IAlog.f(decrypt_string.decrypt(new int[]{44203, 142, 216, 139, 145, 139, 228, 197, 206, 139, 239, 255,
                        139, 238, 217, 217, 196, 217, 145, 139, 142, 216, 139, 194, 216, 139, 198, 194, 216, 216, 194,
                        197, 204, 139, 194, 197, 139, 226, 234, 249, 206, 219, 196, 217, 223, 238, 217, 217, 196, 217,
                        139, 198, 202, 219}), new Object[]{decrypt_string.decrypt(new int[]{51670, 159, 177, 184, 191,
                        162, 179, 147, 160, 179, 184, 162, 146, 191, 165, 166, 183, 162, 181, 190, 179, 164, 129, 164,
                        183, 166, 166, 179, 164}), event});
                return;
            }
            w reporter = new w(eventLogger);
            // Params are handed over unchanged; this method never inspects or filters them.
            reporter.a(params).a((String) null);
        }
    }
}
