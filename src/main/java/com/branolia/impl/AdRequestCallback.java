/*
 * Reports the outcome of a postback request to the ad policy service, using the ad unit id and
 * postback URL of the task that created this callback.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;

import org.json.JSONObject;

class AdRequestCallback extends BaseAdRequest<JSONObject> {

    final AdNetworkRequestTask task;

    AdRequestCallback(AdNetworkRequestTask task, PostbackRequest request, SdkCore sdk, boolean enabled) {

        super(request, sdk, enabled);
        this.task = task;
    }

    @Override
    public void onSuccess(String description, JSONObject networkRequest, int responseCode) {

        sdk.getAdPolicyService().handleResponse(task.adUnitId, task.request.getPostbackUrl(), responseCode, networkRequest, null, true);
    }

    @Override
    public void onError(String description, int errorCode, String response, JSONObject networkRequest) {

        // Failures pass the error code in place of a status, along with the raw response text and
        // a false flag, whereas onSuccess passes null text and true.
        sdk.getAdPolicyService().handleResponse(task.adUnitId, task.request.getPostbackUrl(), errorCode, networkRequest, response, false);
    }

}
