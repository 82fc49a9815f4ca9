package com.bytedance.sdk.component.bridge;

/**
 * Base of every JS method the bridge registers: it carries the method's registered name, which
 * is the key the URL rules name it by.
 */
public abstract class ActivityTracker<P, R> {

    private String name;

    void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    String key() {
        return name;
    }

    /**
     * The lowest action a page URL needs to call this method; by default any resolved action.
     */
    protected Action minAction() {
        return Action.NONE;
    }
}
