package com.valtevio.rhsdk.bean;

/**
 * The SDK's shared login state. state: 1 init requested, 2 init running, 3 inited, 4 logged out
 * or failed, 5 login running, 6 logged in. loginErrorNum counts failed auths.
 */
public class UConfigs {
    public static volatile int state = 0;
    public static volatile int loginErrorNum = 0;
    public static volatile boolean isHWNewLogin = false;
    /** URL scheme that the SDK's web pages hand to another app (the web view opens it outside). */
    public static String FLAG = "ydsdk://";
}
