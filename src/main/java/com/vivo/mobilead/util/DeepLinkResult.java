package com.vivo.mobilead.util;

/**
 * Whether an ad's deep link opened its app, and why not.
 */
public class DeepLinkResult {
    public boolean success;
    public int errorCode;
    public String errorMessage;
}
