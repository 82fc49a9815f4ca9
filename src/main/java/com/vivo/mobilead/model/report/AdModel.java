package com.vivo.mobilead.model.report;

/**
 * The tracking values the page track reports carry.
 */
public class AdModel {
    public static String trackInfo;
}
