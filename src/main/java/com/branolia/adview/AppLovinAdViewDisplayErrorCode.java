package com.branolia.adview;

/**
 * Why an ad view could not show its ad.
 */
public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED,
    WEBVIEW_NOT_FOUND
}
