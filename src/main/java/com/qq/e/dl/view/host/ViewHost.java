package com.qq.e.dl.view.host;

import android.view.View;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.EventSink;
import com.qq.e.dl.animation.Animation;
import com.qq.e.dl.listener.DynamicListener;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.view.container.Container;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The HostView NodeBuilder makes: it holds the root component of a built template, the root
 * node's settings, the data last shown and the owner's handlers.
 */
public class ViewHost implements HostView {
    private final DynamicContext dynamicContext;
    private final Map<String, Animation> animations = new HashMap<>();
    private Map<String, ParamValue> hostSettings;
    private Component rootComponent;
    private JSONObject data;
    private EventSink eventHandler;
    private DynamicListener dynamicListener;

    public ViewHost(DynamicContext dynamicContext) {
        this.dynamicContext = dynamicContext;
    }

    public void setHostSettings(Map<String, ParamValue> hostSettings) {
        this.hostSettings = hostSettings;
    }

    public Map<String, ParamValue> getHostSettings() {
        return hostSettings;
    }

    public void setRootComponent(Component component) {
        this.rootComponent = component;
    }

    public Component getRootComponent() {
        return rootComponent;
    }

    @Override
    public View getRootView() {
        return rootComponent == null ? null : rootComponent.getView();
    }

    @Override
    public DynamicContext getDynamicContext() {
        return dynamicContext;
    }

    /**
     * The data the template was last rendered with (null before any).
     */
    public JSONObject getExtraData() {
        return data;
    }

    @Override
    public void setData(JSONObject data) {
        this.data = data;
        render(rootComponent, data);
    }

    private void render(Component component, JSONObject data) {
        if (component == null) {
            return;
        }
        component.prepareRender();
        component.render(component.getTemplate(), data);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getChildren()) {
                render(child, data);
            }
        }
        component.afterUpdate();
        component.finishUpdate();
    }

    @Override
    public void setEventHandler(EventSink handler) {
        this.eventHandler = handler;
    }

    public EventSink getEventHandler() {
        return eventHandler;
    }

    @Override
    public void setDynamicListener(DynamicListener listener) {
        this.dynamicListener = listener;
    }

    public DynamicListener getDynamicListener() {
        return dynamicListener;
    }

    @Override
    public void dispatchEvent(String event, JSONObject values) {
        dispatch(rootComponent, event, values);
    }

    /**
     * Sends a named event into the template; the listener hears it once every component has
     * handled it.
     */
    public void triggerWithCallback(String event, com.qq.e.dl.event.CompletionListener listener) {
        dispatchEvent(event, null);
        if (listener != null) {
            listener.onComplete(event);
        }
    }

    /** Renders the whole template again with the data a component sends up. */
    public void dispatch(JSONObject data) {
        setData(data);
    }

    private void dispatch(Component component, String event, JSONObject values) {
        if (component == null) {
            return;
        }
        component.handleEvent(event, values);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getChildren()) {
                dispatch(child, event, values);
            }
        }
    }

    public void addAnimation(String key, Animation animation) {
        animations.put(key, animation);
    }

    @Override
    public Animation getAnimation(String key) {
        return animations.get(key);
    }
}
