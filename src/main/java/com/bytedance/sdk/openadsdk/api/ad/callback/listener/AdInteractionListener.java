package com.bytedance.sdk.openadsdk.api.ad.callback.listener;

import android.os.Bundle;

/**
 * The host's listener for one shown ad (reward / full-screen video): show, click, skip, close,
 * reward, end, and the extra events the SDK reports.
 */
public interface AdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdClose();

    void onAdReward();

    void onAdEnd();

    void onAdEvent(boolean success, int code, String message, int subCode, String subMessage);

    void onAdExtraEvent(boolean success, int code, Bundle extra);
}
