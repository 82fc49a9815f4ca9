package com.bytedance.sdk.openadsdk.core.interaction.click.handler;

import com.bytedance.sdk.openadsdk.core.playable.control.ActionButtonHandler;

/**
 * The main step of an ad's click chain (its action button step): the slot id is the event tag and
 * the action type the status the click is shown with.
 */
public class ActionTypeHandler extends ActionButtonHandler {
    public void setSlotId(String slotId) {
        setJson(slotId);
    }

    public void setActionType(int actionType) {
        setStatus(actionType);
    }
}
