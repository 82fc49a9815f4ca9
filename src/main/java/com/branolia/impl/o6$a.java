package com.branolia.impl;

import org.json.JSONObject;

/**
 * Adapts untyped BaseAdRequest callbacks to q0.e by casting the model to JSONObject. A model of any other
 * type throws ClassCastException; a null passes through as null.
 */
class o6$a
        extends BaseAdRequest {
    final q0.e m;
    final o6 n;

    o6$a(o6 self, com.branolia.impl.sdk.network.PostbackRequest request, com.branolia.impl.sdk.SdkCore sdk, q0.e callback) {
        super(request, sdk);
        n = self;
        m = callback;
    }

    @Override
    public void a(String spec, int payload, String element, Object model) {
        a(spec, payload, element, (JSONObject) model);
    }

    public void a(String messageType, int index, String message, JSONObject response) {
        m.a(messageType, index, message, response);
    }

    @Override
    public void a(String spec, Object model, int payload) {
        JSONObject response = (JSONObject) model;
        a(spec, response, payload);
    }

    public void a(String messageType, JSONObject response, int index) {
        m.a(messageType, response, index);
    }

}
