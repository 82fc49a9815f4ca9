package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdLoadListener;

/**
 * Follows a VAST wrapper: fetches the ad tag its last node names and goes on loading from the
 * answer with the same collector, so the wrapper depth keeps counting.
 */
public class WrapperAdLoadTask extends BaseTask {

    private final WaterfallSpec collector;
    private final AppLovinAdLoadListener listener;

    public WrapperAdLoadTask(WaterfallSpec collector, AppLovinAdLoadListener listener, SdkCore sdk) {
        super("WrapperAdLoadTask", sdk);
        this.collector = collector;
        this.listener = listener;
    }

    @Override
    public void run() {
        String tagUrl = PostbackUtils.getLastNodeText(collector);
        if (!StringUtils.isValidString(tagUrl)) {
            PostbackUtils.notifyAdLoadFailed(collector, listener, AdZone.INVALID_RESPONSE, -6, sdk);
            return;
        }
        PostbackRequest request = PostbackRequest.builder(sdk)
                .setUrl(tagUrl)
                .setMethod("GET")
                .setEmptyResponse(ResponseNode.EMPTY)
                .build();
        sdk.getTaskManager().execute(new BaseAdRequest<ResponseNode>(request, sdk) {
            @Override
            public void onSuccess(String url, ResponseNode node, int statusCode) {
                if (node != null && node != ResponseNode.EMPTY) {
                    sdk.getTaskManager().execute(AdLoadTask.createForAd(node, collector, listener, sdk));
                } else {
                    PostbackUtils.notifyAdLoadFailed(collector, listener, AdZone.INVALID_RESPONSE, -6, sdk);
                }
            }

            @Override
            public void onError(String url, int statusCode, String message, ResponseNode node) {
                PostbackUtils.notifyAdLoadFailed(collector, listener, AdZone.LOAD_FAILED, -6, sdk);
            }
        });
    }
}
