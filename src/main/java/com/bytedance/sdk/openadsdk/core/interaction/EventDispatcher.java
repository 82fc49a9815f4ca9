package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.click2.ClickHandler;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiving end of the clicks on an ad's views: a view's click listener that hands each click
 * with its touch facts (clickInfo) to onClick, and the owner of the click chain's steps, which
 * getHandler / get hand out by class. As the video click step's listener it neither intercepts nor
 * skips a click unless a subclass says so.
 */
public abstract class EventDispatcher implements View.OnClickListener, ClickHandler.Listener {
    protected final Context eventContext;
    protected ClickInfo clickInfo = new ClickInfo();
    private final List<AdActionHandler> handlers = new ArrayList<>();

    public EventDispatcher(Context context) {
        this.eventContext = context;
    }

    /** Adds a step of the chain (ControllerFactory builds them). */
    public void addHandler(AdActionHandler handler) {
        handlers.add(handler);
    }

    /** The chain's first step of that class, null when the chain has none. */
    @SuppressWarnings("unchecked")
    public <T> T getHandler(Class<T> cls) {
        for (AdActionHandler handler : handlers) {
            if (cls.isInstance(handler)) {
                return (T) handler;
            }
        }
        return null;
    }

    public <T> T get(Class<T> cls) {
        return getHandler(cls);
    }

    @Override
    public void onClick(View view) {
        onClick(view, clickInfo);
    }

    public abstract void onClick(View clickView, ClickInfo click);

    @Override
    public boolean onSkip() {
        return false;
    }

    @Override
    public boolean onIntercept() {
        return false;
    }
}
