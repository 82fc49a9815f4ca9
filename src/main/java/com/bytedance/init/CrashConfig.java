package com.bytedance.init;

/**
 * Kind of a crash report.
 */
public enum CrashConfig {
    JAVA("java"),
    ANR("anr");

    private final String name;

    CrashConfig(String name) {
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
