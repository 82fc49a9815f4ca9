package com.vivo.mobilead.model;

/**
 * The ad server's addresses. The shipped SDK keeps them hidden and they are not known here, so they
 * stay empty: a request to them fails before connecting and takes its error path.
 */
public class ServerUrls {
    public static final String AD_LIST_URL = "";
    public static final String AD_INFO_URL = "";
    public static final String REPORT_URL = "";
}
