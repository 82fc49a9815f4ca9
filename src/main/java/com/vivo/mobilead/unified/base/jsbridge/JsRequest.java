package com.vivo.mobilead.unified.base.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the SDK to a light component's page: the answer to a page call (CALLBACK, to the
 * call's callback id) or an event the page registered for (EVENT), with a success or failure
 * parameter.
 */
public class JsRequest {

    public enum Mode {
        CALLBACK, EVENT
    }

    public enum ParamType {
        SUCCESS, FAILURE
    }

    public enum VideoEvent {
        READY, PLAYING, PAUSED, COMPLETED, ERROR
    }

    public enum VisibilityState {
        VISIBLE, INVISIBLE
    }

    /** The outcome and its data. */
    public static class Param {
        final ParamType type;
        final JSONObject data;

        public Param(ParamType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    /** A video event at a play position (milliseconds). */
    public static class VideoEventPayload {
        private final VideoEvent event;
        private final long position;

        public VideoEventPayload(VideoEvent event, long position) {
            this.event = event;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("event", event.name().toLowerCase());
                json.put("position", position);
            } catch (JSONException e) {
                // keys and values are always valid
            }
            return json;
        }
    }

    /** Whether the component is on screen. */
    public static class VisibilityPayload {
        private final VisibilityState state;

        public VisibilityPayload(VisibilityState state) {
            this.state = state;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", state.name().toLowerCase());
            } catch (JSONException e) {
                // keys and values are always valid
            }
            return json;
        }
    }

    private Mode mode = Mode.CALLBACK;
    private Param param;
    private String target;

    public JsRequest setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public JsRequest setParam(Param param) {
        this.param = param;
        return this;
    }

    public JsRequest setTarget(String target) {
        this.target = target;
        return this;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode.name().toLowerCase());
            json.put("target", target);
            if (param != null) {
                json.put("status", param.type == ParamType.SUCCESS ? "success" : "failure");
                json.put("data", param.data);
            }
        } catch (JSONException e) {
            // keys and values are always valid
        }
        return json.toString();
    }
}
