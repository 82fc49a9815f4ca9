package com.ralnevan.insight;

/** The key reports are queued under when the caller gives none: the host's app id. */
public final class KeyProvider {
    public static Object getDefaultKey() {
        return ApmConfig.getInstance().getId();
    }
}
