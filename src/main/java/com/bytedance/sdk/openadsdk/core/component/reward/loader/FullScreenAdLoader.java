/*
 * Creates and handles non-reward ad tasks, as one shared instance built on RewardLoader.
 * checkAdPermission adds a video-mode rule for the first returned ad. createTask wraps one ad
 * model in a FullScreenAdRequest and returns a Callback2: onShow caches the request, notifies the
 * listener, reports an event and shows the ad; onDone reports completion; onFail puts the ad back
 * into the cache. Because isRewardVideo returns false, the cache and status calls in the callback
 * go to the non-reward side.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.reward.FullScreenAdRequest;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheStore;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.config2.VideoConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoProgress;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenAdLoader extends RewardLoader {


    /**
     * volatile, together with the double check in getInstance, makes other threads see a fully
     * built loader. The single instance is built with the context from AppContextHolder.
     */
    private volatile static FullScreenAdLoader instance;

    public static FullScreenAdLoader getInstance() {
        if (instance == null) {
            synchronized (FullScreenAdLoader.class) {
                if (instance == null) {
                    instance = new FullScreenAdLoader(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    private FullScreenAdLoader(Context context) {
        super(context);
    }


    /**
     * Only the first ad in the response is checked. If it is a video, permission is granted unless
     * its video mode is 1, and the base check is skipped. A null response, a null or empty list,
     * or a non-video first ad falls through to the base check.
     */
    @Override
    protected boolean checkAdPermission(AdLoadResult adResponse, AdSlot codeId) {
        if (adResponse != null) {
            List<AdModel> models = adResponse.getAds();
            if (models != null && !models.isEmpty()) {
                AdModel model = models.get(0);
                if (VideoProgress.isVideoType(model)) {
                    return model.getVideoMode() != 1;
                }
            }
        }
        return super.checkAdPermission(adResponse, codeId);
    }


    /**
     * preload sets auto download and picks play type 101 over 102. The returned callback is the
     * only link between the request and the listener.
     */
    @Override
    public Callback2 createTask(final AdModel model, final AdSlot codeId, final BatteryMonitor listener, final long startTime, final boolean preload, final boolean fromCache) {
        FullScreenAdRequest req = new FullScreenAdRequest(this.context, model, codeId);
        Logger2.log(decrypt_string.decrypt(new int[]{31448, 158, 173, 180, 180, 139, 187, 170, 189, 189, 182, 142, 177, 188, 189, 183, 148, 183, 185, 188, 149, 185, 182, 185, 191, 189, 170}), decrypt_string.decrypt(new int[]{60538, 27, 30, 90, 21, 24, 16, 90, 15, 15, 19, 30, 64}) + model.getId());
        req.setAutoDownload(preload);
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
            @Override
            public void onShow() {
                Logger2.log(decrypt_string.decrypt(new int[]{28341, 243, 192, 217, 217, 230, 214, 199, 208, 208, 219, 227, 220, 209, 208, 218, 249, 218, 212, 209, 248, 212, 219, 212, 210, 208, 199}), decrypt_string.decrypt(new int[]{20514, 67, 70, 2, 77, 64, 72, 2, 78, 77, 67, 70, 2, 87, 87, 75, 70, 24}) + model.getId());
                // Saved under the slot's code id in the non-reward store before the listener hears
                // of the show.
                RewardCacheStore.getStore(false, false)
                        .saveAd(codeId.getCodeId(), model, req);
                if (listener != null) {
                    listener.onShow(req);
                }

                // The event payload holds five fields: the preload flag, whether the slot has a
                // non-empty user id, the non-reward cache status, the template id and the source
                // type. A JSONException stops the remaining puts, but the event is still reported.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{30025, 32, 58, 22, 47, 59, 38, 36, 22, 42, 40, 42, 33, 44}), preload);
                    jsonObject.put(decrypt_string.decrypt(new int[]{50691, 106, 112, 92, 98, 103, 110}), !TextUtils.isEmpty(codeId.getUserId()));
                    jsonObject.put(decrypt_string.decrypt(new int[]{24626, 81, 83, 81, 90, 87, 109, 65, 70, 64, 83, 70, 87, 85, 75}), RewardCacheStore.getCacheStatus(isRewardVideo()));
                    jsonObject.put(decrypt_string.decrypt(new int[]{35033, 170, 171, 186, 134, 171, 188, 168, 134, 176, 189}), model.getTemplateId());
                    jsonObject.put(decrypt_string.decrypt(new int[]{28564, 253, 231, 203, 249, 245, 228}), model.getSourceType());
                } catch (JSONException ignored) {
                }
                EventReporter2.getInstance().reportEventData(model, decrypt_string.decrypt(new int[]{2034, 129, 134, 147, 134, 129, 173, 128, 151, 133, 147, 128, 150, 173, 148, 135, 158, 158, 173, 147, 150, 173, 158, 157, 147, 150, 151, 150}), jsonObject);


                // Display starts only after the save, the listener notice and the report.
                showVideoAd(this, model, codeId);
            }


            @Override
            public void onDone() {
                // The completion event is reported for any startTime, including 0.
                AdEventReporter.reportAdEvent(model, AppLaunchUtils.parseJson(codeId.getExtraJson()), startTime);
                // Status 1 is set before the listener's onDone runs, so the listener gets the
                // updated request.
                req.setStatus(1);
                if (listener != null) {
                    listener.onDone(req);
                }
            }

            @Override
            public void onFail() {
                // A preloaded ad is registered again with the cache manager under its code id and
                // ad id, flagged false. Otherwise the model is cached in the non-reward store for
                // this slot.
                if (preload) {
                    RewardCacheManager.getInstance().cacheReward(isRewardVideo(), codeId.getCodeId(), model.getId(), false);
                } else {
                    RewardCacheStore.getStore(isRewardVideo(), false).cacheAd(codeId, model);
                }
            }

        };
    }


    /**
     * Returning false sends every isRewardVideo-based cache call in the callback to the non-reward
     * side.
     */
    @Override
    protected boolean isRewardVideo() {
        return false;
    }
}
