package com.bytedance.sdk.openadsdk.core.interaction.click.handler;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.handler.DeepLinkHandler;

/**
 * The step opening a link of the ad's item config (DeepLinkHandler, given one with setUrl) under
 * the slot's id; a click it does not open goes on down the chain.
 */
public class SlotHandler extends DeepLinkHandler {
    public SlotHandler(AdModel adModel, Context context) {
        super(null, adModel, null, null, context);
    }
}
