package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.widget.webclient.AdWebViewClient;

/**
 * The web client of express (template) ads. AdWebViewClient skips its landing-URL filter for it.
 */
public class ExpressWebViewClient extends AdWebViewClient {

    public ExpressWebViewClient(Context context, AdWebController adWebController, String scriptKey) {
        super(context, adWebController, scriptKey);
    }
}
