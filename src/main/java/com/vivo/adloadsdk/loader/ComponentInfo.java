package com.vivo.adloadsdk.loader;

/**
 * Base of the components a plugin declares (activities, receivers, its config).
 */
public class ComponentInfo {
    public String name;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + '}';
    }
}
