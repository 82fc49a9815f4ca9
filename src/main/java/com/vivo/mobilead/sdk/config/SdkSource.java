package com.vivo.mobilead.sdk.config;

/**
 * The ad source id the built-in SDK reports its results under (ResponseParser.ReportTypeConst:
 * DEFAULT, the ad itself from no other source).
 */
public class SdkSource {
    public static Integer type = com.vivo.mobilead.parser.ResponseParser.ReportTypeConst.DEFAULT;
}
