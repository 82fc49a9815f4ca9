package com.vivo.mobilead.model.config;

/**
 * The click-report values the ad widgets read when they build a click: the ad type, the scene and
 * the click source in force.
 */
public class AdConfig {
    public static int adType;
    public static int scene;
    public static int clickSource;

    /** The click type of a view that names none. */
    public static int defaultClickType;

    /** The click trigger of a slide gesture. */
    public static final int SLIDE = 2;
}
