/*
 * Creates and handles reward ad tasks, as one shared instance built on RewardLoader. loadAd turns
 * an origin and key tag into prompt info for showAd. prepareAdAssets adds template preloads, taken
 * from the ad's dynamic items and interaction items, to the base asset preparation. createTask
 * wraps one ad model in a RewardAdRequest that carries its reward config, and returns a Callback2.
 * Its onShow caches, notifies, reports and shows the ad; its onDone reports completion; its onFail
 * re-caches the ad at most once.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;
import com.bytedance.sdk.openadsdk.core.component.reward.guide.prompt.PromptInfo;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheStore;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.bytedance.sdk.openadsdk.core.config2.FrequencyConfig;
import com.bytedance.sdk.openadsdk.core.config2.InteractionConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoConfig;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressCallback;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoLoader extends RewardLoader {


    /**
     * volatile, together with the double check in getInstance, makes other threads see a fully
     * built loader. The instance uses the context from AppContextHolder.
     */
    private volatile static RewardVideoLoader instance;

    public static RewardVideoLoader getInstance() {
        if (instance == null) {
            synchronized (RewardVideoLoader.class) {
                if (instance == null) {
                    instance = new RewardVideoLoader(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    private RewardVideoLoader(Context context) {
        super(context);
    }


    /**
     * Only the first model in the response is checked. A nonzero FrequencyConfig count grants
     * permission at once. A null response or null or empty model list falls through to the base check.
     */
    @Override
    protected boolean checkAdPermission(AdLoadResult adResponse, AdSlot codeId) {
        if (adResponse != null) {
            List<AdModel> models = adResponse.getAds();
            if (models != null && !models.isEmpty() && FrequencyConfig.getCount(models.get(0)) != 0) {
                return true;
            }
        }
        return super.checkAdPermission(adResponse, codeId);
    }


    /**
     * The prompt step is keyTag plus one, e.g. keyTag 0 gives step 1. The second showAd argument
     * is always false.
     */
    public void loadAd(AdSlot codeId, String adOrigin, int keyTag, final BatteryMonitor listener) {
        PromptInfo promptInfo = new PromptInfo();
        promptInfo.setTitle(adOrigin);
        promptInfo.setStep(keyTag + 1);
        showAd(codeId, false, listener, promptInfo);
    }


    @Override
    protected void prepareAdAssets(AdModel model, AdSlot slot) {
        Logger2.log(decrypt_string.decrypt(new int[]{48822, 228, 211, 193, 215, 196, 210, 224, 223, 210, 211, 217, 250, 217, 215, 210, 251, 215, 216, 215, 209, 211, 196}), slot.getCodeId() + decrypt_string.decrypt(new int[]{25014, 106170, 195, 195, 223, 210, 106156}) + model.getId() + decrypt_string.decrypt(new int[]{41257, 9, 91, 76, 90, 9, 69, 70, 72, 77, 64, 71, 78}));
        // Base preparation runs first; the template preloads below come on top of it.
        super.prepareAdAssets(model, slot);

        // Each dynamic item's URL is preloaded through TemplateLoader under its title. There is no
        // callback, so no result comes back here, and an empty list loads nothing.
        List<DynamicItem> popups = AdConfigProvider.getDynamicItems(model);
        for (DynamicItem popup : popups) {
            TemplateInfo templateInfo = new TemplateInfo();
            templateInfo.setTitle(popup.getTitle());
            templateInfo.setUrl(popup.getUrl());
            templateInfo.setName(popup.getTitle());
            TemplateLoader.load(popup.getUrl(), popup.getTitle(), (NativeExpressCallback) null);
        }


        // Interaction items get the same preload as the dynamic items above.
        List<DynamicItem> items = InteractionConfig.getItems(model);
        for (DynamicItem item : items) {
            TemplateInfo templateInfo = new TemplateInfo();
            templateInfo.setTitle(item.getTitle());
            templateInfo.setUrl(item.getUrl());
            templateInfo.setName(item.getTitle());
            TemplateLoader.load(item.getUrl(), item.getTitle(), (NativeExpressCallback) null);
        }

    }


    /**
     * Same setup as the non-reward loader, plus the reward config. fromCache is read below to pick
     * the store and to add to the report.
     */
    @Override
    public Callback2 createTask(final AdModel model, final AdSlot codeId, final BatteryMonitor listener, final long startTime, final boolean preload, final boolean fromCache) {

        RewardAdRequest req = new RewardAdRequest(this.context, model, codeId);
        Logger2.log(decrypt_string.decrypt(new int[]{60631, 133, 178, 160, 182, 165, 179, 129, 190, 179, 178, 184, 155, 184, 182, 179, 154, 182, 185, 182, 176, 178, 165}), decrypt_string.decrypt(new int[]{30222, 111, 106, 46, 97, 108, 100, 46, 109, 124, 107, 111, 122, 107, 46, 123, 123, 103, 106, 52}) + model.getId());
        req.setAutoDownload(preload);
        // The reward the ad's reply names (none: the page grants 1).
        req.setRewardConfig(com.bytedance.sdk.openadsdk.core.component.reward.countdown.RewardConfig.fromAd(model));
        req.setPlayType(preload ? 101 : 102);

        // With no positive expire time, the deadline is the current time plus the cache manager's
        // expiry. Otherwise the expire time is multiplied by 1000 with no current time added, e.g.
        // 90 becomes 90000.
        if (model.getExpireTime() <= 0) {
            req.setTimeout(System.currentTimeMillis() + RewardCacheManager.getInstance().getExpireMillis());
        } else {
            req.setTimeout(model.getExpireTime() * 1000L);
        }
        // Only ads that are not live, not downloadable and not video-enabled are marked for
        // preload.
        if (!AdDispatcher.getInstance().isLiveAd(model) && !AdTypes.isDownloadable(model) && !VideoConfig.isVideoEnabled(model)) {
            req.markPreload();
        }


        return new Callback2() {
            // Makes onFail idempotent for this task: only the first call re-caches the ad, so
            // repeated failure notices cannot cache it twice.
            private final AtomicBoolean failHandled = new AtomicBoolean(false);

            @Override
            public void onShow() {
                Logger2.log(decrypt_string.decrypt(new int[]{42002, 64, 119, 101, 115, 96, 118, 68, 123, 118, 119, 125, 94, 125, 115, 118, 95, 115, 124, 115, 117, 119, 96}), decrypt_string.decrypt(new int[]{30670, 175, 170, 238, 161, 172, 164, 238, 162, 161, 175, 170, 238, 187, 187, 167, 170, 244}) + model.getId());
                // fromCache is passed through when picking the reward store, where the non-reward
                // loader always passes false.
                RewardCacheStore.getStore(true, fromCache)
                        .saveAd(codeId.getCodeId(), model, req);
                if (listener != null) {
                    listener.onShow(req);
                }

                // The payload holds six fields: fromCache, the preload flag, whether the user id
                // is non-empty, the reward cache status, the template id and the source type. A
                // JSONException stops the later puts, but the event is still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{11425, 200, 210, 254, 209, 205, 192, 216, 254, 192, 198, 192, 200, 207}), fromCache);
                    jsonObject.put(decrypt_string.decrypt(new int[]{11969, 168, 178, 158, 167, 179, 174, 172, 158, 162, 160, 162, 169, 164}), preload);
                    jsonObject.put(decrypt_string.decrypt(new int[]{40361, 192, 218, 246, 200, 205, 196}), !TextUtils.isEmpty(codeId.getUserId()));
                    jsonObject.put(decrypt_string.decrypt(new int[]{50106, 217, 219, 217, 210, 223, 229, 201, 206, 200, 219, 206, 223, 221, 195}), RewardCacheStore.getCacheStatus(isRewardVideo()));
                    jsonObject.put(decrypt_string.decrypt(new int[]{36190, 45, 44, 61, 1, 44, 59, 47, 1, 55, 58}), model.getTemplateId());
                    jsonObject.put(decrypt_string.decrypt(new int[]{21305, 80, 74, 102, 84, 88, 73}), model.getSourceType());
                } catch (JSONException ignored) {
                }
                EventReporter2.getInstance().reportEventData(model, decrypt_string.decrypt(new int[]{42903, 228, 227, 246, 227, 228, 200, 229, 242, 224, 246, 229, 243, 200, 241, 226, 251, 251, 200, 246, 243, 200, 251, 248, 246, 243, 242, 243}), jsonObject);


                showVideoAd(this, model, codeId);
            }


            @Override
            public void onDone() {
                // A startTime of 0 skips the completion event, but the status and the listener are
                // still updated.
                if (startTime != 0) {
                    AdEventReporter.reportAdEvent(model, AppLaunchUtils.parseJson(codeId.getExtraJson()), startTime);
                }

                // Status 1 is set before the listener's onDone runs, so the listener gets the
                // updated request.
                req.setStatus(1);
                if (listener != null) {
                    listener.onDone(req);
                }

            }

            @Override
            public void onFail() {
                // Preloaded ads go back to the cache manager under their code id and ad id. Others
                // are cached in the reward store for this slot.
                if (failHandled.compareAndSet(false, true)) {
                    if (preload) {
                        RewardCacheManager.getInstance().cacheReward(isRewardVideo(), codeId.getCodeId(), model.getId(), false);
                    } else {
                        RewardCacheStore.getStore(isRewardVideo(), false)
                                .cacheAd(codeId, model);
                    }
                }
            }

        };
    }


    /**
     * Returning true sends every isRewardVideo-based cache call in the callback to the reward
     * side.
     */
    @Override
    protected boolean isRewardVideo() {
        return true;
    }
}
