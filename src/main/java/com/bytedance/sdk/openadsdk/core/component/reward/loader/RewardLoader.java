package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdRequestHelper;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.reward.guide.prompt.PromptInfo;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheStore;
import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigStore;
import com.bytedance.sdk.openadsdk.core.config2.EventRecord;
import com.bytedance.sdk.openadsdk.core.config2.EventReport;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;

import java.util.List;

/**
 * Base of the reward and full-screen video loaders. Each ad a loader prepares comes with a
 * Callback2: AdLoadTask shows the one that wins the race between the freshly loaded ad and the
 * cached fallback, and tells the other it lost.
 */
public abstract class RewardLoader {

    public interface Callback2 {
        /** This ad won: show it. */
        void onShow();

        /** Loading this ad has finished. */
        void onDone();

        /** The other ad was shown instead; a loader that keeps nothing for the loser ignores it. */
        default void onFail() {
        }
    }

    protected final Context context;

    protected RewardLoader(Context context) {
        this.context = context != null ? context : AppContextHolder.getContext();
    }

    /** Loads one ad for the slot and tells the listener. */
    public void loadAd(AdSlot slot, BatteryMonitor listener) {
        showAd(slot, false, listener, null);
    }

    /**
     * Asks the ad host for the slot; the slot's cached ad (if any) is the fallback that wins when
     * the request fails or outlasts the config's wait. Without either the listener gets onFail
     * with the error code and message.
     */
    protected void showAd(final AdSlot slot, final boolean preload, final BatteryMonitor listener, PromptInfo promptInfo) {
        if (slot == null) {
            if (listener != null) {
                listener.onFail(-1, null);
            }
            return;
        }
        final boolean reward = isRewardVideo();
        final long startTime = System.currentTimeMillis();
        RewardCacheManager.getInstance().putRewardInfoIfValid(slot, slot.getCodeId());
        final AdLoadTask task = new AdLoadTask(reward ? ConfigStore.getPrimaryConfig() : ConfigStore.getFallbackConfig());

        AdModel cached = RewardCacheStore.getStore(reward, false).getCachedAd(slot.getCodeId());
        if (cached != null) {
            task.setFallbackCallback(createTask(cached, slot, listener, 0, preload, true));
            task.enableFallback();
            task.scheduleTimeout();
        }

        EventRecord record = new EventRecord();
        record.extra = AppLaunchUtils.parseJson(slot.getExtraJson());
        if (promptInfo != null) {
            record.name = promptInfo.getTitle();
            record.retryCount = promptInfo.getStep();
        }
        AppContextHolder.getAdManager().loadAds(slot, record, reward ? 7 : 8, new AdRequestHelper.LoadListener() {
            @Override
            public void onError(int code, String msg, EventReport report) {
                task.enableFallback();
                task.start(listener, code, msg);
            }

            @Override
            public void onSuccess(AdLoadResult result, EventReport report) {
                List<AdModel> models = result != null ? result.getAds() : null;
                if (models == null || models.isEmpty() || !checkAdPermission(result, slot)) {
                    task.enableFallback();
                    task.start(listener, 20001, result != null ? result.getRequestId() : null);
                    return;
                }
                AdModel model = models.get(0);
                prepareAdAssets(model, slot);
                task.setReadyCallback(createTask(model, slot, listener, startTime, preload, false));
                task.start(listener, 0, result.getRequestId());
            }
        });
    }

    /** Whether the reply may be shown for the slot: it must carry an ad. */
    protected boolean checkAdPermission(AdLoadResult adResponse, AdSlot codeId) {
        return adResponse != null && adResponse.getAds() != null && !adResponse.getAds().isEmpty();
    }

    /** Keeps the slot beside the ad so a later "play again" load can ask for the same slot. */
    protected void prepareAdAssets(AdModel model, AdSlot slot) {
        if (model != null && slot != null) {
            RewardCacheManager.getInstance().putRewardInfoIfValid(slot, model.getId());
        }
    }

    /** The winning ad was handed to the listener: its material is ready, so it is done. */
    protected void showVideoAd(Callback2 callback, AdModel model, AdSlot slot) {
        callback.onDone();
    }

    public abstract Callback2 createTask(AdModel model, AdSlot codeId, BatteryMonitor listener, long startTime, boolean preload, boolean fromCache);

    protected abstract boolean isRewardVideo();
}
