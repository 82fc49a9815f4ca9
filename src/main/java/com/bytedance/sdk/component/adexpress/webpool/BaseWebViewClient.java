package com.bytedance.sdk.component.adexpress.webpool;

import android.webkit.WebViewClient;

/**
 * Base of the web clients an ad binds to a pooled web view.
 */
public class BaseWebViewClient extends WebViewClient {
}
