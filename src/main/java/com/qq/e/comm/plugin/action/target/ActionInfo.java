/*
 * Pairs an action target type with its parameter object. create resolves the target by name
 * through ActionType2.fromName; for an unknown name it logs and returns null. The constructor
 * accepts any values, null included, and both fields are final.
 */
package com.qq.e.comm.plugin.action.target;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONObject;

public class ActionInfo {
    private final ActionType2 target;
    private final JSONObject params;

    public ActionInfo(ActionType2 actionType2, JSONObject object) {
        this.target = actionType2;
        this.params = object;
    }

    public static ActionInfo create(String name, JSONObject params) {
        ActionType2 target = ActionType2.fromName(name);
        if (target == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{42754, 87, 108, 105, 108, 109, 117, 108, 34, 67, 70, 71, 116, 103, 108, 118, 34, 86, 123, 114, 103, 56}) + name);
            return null;
        }
        return new ActionInfo(target, params);
    }

    public JSONObject getParams() {
        return this.params;
    }

    public ActionType2 getTarget() {
        return this.target;
    }

    /**
     * Concatenates the target and params between fixed text pieces; null params print as null.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{23327, 122, 105, 122, 113, 107, 35}) + this.target + decrypt_string.decrypt(new int[]{39811, 175}) + this.params + decrypt_string.decrypt(new int[]{58673, 15});
    }
}
