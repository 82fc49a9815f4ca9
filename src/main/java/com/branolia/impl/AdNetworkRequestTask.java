package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.common.decrypt_string;

/**
 * Runs a {@link PostbackRequest} for an ad unit and passes its response on to the ad policy service.
 */
public class AdNetworkRequestTask extends BaseTask {

    final String adUnitId;
    final PostbackRequest request;

    public AdNetworkRequestTask(String adUnitId, PostbackRequest request, SdkCore sdk) {

        super(decrypt_string.decrypt(new int[]{40888,251,215,213,213,205,214,209,219,217,204,215,202,234,221,201,205,221,203,204,236,217,203,211}), sdk, adUnitId);
        this.adUnitId = adUnitId;
        this.request = request;
    }

    /**
     * Does no network work itself. It wraps the request in a callback and queues that, passing
     * isEnabled as it stands when run is called.
     */
    @Override
    public void run() {

        BaseAdRequest postbackRequest = new AdRequestCallback(this, request, sdk, isEnabled());
        sdk.getTaskManager().execute(postbackRequest);
    }

}
