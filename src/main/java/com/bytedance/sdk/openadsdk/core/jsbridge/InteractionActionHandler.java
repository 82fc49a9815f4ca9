/*
 * Maps an integer type in a script payload to one of five InteractionListener methods. A single
 * instance is registered for synchronous calls. run3 dispatches through handleAction and replies
 * with a new empty JSONObject for every call, whatever the type.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.widget.interaction.InteractionListener;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 交互动作处理器
 * 按交互类型分发给监听器
 */
public class InteractionActionHandler extends SyncHandler<JSONObject, JSONObject> {

    /**
     * May be null, in which case handleAction returns without calling anything.
     */
    private InteractionListener target;

    public static void register(RequestManager requestManager, InteractionListener target) {
        InteractionActionHandler handler = new InteractionActionHandler(target);
        requestManager.add(decrypt_string.decrypt(new int[]{30907, 238, 220, 222, 213, 255, 212, 204, 213, 215, 212, 218, 223, 255, 210, 218, 215, 212, 220, 242, 213, 207, 222, 201, 218, 216, 207, 210, 212, 213}), handler);
    }

    public InteractionActionHandler(InteractionListener target) {
        this.target = target;
    }

    @Override
    public JSONObject run3(JSONObject jsonObject, CallContext callContext) throws Exception {
        handleAction(jsonObject);
        return emptyResult();
    }

    /**
     * 处理交互动作
     */
    private void handleAction(JSONObject jsonObject) {
        if (jsonObject == null || target == null) {
            return;
        }

        // optInt gives 0 when the key is absent, which falls to default, so no listener method
        // runs. For values 1 to 5, for example 3, the matching method is called: handleTypeThree
        // takes no argument, and the other four receive null.
        int type = jsonObject.optInt(decrypt_string.decrypt(new int[]{31552, 9, 46, 52, 37, 50, 33, 35, 52, 41, 47, 46, 20, 57, 48, 37}));
        switch (type) {
            case 1:
                target.handleTypeOne(null);
                break;
            case 2:
                target.handleTypeTwo(null);
                break;
            case 3:
                target.handleTypeThree();
                break;
            case 4:
                target.handleTypeFour(null);
                break;
            case 5:
                target.handleTypeFive(null);
                break;
            default:
                break;
        }
    }

    /**
     * A new object on each call, so replies never share state.
     */
    public JSONObject emptyResult() {
        return new JSONObject();
    }

}
