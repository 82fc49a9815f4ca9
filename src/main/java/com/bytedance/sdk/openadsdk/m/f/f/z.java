package com.bytedance.sdk.openadsdk.m.f.f;

import java.util.Map;

/**
 * What an ad tells of the app it promotes (core.oz.ns reads it from the ad's app block): name,
 * version, developer, privacy page, the permissions with their descriptions, the permission page,
 * the function description and the registration number.
 */
public abstract class z {
    /** The app's name. */
    public abstract String u();

    /** The app's version. */
    public abstract String f();

    /** The developer's name. */
    public abstract String z();

    /** The privacy policy page. */
    public abstract String it();

    /** Permission to its description. */
    public abstract Map<String, String> ci();

    /** The permission list page. */
    public abstract String ln();

    /** The function description. */
    public abstract String x();

    /** The registration number. */
    public abstract String lb();
}
