package com.bytedance.sdk.openadsdk.core.interaction.click;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.render.info.BaseRenderHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one click through the chain's steps in order until one takes it (handle returns true).
 * Each step gets the clicked view and the click's touch facts first.
 */
public class ClickController {
    private final List<AdActionHandler> handlers;
    private View clickView;
    private ClickInfo clickInfo;

    public ClickController(List<AdActionHandler> handlers) {
        this.handlers = handlers;
    }

    public void setClickInfo(ClickInfo clickInfo) {
        this.clickInfo = clickInfo;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public void handleClick() {
        ClickInfo click = clickInfo != null ? clickInfo : new ClickInfo();
        if (click.getClickView() == null) {
            click.setClickView(clickView);
        }
        Map<String, Object> params = new HashMap<>();
        for (AdActionHandler handler : handlers) {
            if (handler instanceof BaseRenderHandler) {
                ((BaseRenderHandler) handler).setView(clickView);
                ((BaseRenderHandler) handler).setClickInfo(click);
            }
            if (handler.handle(params)) {
                return;
            }
        }
    }
}
