package com.uniadsdk.report.td;

/**
 * Names of the events the ad layer and the SDK report.
 */
public class TDEventContans {
    /** The ad config did not arrive in time at start. */
    public static final String TD_EVENT_REQUEST_AD_CONFIG = "request_ad_config";
    /** An SDK result code (key) and its message (value). */
    public static final String TD_EVENT_SDK_RESULT = "sdk_result";
    /** A channel login starts. */
    public static final String TD_EVENT_LOGIN = "sdk_login";
    /** A scene's ad result (key: scene, value: result). */
    public static final String TD_EVENT_AD_SCENE = "ad_scene";
}
