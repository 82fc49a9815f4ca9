package com.bytedance.sdk.openadsdk.core.interaction.click.handler;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.render.info.ExtraInfoHandler;

/** The extra info report of a click, tagged with the slot's id. */
public class SlotInfoHandler extends ExtraInfoHandler {
    public SlotInfoHandler(AdModel adModel, Context context) {
        super(adModel, context);
    }

    public void setSlotId(String slotId) {
        setSourceTag(slotId);
    }
}
