package com.vivo.mobilead.model.bean;

/**
 * The click source the ad cover views report their clicks with.
 */
public class AdConfig {
    public static int clickSource;
}
