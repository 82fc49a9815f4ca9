package com.vivo.mobilead.model.report;

/**
 * The tracking values the page track reports carry.
 */
public class AdModel {
    public static String trackInfo;

    /** The third-party tracking address of the ad being loaded. */
    public static String thirdPartyUrl;

    /** The third-party event kinds: a click and an exposure. */
    public static final int CLICK = 1;
    public static final int EXPOSURE = 2;
}
