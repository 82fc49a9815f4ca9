package com.vivo.mobilead.net;

/**
 * Common base of the SDK's HTTP classes.
 */
public class BaseRequest {
}
