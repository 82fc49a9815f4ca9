package com.qq.e.dl.view.host;

import android.view.View;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.EventSink;
import com.qq.e.dl.animation.Animation;
import com.qq.e.dl.listener.DynamicListener;

import org.json.JSONObject;

/**
 * A rendered template: its root view, the data it shows, its named animations and the owner's
 * handlers.
 */
public interface HostView {
    View getRootView();

    DynamicContext getDynamicContext();

    /** Renders the whole tree again with this data. */
    void setData(JSONObject data);

    void setEventHandler(EventSink handler);

    void setDynamicListener(DynamicListener listener);

    /** Sends a named event into the template. */
    void dispatchEvent(String event, JSONObject values);

    /** The template's animation of that name, or null. */
    Animation getAnimation(String key);
}
