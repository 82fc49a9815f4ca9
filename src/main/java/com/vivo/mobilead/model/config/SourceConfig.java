package com.vivo.mobilead.model.config;

/**
 * The source parameters the host set for the SDK's click reports (null until set).
 */
public class SourceConfig {
    public static String sourceParams;
}
