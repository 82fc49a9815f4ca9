package com.bytedance.sdk.openadsdk.core.interaction.callback;

import com.bytedance.sdk.openadsdk.model.api.ad.AdDownloadController2;

import java.util.List;

/**
 * The interactive (easy playable) part of a native ad's view: it learns which host ad it belongs
 * to, when the ad's view is shown or hidden, and the ad's impression URLs.
 */
public interface ActionCallback {
    void bindAd(AdDownloadController2 ad);

    void setVisible(boolean visible);

    void onInvisible();

    /** The ad's impression (show tracking) URLs, handed over when the ad's view is shown. */
    void setImpressionInfo(List<String> showUrls);
}
