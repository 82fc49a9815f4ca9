/*
 * Adapts a PostbackRequest to the JSON-response request base class and relays each success or
 * error callback unchanged to the listener held by the owning EventPostTask, so whoever created
 * that task receives the outcome of the request it submitted.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;

import org.json.JSONObject;

class CallbackForwarder extends BaseAdRequest<JSONObject> {

    final EventPostTask outer;

    CallbackForwarder(EventPostTask eventPostTask, PostbackRequest postRequest, SdkCore sdk, boolean silent) {
        super(postRequest, sdk, silent);
        this.outer = eventPostTask;
    }

    @Override
    public void dispatchResponse(String responseValue, JSONObject response, int responseCode) {
        outer.listener.onResponse(responseValue, response, responseCode);
    }

    @Override
    public void dispatchError(String errorValue, int errorCode, String error, JSONObject responses) {
        outer.listener.onError(errorValue, errorCode, error, responses);
    }
}
