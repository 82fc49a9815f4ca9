package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.click2.ClickHandler;
import com.bytedance.sdk.openadsdk.core.click2.DeepLinkHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.click.ClickController;
import com.bytedance.sdk.openadsdk.core.interaction.click.handler.ActionTypeHandler;
import com.bytedance.sdk.openadsdk.core.interaction.click.handler.SlotHandler;
import com.bytedance.sdk.openadsdk.core.interaction.click.handler.SlotInfoHandler;
import com.bytedance.sdk.openadsdk.core.render.info.RenderInfoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the click chain of an ad for its listener: a playable ad's video clicks first (ClickHandler),
 * then the live-room dispatch (DeepLinkHandler), the ad's own link (SlotHandler), the main action
 * step (ActionTypeHandler, the listener's BaseAdHandler), and last the click report (RenderInfoHandler)
 * and the extra info report (SlotInfoHandler). The listener hands the steps out by class.
 */
public class ControllerFactory {
    public static ClickController create(AdModel adModel, Context context, ActionListener listener, boolean playable) {
        List<AdActionHandler> handlers = new ArrayList<>();
        if (playable) {
            ClickHandler clickHandler = new ClickHandler(adModel, context);
            clickHandler.setContainer(listener);
            handlers.add(clickHandler);
        }
        handlers.add(new DeepLinkHandler(adModel, context));
        handlers.add(new SlotHandler(adModel, context));
        ActionTypeHandler main = new ActionTypeHandler();
        main.setContext(context);
        main.setAdInfo(adModel);
        handlers.add(main);
        handlers.add(new RenderInfoHandler(adModel, context));
        handlers.add(new SlotInfoHandler(adModel, context));
        for (AdActionHandler handler : handlers) {
            listener.addHandler(handler);
        }
        return new ClickController(handlers);
    }
}
