package com.vivo.unionsdk.manifest;

/**
 * A component of a manifest, known by its class name.
 */
public class ComponentBase {
    private final String name;

    public ComponentBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
