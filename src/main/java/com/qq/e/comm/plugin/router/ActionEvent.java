package com.qq.e.comm.plugin.router;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to one page request: its type, the result (a message or a JSON object) and a flag
 * whether the page keeps listening (1) or the request is done (0). toScript turns it into the
 * script that hands it back to the page, under the request's action.
 */
public class ActionEvent {

    public enum EventType {
        SUCCESS, FAILURE, ERROR, MISSING_PARAMS, BAD_REQUEST, RESULT, CALLBACK
    }

    private final RouteRequest request;
    private final EventType type;
    private final Object data;
    private final int keepAlive;

    public ActionEvent(RouteRequest request, EventType type, Object data, int keepAlive) {
        this.request = request;
        this.type = type;
        this.data = data;
        this.keepAlive = keepAlive;
    }

    public ActionEvent(RouteRequest request, EventType type, Object data) {
        this(request, type, data, 0);
    }

    public RouteRequest getRequest() {
        return request;
    }

    public EventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public String toScript() throws JSONException {
        JSONObject payload = new JSONObject();
        payload.put("type", type.ordinal());
        payload.put("data", data == null ? JSONObject.NULL : data);
        payload.put("keep", keepAlive);
        if (request != null) {
            payload.putOpt("target", request.getTarget());
            payload.putOpt("callback", request.getCallback());
        }
        return new JsCommand(request == null ? null : request.getAction(), payload).toScript();
    }
}
