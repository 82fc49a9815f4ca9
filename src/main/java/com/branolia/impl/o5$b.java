/*
 * Receives the outcome of a postback that o5 submits and passes it on. On failure it logs, hands
 * the code to the task's listener h and, for tagged requests, publishes the failure. On success it
 * may first feed a JSON response body into SdkUtils, then reports with the success flag set. The
 * postback URL is read from the task once, in the constructor, and every callback reports that
 * captured value.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

class o5$b
        extends BaseAdRequest {
    final String m;
    final o5 n;

    o5$b(o5 task, com.branolia.impl.sdk.network.PostbackRequest request, com.branolia.impl.sdk.SdkCore sdk) {
        super(request, sdk);
        n = task;
        m = task.g.getPostbackUrl();
    }

    /**
     * The listener gets the failure code. When g.hasTag() is set, the result also goes to a_5.u() (published on the tag) with
     * the success flag false.
     */
    @Override
    public void a(String spec, int payload, String element, Object model) {
        if (com.branolia.impl.sdk.Logger2.a()) {
            c_3.b(
                    b_3,
                    new StringBuilder(decrypt_string.decrypt(new int[]{54266, 188, 155, 147, 150, 159, 158, 218, 142, 149, 218, 158, 147, 137, 138, 155, 142, 153, 146, 218, 138, 149, 137, 142, 152, 155, 153, 145, 212, 218, 191, 136, 136, 149, 136, 218, 153, 149, 158, 159, 192, 218})).append(payload).append(decrypt_string.decrypt(new int[]{65230, 238, 155, 156, 130, 244, 238})).append(m).toString());
        }
        if (n.h != null) {
            n.h.onPostbackFailure(m, payload);
        }
        if (n.g.hasTag()) {
            a_5.u().a(n.g.getTag2(), m, payload, model, element, false);
        }
    }

    @Override
    public void a(String spec, Object model, int payload) {
        if (model instanceof String) {
            String responseBody = (String) model;

            // the response is applied once, for the first listed prefix the postback URL starts with
            for (String key : a_5.c(SettingKeys.l0)) {
                // Both the prefix match and a non-empty body are required. A body that fails to
                // parse does not exit the loop, so the next matching prefix is tried with the same
                // body.
                if (m.startsWith(key) && !TextUtils.isEmpty(responseBody)) {
                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        SdkUtils.c(obj, a_5);
                        SdkUtils.b(obj, a_5);
                        SdkUtils.a(obj, a_5);
                        // The loop breaks only after all three SdkUtils calls, so a parsed body is
                        // applied at most once.
                        break;
                    } catch (JSONException ignored) {
                    }
                }
            }
        }

        if (n.h != null) {
            n.h.onPostbackSuccess(m);
        }
        if (n.g.hasTag()) {
            a_5.u().a(n.g.getTag2(), m, payload, model, null, true);
        }
    }
}
