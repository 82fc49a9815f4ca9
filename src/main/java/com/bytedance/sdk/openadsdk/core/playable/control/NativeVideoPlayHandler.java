/*
 * Handles an action on a native video ad. It first notifies the controller's view action listener
 * on the main thread, then fills the controller's event parameters and a separate extra-data map
 * from the ad model, controller, action callback and the extras stored for this ad. Next it
 * configures a PageJumper and hands everything to AdConfigCache.dispatch. Stored extras can supply
 * a VideoPlayState and a finished flag, which isPlayable reads; together with the view-tree search
 * in containsVideoView, these decide the disabled flag placed in the extra data. execute returns
 * false on both paths, whether it dispatches or stops early because no material meta is available.
 */
package com.bytedance.sdk.openadsdk.core.playable.control;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.event.store.ExtraParamsStore;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.handler.chain.video.state.VideoPlayState;
import com.bytedance.sdk.openadsdk.core.download.handler.ActionCallback;
import com.bytedance.sdk.openadsdk.core.lb.jump.PageJumper;
import com.bytedance.sdk.openadsdk.core.preload.cache.AdConfigCache;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class NativeVideoPlayHandler extends BaseAdHandler {

    /**
     * Taken from the per-ad extras during execute; while it is null, isVideoPlaying and
     * isVideoFinished both report false.
     */
    private VideoPlayState playState;

    /**
     * Read through isDisabledFlag; when true, isPlayable returns false before looking at the video
     * state. It is only overwritten when the stored extras carry a Boolean, so otherwise it keeps
     * its value from an earlier execute.
     */
    private boolean finished;

    /**
     * Zero means the material type has not been looked up yet. isPlayable fills it the first time
     * it passes the model and video checks, then reuses it; values 1, 2 and 5 count as playable.
     */
    private int playStatus;

    @Override
    public boolean execute(Map<String, Object> extras) {
        setCount(AdTypes.getCount(adModel));

        enableVideo();
        // The listener is read before the Runnable is posted and captured by it; a null listener
        // simply skips the notification.
        BaseAdHandler.ViewActionListener listener = controller.getViewActionListener();
        com.bytedance.sdk.openadsdk.helper.ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onViewEvent(view, controller.getActionType());
                }
            }
        });
        Map<String, Object> params = controller.getEventParams();
        String materialMeta = handler.getMaterialMeta();
        // When the handler has no material meta a fixed fallback is used; if that is empty too,
        // the check below returns false before anything is put or dispatched.
        if (TextUtils.isEmpty(materialMeta)) {
            materialMeta =
                    decrypt_string.decrypt(new int[]{59428,71,72,77,71,79,97,82,65,74,80});
        }

        if (TextUtils.isEmpty(materialMeta)) {
            return false;
        }

        params.put(
                decrypt_string
                        .decrypt(new int[]{20275,80,95,90,80,88,108,85,65,92,94,108,70,80,91,82,90,93}),
                1);

        params.put(
                decrypt_string.decrypt(
                        new int[]{33106,55,36,55,60,38,13,38,43,34,55}),
                materialMeta);

        AppLaunchUtils.registerComponents();

        Map<String, Object> extraData = new HashMap<>();
        extraData.put(
                decrypt_string
                        .decrypt(new int[]{36496,253,241,228,245,226,249,241,252,207,253,245,228,241}),
                adModel);
        extraData.put(decrypt_string.decrypt(new int[]{14024,172,184,169,151,188,169,175}),
                handler.getType());
        extraData.put(decrypt_string.decrypt(new int[]{9489,114,126,127,101,116,105,101}),
                context);
        extraData.put(decrypt_string
                        .decrypt(new int[]{52050,55,36,55,60,38,13,38,51,53}),
                controller.getEventTag());
        extraData.put(decrypt_string.decrypt(new int[]{34845,110,114,104,111,126,120}),
                controller.getSceneType());
        extraData.put(decrypt_string.decrypt(new int[]{7404,154,133,137,155}), view);
        extraData.put(
                decrypt_string.decrypt(
                        new int[]{37981,53,60,51,57,49,56,2,62,53,60,52,51,2,57,60,41,60}),
                extras);

        // Callback entries are added only when a callback exists; putAll of its extra params runs
        // after the two explicit entries, so a matching key from the callback replaces them.
        ActionCallback callback = controller.getActionCallback();
        if (callback != null) {
            extraData.put(
                    decrypt_string
                            .decrypt(new int[]{10001,117,126,102,127,125,126,112,117,78,112,117,112,97,101,116,99}),
                    callback);
            extraData.put(
                    decrypt_string
                            .decrypt(new int[]{54436,205,215,251,201,197,214,207,193,208,251,199,203,210,193,214,208}),
                    callback.isReady());
            extraData.putAll(callback.getExtraParams());
        }

        // extras registered for this ad, keyed by its hash code and request id
        Map<String, Object> clickExtras = ExtraParamsStore.getInstance().getExtras(adModel.hashCode() + adModel.getRequestId());

        // Removing these two entries before clickExtras is merged into extraData keeps the
        // play-state object and the finished flag themselves out of the dispatched map.
        Object customPlayStateListener = clickExtras.remove(
                decrypt_string
                        .decrypt(new int[]{56471,225,254,228,254,245,254,251,254,227,238,200,251,254,228,227,242,249,242,229}));
        if (customPlayStateListener instanceof VideoPlayState) {
            playState = (VideoPlayState) customPlayStateListener;
        }

        Object customIsFinished = clickExtras
                .remove(decrypt_string
                        .decrypt(new int[]{39661,132,158,178,136,149,157,159,136,158,158,178,140,137}));
        if (customIsFinished instanceof Boolean) {
            finished = (Boolean) customIsFinished;
        }

        // Must run after playState and finished are read from the extras, because isPlayable
        // consults both.
        Boolean isDisabled = isDisabled();
        extraData.put(
                decrypt_string
                        .decrypt(new int[]{41165,164,190,146,187,164,169,168,162,146,161,189}),
                isDisabled);

        // Merged after the disabled flag, so a same-key entry from the stored extras replaces it,
        // while the two entries put below replace anything from the stored extras.
        extraData.putAll(clickExtras);

        extraData.put(
                decrypt_string
                        .decrypt(new int[]{16769,226,238,239,247,228,243,245,222,231,243,238,236,222,229,238,246,239,237,238,224,229,228,243}),
                false);

        extraData.put(
                decrypt_string
                        .decrypt(new int[]{33927,228,232,233,241,226,245,243,216,225,245,232,234,216,235,230,233,227,238,233,224,216,247,230,224,226}),
                controller.isDirectJump());

        // The same extraData map is later passed to dispatch, so entries put after setParams,
        // such as the landing type, still reach it.
        PageJumper jumper = new PageJumper(adModel, context, controller.getEventTag(), controller.getSceneType());
        // Direct opening depends on canAutoPlay, which gets the controller's video controller as
        // its second argument.
        jumper.setDirectOpen(canAutoPlay(adModel, controller.getVideoController()));
        jumper.setExtraInfo(controller.getExtraInfo());
        jumper.setAllowScroll(controller.getFromPage());
        extraData.put(
                decrypt_string.decrypt(new int[]{1572,77,87,123,75,84,65,74,123,83,65,70,123,84,69,67,65}),
                false);
        jumper.setParams(extraData);

        int type = AppLaunchUtils.getActivityType(jumper.resolveTargetClass());
        extraData.put(
                decrypt_string
                        .decrypt(new int[]{42711,182,180,163,190,161,190,163,174,136,163,174,167,178}),
                type);
        // Integer.MIN_VALUE means the jumper has no progress; only a real value is written into
        // the event parameters.
        int progress = jumper.getProgress();
        if (progress != Integer.MIN_VALUE) {
            Map<String, Object> eventParams = controller.getEventParams();
            eventParams.put(
                    decrypt_string
                            .decrypt(new int[]{47416,72,84,89,65,103,72,93,74,91,93,86,76}),
                    progress);
        }
        // Dispatch happens before onHandled, and execute still returns false afterwards.
        AdConfigCache.dispatch(adModel, params, materialMeta, extraData, controller.getEventTag());
        onHandled();
        return false;
    }

    /**
     * True only for a native video ad whose auto-play setting is enabled, and which has either a
     * non-null video controller or a play percent other than exactly 100. For example, a null
     * controller with a percent of 100 gives false.
     */
    private boolean canAutoPlay(AdModel adModel, Object ad) {
        return AdTypes.isNativeVideo(adModel)
                && (ad != null || adModel.getPlayPercent() != 100.f)
                && AdSettings2.isAutoPlayEnabled(adModel);
    }

    /**
     * True only when the ad counts as playable, the clicked view tree contains a video view, and
     * the controller is not in direct-jump mode.
     */
    private boolean isDisabled() {
        if (!isPlayable()) {
            return false;
        }

        if (!containsVideoView(view)) {
            return false;
        }

        return !controller.isDirectJump();
    }

    /**
     * Depth-first search of the view tree. It matches a NativeVideoTsView or one of the listed
     * view ids, returns on the first match, and returns false for a null view.
     */
    private boolean containsVideoView(View view) {
        if (view == null) {
            return false;
        }

        if (view instanceof NativeVideoTsView) {
            return true;
        }

        // ids of the known video container views
        if (view.getId() == 2114387961
                || view.getId() == 2114387667
                || view.getId() == 2114387957
                || view.getId() == 2114387769
                || view.getId() == 2114387689) {
            return true;
        } else if (view.getId()
                == 2114387629) {
            return true;
        }

        // Recurses into every child, so a video view nested at any depth under a ViewGroup is
        // found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsVideoView(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns false for a missing model, a finished flag or an ad without video. Otherwise it
     * resolves playStatus and accepts 1, 2 or 5, except that status 5 is rejected while a video ad
     * may auto-play on the current network, is not playing and is not finished. For example,
     * status 5 with permission true, not playing and not finished gives false.
     */
    private boolean isPlayable() {
        if (adModel == null) {
            return false;
        }

        if (isDisabledFlag()) {
            return false;
        }

        if (!AdModel.hasVideo(adModel)) {
            return false;
        }

        if (playStatus == 0) {
            playStatus = AppLaunchUtils.getMaterialType(adModel);
        }

        // Built only for the debug log below; the decision that follows queries the video state
        // again rather than reusing these values.
        String message =
                decrypt_string.decrypt(new int[]{44797,220,148,142,171,148,152,138,171,148,142,148,159,148,145,148,137,132,213,212,192})
                        + !isVideoPlaying()
                        + decrypt_string
                        .decrypt(new int[]{58799,131,198,220,238,218,219,192,255,195,206,214,135,134,146})
                        + checkPermission()
                        + decrypt_string
                        .decrypt(new int[]{30330,86,91,19,9,57,21,12,31,8,42,27,29,31,44,19,9,19,24,19,22,19,14,3,82,83,71})
                        + !isVideoFinished();

        Logger2.debug(
                decrypt_string
                        .decrypt(new int[]{52586,41,6,3,9,1,41,24,15,11,30,3,28,15,38,3,25,30,15,4,15,24}),
                message);

        if (playStatus == 5) {
            if (isVideoAd()
                    && checkPermission()
                    && !isVideoPlaying()
                    && !isVideoFinished()) {
                return false;
            }
        }

        return playStatus == 1 || playStatus == 2 || playStatus == 5;
    }

    private boolean isDisabledFlag() {
        return finished;
    }

    public boolean isVideoPlaying() {
        if (playState == null) {
            return false;
        }
        return playState.isPlaying();
    }

    public boolean isVideoFinished() {
        if (playState == null) {
            return false;
        }
        return playState.isFinished();
    }

    /**
     * Maps the auto-play mode for the ad's subtype to a network check. Mode 1 allows Wi-Fi only; 2
     * allows 4G, Wi-Fi or 5G; 3 never allows; 5 allows Wi-Fi or 5G; any other mode, or a null
     * model, allows.
     */
    protected boolean checkPermission() {
        if (adModel == null) {
            return true;
        }
        int subType = AppLaunchUtils.getSubType(adModel);
        int setting = AppContextHolder.getSettings().getAutoPlayMode(subType);
        switch (setting) {
            case 1:
                return NetworkUtils.isWifi(context);
            case 2:
                return NetworkUtils.is4G(context)
                        || NetworkUtils.isWifi(context)
                        || NetworkUtils.is5G(context);
            case 3:
                return false;
            case 5:
                return NetworkUtils.isWifi(context) || NetworkUtils.is5G(context);
            default:
                return true;
        }
    }

    /**
     * A video ad here means ad type 1 with a video present; a null model yields false.
     */
    private boolean isVideoAd() {
        return adModel != null
                && adModel.getAdType() == 1
                && AdModel.hasVideo(adModel);
    }
}
