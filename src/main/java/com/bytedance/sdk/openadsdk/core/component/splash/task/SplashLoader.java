/*
 * Loads a splash ad for a code id, first checking through the SplashRequestManager that loading is
 * allowed and the slot is not blocked. When the preload check from settings is on, a loaded ad
 * only succeeds after its material preloads. Otherwise the result goes straight to the callback
 * once it has an ad model. Every failure writes a type and message into the one shared
 * mLoadResult, marked as cached, and hands it to onFail. mAdSlot and mCodeId hold the values of
 * the latest loadSplash call and are read later by the validity check and the preload report.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.task;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdRequestHelper;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashPreloader;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashRequestManager;
import com.bytedance.sdk.openadsdk.core.component.splash.data.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

public class SplashLoader {

    private SplashRequestManager mRequestManager;

    private AdSlot mAdSlot;
    private SplashResult mLoadResult = new SplashResult();
    private String mCodeId;

    /**
     * Read once in the constructor, so a later change to the setting does not affect an existing
     * loader.
     */
    private boolean mCacheEnabled;

    public SplashLoader(SplashRequestManager manager) {
        this.mRequestManager = manager;
        mCacheEnabled = AppContextHolder.getSettings().isPreloadCheckEnabled();
    }

    public void loadSplash(SplashRequest request, final LoadCallback<SplashLoadResult, SplashResult> callback) {
        // A null request or callback returns silently with no callback.
        if (request == null || callback == null) {
            return;
        }
        mLoadResult.setCached(true);
        mAdSlot = request.getAdSlot();
        mCodeId = request.getCodeId();
        // On failure isValid has already filled mLoadResult, so onFail only forwards it.
        if (isValid()) {
            requestSplashAd(mCodeId, callback);
        } else {
            callback.onFail(mLoadResult);
        }
    }

    /**
     * Checks run in order. A code id that may not load gives flag 0, and a blocked slot gives flag
     * 2, so the flag tells which check failed. Both use type 1.
     */
    private boolean isValid() {
        if (!mRequestManager.canLoad(mCodeId)) {
            mLoadResult.setFlag(0);
            mLoadResult.setType(1);
            mLoadResult.setUrl(decrypt_string.decrypt(new int[]{39954, 124, 125, 50, 113, 115, 113, 122, 119}));
            return false;
        }
        if (mRequestManager.isSlotBlocked(mAdSlot, true)) {
            mLoadResult.setFlag(2);
            mLoadResult.setType(1);
            mLoadResult.setUrl(decrypt_string.decrypt(new int[]{30313, 10, 8, 10, 1, 12, 73, 12, 17, 25, 0, 27, 12, 13}));
            return false;
        }
        return true;
    }

    private void requestSplashAd(String codeId, final LoadCallback<SplashLoadResult, SplashResult> callback) {
        SplashRequestManager.LoadListener splashLoadCallback = new SplashRequestManager.LoadListener() {
            @Override
            public void onLoaded(SplashLoadResult result) {
                // With the preload check on, the null result and null model cases are handled
                // inside checkPreload, with its own message.
                if (mCacheEnabled) {
                    checkPreload(result, callback);
                } else {
                    if (result == null || result.getAdModel() == null) {
                        if (result == null) {
                            mLoadResult.setType(1);
                            mLoadResult.setUrl(decrypt_string.decrypt(new int[]{48639, 145, 144, 223, 158, 155, 223, 146, 144, 155, 154, 147, 223, 156, 158, 156, 151, 154}));
                            callback.onFail(mLoadResult);
                            return;
                        }
                        if (result.getAdModel() == null) {
                            mLoadResult.setType(1);
                            mLoadResult.setUrl(decrypt_string.decrypt(new int[]{5974, 56, 57, 118, 37, 38, 58, 55, 37, 62, 118, 59, 55, 34, 51, 36, 63, 55, 58}));
                            callback.onFail(mLoadResult);
                            return;
                        }
                    }
                    // Only reached when both the result and its ad model are present.
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed() {
                // A failed request sets only type 1 and a fixed message. The earlier flag value
                // stays as it was.
                mLoadResult.setType(1);
                mLoadResult.setUrl(decrypt_string.decrypt(new int[]{64552, 88, 73, 90, 91, 77, 8, 69, 73, 92, 77, 90, 65, 73, 68, 8, 78, 73, 65, 68}));
                callback.onFail(mLoadResult);
            }
        };
        mRequestManager.loadAd(codeId, splashLoadCallback);
    }

    /**
     * A null callback returns with no preload and no report.
     */
    private void checkPreload(final SplashLoadResult result, final LoadCallback<SplashLoadResult, SplashResult> callback) {
        if (callback == null) {
            return;
        }
        if (result == null || result.getAdModel() == null) {
            mLoadResult.setType(1);
            mLoadResult.setUrl(decrypt_string.decrypt(new int[]{36716, 15, 4, 9, 15, 7, 76, 31, 9, 30, 26, 9, 30, 76, 15, 13, 15, 4, 9, 76, 9, 30, 30, 3, 30}));
            callback.onFail(mLoadResult);
            return;
        }
        AdModel model = result.getAdModel();

        AdRequestHelper.PreloadCallback preloader = new AdRequestHelper.PreloadCallback() {
            @Override
            public void onResult(boolean ok, long endTime, long duration) {

                // The outcome is reported for both success and failure, before the callback runs.
                SplashPreloader.reportPreload(mAdSlot, ok, endTime, duration);
                if (ok) {
                    callback.onSuccess(result);
                } else {
                    // Type 22 marks a failed preload, apart from the type 1 failures above, and
                    // the preload end time is kept as the load time.
                    mLoadResult.setType(22);
                    mLoadResult.setUrl(decrypt_string.decrypt(new int[]{24438,21, 30, 19, 21, 29, 86, 5, 19, 4, 0, 19, 4, 86, 21,
                            23, 21, 30, 19, 86, 3, 24, 23, 0, 23,
                            31, 26, 23, 20, 26, 19}));
                    mLoadResult.setLoadTime(endTime);
                    callback.onFail(mLoadResult);
                }
            }
        };
        // Fetches the ad manager again from AppContextHolder here, and passes the model's preload
        // info and extra data.
        AppContextHolder.getAdManager().preloadMaterial(model.getPreloadInfo(), model.getPreloadExtra(), preloader);
    }
}
