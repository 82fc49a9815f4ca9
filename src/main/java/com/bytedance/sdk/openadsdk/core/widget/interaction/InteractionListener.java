package com.bytedance.sdk.openadsdk.core.widget.interaction;

import org.json.JSONObject;

/**
 * Receives the page's interaction actions by type (1 to 5), as InteractionActionHandler
 * dispatches them; the argument is the action's data, when there is any.
 */
public interface InteractionListener {
    void handleTypeOne(JSONObject data);

    void handleTypeTwo(JSONObject data);

    void handleTypeThree();

    void handleTypeFour(JSONObject data);

    void handleTypeFive(JSONObject data);
}
