package com.bytedance.sdk.component.bridge;

/**
 * The permission a page URL gets for a JS call. Ranked by declaration order: a rule's action is
 * kept only when it ranks at least a handler's minAction().
 */
public enum Action {
    NONE,
    MATCHED;

    /**
     * Parses a rule's action text by name, ignoring case; unknown text gives NONE.
     */
    static Action parse(String value) {
        for (Action action : values()) {
            if (action.name().equalsIgnoreCase(value)) {
                return action;
            }
        }
        return NONE;
    }
}
