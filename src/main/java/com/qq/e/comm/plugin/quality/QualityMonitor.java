package com.qq.e.comm.plugin.quality;

/**
 * The quality step of AppInitializer's background init. This build watches nothing from it.
 */
public class QualityMonitor {
    private static final QualityMonitor INSTANCE = new QualityMonitor();

    public static QualityMonitor getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
