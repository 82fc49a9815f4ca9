package com.branolia.impl.sdk;

/**
 * A part of the SDK that is switched on at start and can be switched off: the event broker, the
 * overlay service and the ad view service.
 */
public class SimpleServiceSwitch {

    private final String name;
    private volatile boolean enabled;

    public SimpleServiceSwitch(String name) {
        this.name = name;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void start() {
        enable();
    }

    public void initialize() {
        enable();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return name + (enabled ? " on" : " off");
    }
}
