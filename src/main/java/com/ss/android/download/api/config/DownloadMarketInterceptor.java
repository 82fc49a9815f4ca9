package com.ss.android.download.api.config;

import java.util.Map;

/** Lets the host look at (and change) the parameters of an app-market jump before it happens. */
public interface DownloadMarketInterceptor {
    Map<String, Object> interceptObmMarket(Map<String, Object> params);
}
