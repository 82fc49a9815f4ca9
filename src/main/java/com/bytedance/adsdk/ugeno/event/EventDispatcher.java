/*
 * Routes widget input to Action handlers held in a map keyed by each action's id. parse fills that
 * map from a JSON array. The dispatch methods and onTouchEvent look up a handler by a fixed key
 * and register this dispatcher on it before running it. As an EventListener2, the dispatcher also
 * receives action-item lists and turns each item into a BaseAction that it applies.
 */
package com.bytedance.adsdk.ugeno.event;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.event.action.BaseAction;
import com.bytedance.adsdk.ugeno.event.touch.Action;
import com.bytedance.adsdk.ugeno.event.touch.SwipeTouchHandler;
import com.bytedance.adsdk.ugeno.event.touch.TouchAction;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDispatcher implements EventListener2 {

    private Map<String, Action> handlers;
    private BaseWidget baseWidget;
    /**
     * Holds the touch handler's last result. It is a field, so when no TouchAction handler is
     * present its value from an earlier event is returned.
     */
    private boolean consumed;

    public EventDispatcher(BaseWidget widget, Map<String, Action> handlers) {
        baseWidget = widget;
        this.handlers = handlers;
    }
    
    /**
     * The primary, secondary and tertiary dispatch methods differ only in their lookup key. A
     * missing handler is a silent no-op.
     */
    public void dispatchPrimary() {
        Action handler = findHandler(decrypt_string.decrypt(new int[]{5989,22,13,4,14,0}));
        if (handler != null) {
            handler.setDispatcher(this);
            handler.apply();
        }
    }

    public void dispatchSecondary() {
        Action handler = findHandler(decrypt_string.decrypt(new int[]{8488,92,95,65,91,92}));
        if (handler != null) {
            handler.setDispatcher(this);
            handler.apply();
        }
    }

    public void dispatchTertiary() {
        Action handler = findHandler(decrypt_string.decrypt(new int[]{45507,176,171,162,168,166}));
        if (handler != null) {
            handler.setDispatcher(this);
            handler.apply();
        }
    }

    /**
     * The touch handler is asked first, and only if it is a TouchAction. If it consumes the event,
     * true is returned and the swipe handler is never consulted. Otherwise a SwipeTouchHandler, if
     * present, decides the result.
     */
    public boolean onTouchEvent(MotionEvent event) {

        Action handler = findHandler(decrypt_string.decrypt(new int[]{61797,17,4,21}));
        if (handler instanceof TouchAction) {
            handler.setDispatcher(this);
            consumed = handler.onTouch(event);
        }
        if (consumed) {
            return true;
        }

        handler = findHandler(decrypt_string.decrypt(new int[]{63244,127,96,101,104,105}));
        if (handler instanceof SwipeTouchHandler) {
            handler.setDispatcher(this);
            return handler.onTouch(event);
        }

        return consumed;
    }

    /**
     * Items run in list order, each as its own BaseAction tagged with eventCode. Null items and
     * items the factory cannot build are skipped.
     */
    private void dispatchActions(String eventCode, List<EventConfig.ActionItem> actionItems) {
        if (actionItems == null || actionItems.isEmpty()) {
            return;
        }
        for (EventConfig.ActionItem actionItem : actionItems) {
            if (actionItem == null) {
                continue;
            }
            BaseAction baseAction = BaseAction.ActionFactory.create(baseWidget, eventCode, actionItem);
            if (baseAction != null)
                baseAction.apply();
        }
    }

    /**
     * Returns null when there are no handlers or the key is empty. Otherwise the result is a plain
     * map lookup, which may also be null.
     */
    private Action findHandler(String type) {

        if (handlers == null || handlers.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(type)) {
            return null;
        }

        return handlers.get(type);
    }
    
    @Override
    public void onEvent(BaseWidget widget, String eventCode, List<EventConfig.ActionItem> actionItems) {
        dispatchActions(eventCode, actionItems);
    }

    /**
     * Returns null for a null widget, empty text, an empty array or malformed JSON. Malformed JSON
     * only prints its stack trace. Non-object entries and actions the builder rejects are skipped.
     */
    public static EventDispatcher parse(BaseWidget widget, String eventParams) {
        if (widget == null || TextUtils.isEmpty(eventParams)) {
            return null;
        }
        try {
            JSONArray json = new JSONArray(eventParams);
            if (json.length() <= 0) {
                return null;
            }
            HashMap<String, Action> handlers = new HashMap<>();
            for (int index = 0; index < json.length(); index++) {
                JSONObject actionJson = json.optJSONObject(index);
                if (actionJson == null) {
                    continue;

                }
                Action action = Action.ActionBuilder.build(
                        widget.getView().getContext(), widget, actionJson, widget.getJsonData());
                if (action != null) {
                    // HashMap.put replaces earlier entries, so when two actions share an id, the
                    // last one wins.
                    handlers.put(action.getId(), action);
                }

            }
            return new EventDispatcher(widget, handlers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
