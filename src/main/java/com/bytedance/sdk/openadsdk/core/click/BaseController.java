package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.playable.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.playable.control.FallbackHandler;
import com.bytedance.sdk.openadsdk.core.render.info.BaseRenderHandler;
import com.bytedance.sdk.openadsdk.core.render.info.ExtraInfoHandler;
import com.bytedance.sdk.openadsdk.core.render.info.RenderInfoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The click chain of one ad shown in one place (a tag name and its type code): it owns the chain's
 * steps (the main BaseAdHandler step, then RenderInfoHandler reporting the click, then ExtraInfoHandler), which getHandler hands out by class,
 * and performClick runs them in order until one takes the click.
 */
public class BaseController {
    private final View container;
    private final List<AdActionHandler> handlers = new ArrayList<>();

    public BaseController(Context context, AdModel adModel, String tag, int type) {
        this(context, adModel, tag, type, null);
    }

    /** The chain of an ad shown in a container view (the end card), typed by its type code. */
    public BaseController(Context context, AdModel adModel, View container, int type) {
        this(context, adModel, AppLaunchUtils.getTypeLabel(type), type, container);
    }

    private BaseController(Context context, AdModel adModel, String tag, int type, View container) {
        this.container = container;
        BaseAdHandler main = new FallbackHandler();
        main.setContext(context);
        main.setAdInfo(adModel);
        main.setJson(tag);
        main.setStatus(type);
        handlers.add(main);
        RenderInfoHandler render = new RenderInfoHandler(adModel, context);
        render.setType(tag);
        handlers.add(render);
        handlers.add(new ExtraInfoHandler(adModel, context));
    }

    @SuppressWarnings("unchecked")
    public <T> T getHandler(Class<T> cls) {
        for (AdActionHandler handler : handlers) {
            if (cls.isInstance(handler)) {
                return (T) handler;
            }
        }
        return null;
    }

    /**
     * Runs the steps with the click's params: the main step (it shows / opens the ad) first, then
     * the extra info step records the click unless the main step stopped the chain. Each chain step
     * gets the clicked view (the container when none) and the click's touch facts.
     */
    public void performClick(View view, ClickInfo clickInfo) {
        View clicked = view != null ? view : container;
        ClickInfo click = clickInfo != null ? clickInfo : new ClickInfo();
        if (click.getClickView() == null) {
            click.setClickView(clicked);
        }
        if (click.getAdView() == null) {
            click.setAdView(container != null ? container : clicked);
        }
        Map<String, Object> params = new HashMap<>();
        for (AdActionHandler handler : handlers) {
            if (handler instanceof BaseRenderHandler) {
                ((BaseRenderHandler) handler).setView(clicked);
                ((BaseRenderHandler) handler).setClickInfo(click);
            }
            if (handler.handle(params)) {
                return;
            }
        }
    }

    /** The click facts a step may carry beyond the touch (the click's extra tag, auto confirm). */
    public interface AdData {
        String getExtraTag();

        boolean isAutoConfirm();
    }

    /**
     * The playable-control step of the chain (a BaseRenderHandler like the render / extra info
     * steps): execute gets the click's params and returns true when it took the click.
     */
    public abstract static class Handler extends BaseRenderHandler {
        protected AdData adData;

        public abstract boolean execute(Map<String, Object> map);

        @Override
        public boolean handle(Map<String, Object> params) {
            return execute(params);
        }

        public void setAdData(AdData adData) {
            this.adData = adData;
        }

        /** Called once a step has handed the click on; nothing more to do in the base. */
        protected void onHandled() {
        }
    }
}
