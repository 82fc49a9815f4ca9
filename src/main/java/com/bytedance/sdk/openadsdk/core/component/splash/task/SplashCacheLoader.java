/*
 * Requests splash ads through the shared ad manager and turns the listener outcome into a
 * callback. On success it builds a SplashLoadResult from the loaded ads, copying timing from the
 * network report and the extra data and load params from the request. On failure it fills the
 * reused mLoadResult with a type and message and passes it to onFail. Each call resets the cached
 * flag to false on that shared record, and a retry count of 3 goes to the manager.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.task;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdRequestHelper;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.splash.data.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.config2.EventReport;
import com.common.decrypt_string;

public class SplashCacheLoader {
    private SplashResult mLoadResult = new SplashResult();
    private int mRetryCount = 3;
    private final AdRequestHelper mAdManager = AppContextHolder.getAdManager();

    public void loadCache(final SplashRequest request, final LoadCallback<SplashLoadResult, SplashResult> callback) {
        // Returns without calling the callback at all, so a caller waiting on it gets no answer
        // when the manager or request is missing.
        if (mAdManager == null || request == null) {
            return;
        }
        mLoadResult.setCached(false);
        AdRequestHelper.LoadListener listener = new AdRequestHelper.LoadListener() {
            @Override
            public void onError(int errorType, String errorMsg, EventReport reportData) {
                mLoadResult.setType(errorType);
                // Priority comes from the report's status, falling back to 0 when no report is
                // given.
                mLoadResult.setPriority(reportData != null ? reportData.getStatus() : 0);
                // An empty or null error message is replaced by a fixed message, so onFail always
                // carries some text.
                mLoadResult.setUrl(TextUtils.isEmpty(errorMsg) ? decrypt_string.decrypt(new int[]{17636,136, 139, 133, 128, 196, 133, 128, 196, 129, 150, 150, 139, 150}) : errorMsg);
                callback.onFail(mLoadResult);
            }

            @Override
            public void onSuccess(AdLoadResult result, EventReport networkReport) {
                // A missing result or an empty ad list counts as a failure of type 1 rather than a
                // success.
                if (result == null || result.getAds().isEmpty()) {
                    mLoadResult.setType(1);
                    mLoadResult.setUrl(decrypt_string.decrypt(new int[]{19071,17, 16, 95, 30, 27, 95, 16, 13, 95, 18, 30, 11, 26, 13, 22, 30, 19}));
                    callback.onFail(mLoadResult);
                } else {
                    SplashLoadResult r = new SplashLoadResult(result, false);
                    // The four timing values come from the network report, not the request, so the
                    // result shows how long the network load itself took.
                    r.setTimestamp(networkReport.getTimestamp());
                    r.setEndTime(networkReport.getEndTime());
                    r.setDuration(networkReport.getDuration());
                    r.setStartTime(networkReport.getStartTime());
                    r.setExtra(request.getExtra());
                    r.setLoadParams(request.getLoadParams());
                    callback.onSuccess(r);
                }
            }
        };
        mAdManager.loadAds(request.getAdSlot(), request.getAdParams(), mRetryCount, listener);
    }
}
