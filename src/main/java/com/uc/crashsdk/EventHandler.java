package com.uc.crashsdk;

/**
 * Session events. 102 is the return to the foreground after a long background: the session's
 * active time is recorded and saved at once.
 */
public class EventHandler {
    public static void handleMessage(int what) {
        if (what == 102) {
            LogState.update(true);
        }
    }
}
