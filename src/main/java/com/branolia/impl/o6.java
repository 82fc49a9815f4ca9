/*
 * Base for tasks that build a JSON body and POST it through the SDK request queue. e() fills the
 * body with settings-gated fields and then calls the subclass hook a(JSONObject). a(JSONObject,
 * q0.e) adds the extra parameters from SdkUtils.c and builds the request from f() and g(). It
 * submits the request wrapped in o6$a, so the callback receives JSONObject results.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public abstract class o6
        extends BaseTask {
    protected o6(String spec, com.branolia.impl.sdk.SdkCore sdk) {
        super(spec, sdk);
    }

    protected abstract void a(JSONObject obj);

    protected abstract String f();

    protected abstract int g();

    protected void a(int code) {
        SdkUtils.a(code, a_5);
    }

    protected JSONObject e() {
        JSONObject body = new JSONObject();
        String cachedValue = a_5.x0().e();
        // Each of the three fields is written only when its boolean setting is on. This one also
        // needs a cachedValue that StringUtils.isValidString accepts.
        if (((Boolean) a_5.a(SettingKeys.y3)).booleanValue() && StringUtils.isValidString(cachedValue)) {
            JsonUtils.putString(body, decrypt_string.decrypt(new int[]{17251, 0, 22, 10, 7}), cachedValue);
        }
        if (((Boolean) a_5.a(SettingKeys.A3)).booleanValue()) {
            String deviceId = a_5.v();
            JsonUtils.putString(body, decrypt_string.decrypt(new int[]{2485, 214, 218, 216, 197, 212, 198, 198, 234, 199, 212, 219, 209, 218, 216, 234, 193, 218, 222, 208, 219}), deviceId);
        }
        if (((Boolean) a_5.a(SettingKeys.C3)).booleanValue()) {
            String key = a_5.i0();
            JsonUtils.putString(body, decrypt_string.decrypt(new int[]{56457, 232, 249, 249, 229, 230, 255, 224, 231, 214, 251, 232, 231, 237, 230, 228, 214, 253, 230, 226, 236, 231}), key);
        }
        // The subclass hook runs last, after the optional fields are in place, and fills the same
        // object that e() returns.
        a(body);

        return body;
    }

    void a(JSONObject body, q0.e callback) {
        Map backupParams = SdkUtils.c(a_5);

        // the extra parameters go into the body instead of the request when either setting is on
        if ((Boolean) a_5.a(SettingKeys.v5) || (Boolean) a_5.a(SettingKeys.o5)) {
            JsonUtils.putAll(body, backupParams);
            // Nulling the map keeps the merged parameters from being attached again through
            // .b(backupParams) below. The caller's body object is modified in place.
            backupParams = null;
        }

        BaseAdRequest submitData = new o6$a(this, com.branolia.impl.sdk.network.PostbackRequest.a(a_5)
                .b(SdkUtils.b(f(), a_5))
                .a(SdkUtils.a(f(), a_5))
                .b(backupParams)
                .a(body)
                .c("POST")
                .b(((Boolean) a_5.a(SettingKeys.E5)).booleanValue())
                .a((Object) new JSONObject())
                .a(g())
                .a(RetryPolicy.EncryptionMode.a(((Integer) a_5.a(SettingKeys.n5)).intValue()))
                .a(), a_5, callback);
        submitData.c(SettingKeys.q0);
        submitData.b(SettingKeys.r0);
        a_5.r0().a(submitData);
    }


}
