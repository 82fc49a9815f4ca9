/*
 * Decides and carries out the opening of an ad for one AdRequestContext. tryShow picks a route
 * from the context's open mode. Mode -1 goes to the ActionCallback, and mode 0 does so only when
 * never5s is set and a callback exists. Every other case goes to showFallbackAd, which opens
 * through ActionOpener unless isAdValid accepts the playable data. After the route runs, tryShow
 * writes interaction flags into the context's extra map and the outcome into the track map.
 * startShow and updateCacheRecord are separate entry points for the handlers.
 */
package com.bytedance.sdk.openadsdk.core.playable.control;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.core.ActionOpener;
import com.bytedance.sdk.openadsdk.core.JsonParser2;
import com.bytedance.sdk.openadsdk.core.download.handler.ActionCallback;
import com.bytedance.sdk.openadsdk.core.download.bridge.AdDataRecorder;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdInteractionHelper;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdUrlInfo;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoController;
import com.bytedance.sdk.openadsdk.market.interceptor.model.AdResponse;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShowController {
    /**
     * Every method reads its ad, mode and callback from this context; tryShow returns false when
     * it is null.
     */
    private AdRequestContext host;

    public ShowController(AdRequestContext bridge) {
        host = bridge;
    }

    /**
     * Returns true only when the ad has both playable data and a URL, config mode 1, and data that
     * parses. The parsed response fills a map that starts with one false entry, and that map is
     * recorded. A Boolean under a fixed key then decides the result, which defaults to true when
     * that entry is absent or not a Boolean.
     */
    public boolean isAdValid() {
        final AdModel ad = host.getAdModel();
        if (ad == null || TextUtils.isEmpty(ad.getPlayableData()) || TextUtils.isEmpty(ad.getPlayableUrl())) return false;
        if (ad.getPlayableConfig().getMode() != 1) return false;
        Logger2.debug(decrypt_string.decrypt(new int[]{32867, 27, 4, 0, 60, 7, 12}), decrypt_string.decrypt(new int[]{55288, 145, 150, 140, 188, 139, 136, 181, 153, 138}));
        final AdResponse r = JsonParser2.fromJson(ad.getPlayableData(), AdResponse.class);
        if (r != null) {
            final Map<String, Object> result = new HashMap<>();
            result.put(decrypt_string.decrypt(new int[]{11903, 22, 12, 32, 29, 10, 11, 11, 16, 17}), false);
            r.fillParams(100, result);
            AdDataRecorder.record(result, false, ad.getAppName(), ad.getBundle());
            final Object valid = result.get(decrypt_string.decrypt(new int[]{57066, 137, 133, 132, 156, 143, 152, 158, 181, 152, 143, 153, 159, 134, 158}));
            if (valid instanceof Boolean) return (Boolean) valid;
            return true;
        }
        return false;
    }

    /**
     * Returns true only when no video is in state 1, an ad exists, forceOpen is set, and it is not
     * the case that diff is set, nothing opened and the config level is 2. Only then are the
     * tracking flags and canOpen written. The route above runs even when the result is false.
     */
    public boolean tryShow(Map<String, Object> track, boolean reEnter, String wonWord, boolean forceOpen, boolean diff, boolean never5s) {
        if (host == null) return false;
        final int style = host.getOpenMode();
        final Object error = track.get(decrypt_string.decrypt(new int[]{34976, 203, 197, 217, 255, 207, 208, 197, 206, 255, 214, 201, 196, 197, 207, 255, 196, 197, 212, 193, 201, 204, 255, 208, 193, 199, 197, 255, 196, 201, 210, 197, 195, 212}));
        // A missing entry means not authorized; a present entry is read as a Boolean.
        boolean isAuth = error != null && (Boolean) error;
        final boolean canOpen;
        switch (style) {
            case 0:
                final ActionCallback listener = host.getActionCallback();
                if (never5s && listener != null) {
                    listener.setFromButton(true);
                    listener.onAction(host.getAdModel(), AdModel.getJsonOrEmpty(host.getAdModel()));
                    canOpen = true;
                } else {
                    canOpen = showFallbackAd(reEnter, wonWord, false, isAuth);
                }
                break;
            case -1:
                final ActionCallback actionCallback = host.getActionCallback();
                if (actionCallback == null) {
                    canOpen = false;
                } else {
                    actionCallback.setFromButton(true);
                    actionCallback.onAction(host.getAdModel(), AdModel.getJsonOrEmpty(host.getAdModel()));
                    canOpen = true;
                }
                break;
            default:
                // Open modes other than 0 and -1 pass fromBid true to ActionOpener.
                canOpen = showFallbackAd(reEnter, wonWord, true, isAuth);
        }
        final AdModel a = host.getAdModel();
        final VideoController controller = host.getVideoController();
        // These checks come after the route has run, so a playing video or a missing ad still lets
        // the callback or opener fire, but returns false with no tracking.
        if (controller != null && controller.getState() == 1) {
            return false;
        }
        if (a == null) return false;
        if (forceOpen == false) return false;
        final AdConfig config = a.getAdConfig();
        if (diff && canOpen == false && config != null && config.getLevel() == 2) {
            return false;
        }
        putTrackingFlags();
        track.put(decrypt_string.decrypt(new int[]{23863, 84, 88, 89, 65, 82, 69, 67, 104, 69, 82, 68}), canOpen);
        return true;
    }

    /**
     * Opens through ActionOpener only when isAdValid is false; a valid playable ad returns false
     * without opening. The auth flag is set on ActionOpener just before the open call.
     */
    boolean showFallbackAd(boolean e, String path, boolean fromBid, boolean authenticate) {
        boolean valid = isAdValid();
        String message = decrypt_string.decrypt(new int[]{60131, 138, 141, 151, 217}) + valid;
        Logger2.debug(decrypt_string.decrypt(new int[]{2233, 193, 222, 218, 230, 221, 214}), message);
        if (valid) return false;
        ActionOpener.setAuthorized(authenticate);
        return ActionOpener.open(host, path, e, fromBid);
    }

    /**
     * Writes flags only for interactive ads. When an open mode is set (not Integer.MIN_VALUE), it
     * records whether the mode is 1 or 3 and whether the ad is playable. It also records whether
     * the ad is downloadable. For example, mode 3 makes the first flag true.
     */
    void putTrackingFlags() {
        final int playType = host.getOpenMode();
        final AdModel ad = host.getAdModel();
        final Map<String, Object> map = host.getExtraMap();
        if (playType != Integer.MIN_VALUE) {
            if (AdTypes.isInteractive(ad)) {
                boolean orientation = playType == 1 || playType == 3;
                map.put(decrypt_string.decrypt(new int[]{26836, 187, 164, 177, 186, 132, 184, 181, 173, 181, 182, 184, 177, 152, 181, 186, 176, 189, 186, 179, 132, 181, 179, 177}), orientation);
                boolean playableOption = AdTypes.isPlayable(ad);
                map.put(decrypt_string.decrypt(new int[]{61208, 121, 116, 116, 119, 111, 71, 119, 104, 125, 118, 71, 104, 116, 121, 97, 121, 122, 116, 125, 71, 116, 121, 118, 124, 113, 118, 127, 71, 104, 121, 127, 125}), playableOption);
            }
        }
        if (AdTypes.isInteractive(ad)) {
            boolean interactionOption = AdTypes.isDownloadable(ad);
            map.put(decrypt_string.decrypt(new int[]{35190, 31, 5, 41, 6, 26, 23, 15, 41, 1, 31, 2, 30, 41, 18, 25, 1, 24, 26, 25, 23, 18}), interactionOption);
        }
    }

    /**
     * Opens through showFallbackAd with fromBid true and no auth. It uses the event tag for ads
     * with an ad type and otherwise the tag source's type label, like FallbackHandler's unprepared
     * branch.
     */
    public void startShow() {
        final AdModel ad = this.host.getAdModel();
        if (ad == null) return;
        final boolean hasAdType = AdTypes.hasAdType(ad);
        showFallbackAd(hasAdType, hasAdType ? this.host.getEventTag() : AppLaunchUtils.getTypeLabel(this.host.getTagSource()), true, false);
    }

    /**
     * Rewrites the ad's URL info in place, but only when interaction is enabled for the ad and URL
     * info exists.
     */
    public void updateCacheRecord(AdModel ad, Map<String, Object> map) {
        if (ad == null) return;
        if (AdInteractionHelper.isEnabled(ad) == false) return;
        final AdUrlInfo urlInfo = ad.getUrlInfo();
        if (urlInfo == null) return;
        final String h5 = urlInfo.getH5Data();
        final String nativeData = urlInfo.getNativeData();
        final int type = AdInteractionHelper.getMode(ad);
        long duration = urlInfo.getDuration();
        // Only durations above TTAdConstant.LIVE_REWARD_TIME are reduced by it; others keep their
        // value, and a non-positive result is handled below.
        if (duration > TTAdConstant.LIVE_REWARD_TIME) {
            duration = duration - TTAdConstant.LIVE_REWARD_TIME;
        }
        try {
            if (TextUtils.isEmpty(h5) == false) {
                final JSONObject h5Object = new JSONObject(h5);
                // H5 data gets -1 under a fixed key when the remaining duration is zero or less or
                // the mode is 1; otherwise it is left unchanged.
                if (duration <= 0 || type == 1) {
                    h5Object.put(decrypt_string.decrypt(new int[]{14805, 180, 177, 138, 166, 185, 186, 161, 138, 161, 172, 165, 176}), -1);
                    urlInfo.setH5Data(h5Object.toString());
                }
            }
            if (TextUtils.isEmpty(nativeData) == false) {
                final JSONObject nativeObject = new JSONObject(nativeData);
                if (duration <= 0) {
                    duration = 0;
                }
                // Negative durations were clamped to 0 above. Integer division by 1000 turns 2500
                // into 2, and the app's package name and launch activity are added alongside.
                nativeObject.put(decrypt_string.decrypt(new int[]{30397, 222, 210, 200, 211, 201, 226, 217, 210, 202, 211, 226, 201, 212, 208, 216}), duration / 1000);
                nativeObject.put(decrypt_string.decrypt(new int[]{44781, 157, 134, 138, 178, 131, 140, 128, 136}), AppLaunchUtils.getPackageName2());
                nativeObject.put(decrypt_string.decrypt(new int[]{45417, 8, 10, 29, 54, 7, 8, 4, 12}), AppLaunchUtils.getLaunchActivityName(AppLaunchUtils.getPackageName2()));
                urlInfo.setNativeData(nativeObject.toString());
            }
            // The map flag is set only when every JSON rewrite succeeds; a parse error skips it
            // and is only printed.
            map.put(decrypt_string.decrypt(new int[]{19050, 3, 25, 53, 24, 15, 29, 11, 24, 14, 53, 6, 3, 28, 15}), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
