/*
 * Turns route requests into rewarded-video ads and answers each one with JSON callback events sent
 * through the context's ActionHandler. handle() checks the request, reads ids from its params, and
 * takes one of three action branches. The first branch builds an AdEventListener and
 * RewardVideoAdWrapper pair and stores the listener in loadedAds under the caller's id, up to a
 * limit read from the store. The other two branches look that listener up by id and call loadAD or
 * showAD on its ad. Events from the ad come back to AdEventListener.onADEvent, which turns event
 * type codes into callbacks through buildResponse. So an id must be registered before load or
 * show, and it stays usable until the ad's close event removes it.
 */
package com.qq.e.comm.plugin.rewardvideo.handler;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoAdImpl;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.action.handler.BaseActionDispatcher;
import com.qq.e.comm.plugin.router.ActionEvent;
import com.qq.e.comm.plugin.router.ActionHandler;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdErrorConvertor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoRequestHandler extends BaseActionDispatcher {
    private static final String TAG = "c";
    
    /**
     * Registered ads keyed by the caller's id; put replaces any listener already stored under the
     * same id, and entries leave only through onAdClosed.
     */
    private final LinkedHashMap<String, AdEventListener> loadedAds;
    
    public RewardVideoRequestHandler() {
        loadedAds = new LinkedHashMap<String, AdEventListener>();
    }
    
    public String getActionType() {
        return decrypt_string.decrypt(new int[]{37759, 23, 74, 45, 26, 8, 30, 13, 27, 41, 22, 27, 26, 16});
    }
    
    @Override
    public Result2<String> handle(PluginContext2 context, RouteRequest request) {
        String action = request.getAction();
        JSONObject params = request.getParams();

        String target = request.getTarget();
        ActionHandler actionHandler = context.getActionHandler();
        // Both action and target are required; on failure the caller gets a BAD_REQUEST event and
        // stats sub-code 1, while the returned Result2 still holds only null.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(target)) {
            actionHandler.sendEvent(new ActionEvent(request, ActionEvent.EventType.BAD_REQUEST,
                    decrypt_string.decrypt(new int[]{46889, 121, 72, 91, 72, 68, 90, 9, 108, 68, 89, 93, 80, 9, 8}), 1));
            Logger2.debug(action + decrypt_string.decrypt(new int[]{31121, 171, 177, 193, 240, 227, 240, 252, 226, 177, 212, 252, 225, 229, 232, 177, 176}));
            AdStats.report(21072, null, 1);
            return new Result2<String>(null);
        }
        
        // Stats sub-codes tell the failures apart: 1 missing action or target, 4 null params, 6
        // missing create fields, 2 and 3 empty id for the load and show branches, 5 unknown
        // action.
        if (params == null) {
            actionHandler.sendEvent(new ActionEvent(request, ActionEvent.EventType.MISSING_PARAMS,
                    decrypt_string.decrypt(new int[]{53203, 153, 160, 188, 189, 243, 83504, 108611, 110848, 108623, 98793, 112041, 243, 242}), 1));
            Logger2.debug(action + decrypt_string.decrypt(new int[]{37781, 175, 181, 223, 230, 250, 251, 181, 72310, 128005, 126278, 128009, 122287, 125423, 181, 180}));
            AdStats.report(21072, null, 4);
            return new Result2<String>(null);
        }
        
        // optString yields an empty string for absent keys, so the isEmpty checks below catch
        // missing and empty values alike; placementId is never checked and may be empty.
        String id = params.optString(decrypt_string.decrypt(new int[]{37099, 130, 133, 152, 159, 138, 133, 136, 142, 180, 130, 143}));
        String posId = params.optString(decrypt_string.decrypt(new int[]{33620, 36, 56, 53, 55, 49, 57, 49, 58, 32, 11, 61, 48}));
        String requestId = params.optString(decrypt_string.decrypt(new int[]{55612, 89, 68, 72, 99, 73, 78, 80}));
        String placementId = params.optString(decrypt_string.decrypt(new int[]{23507, 171, 181, 191, 188, 164, 140, 163, 188, 160, 140, 186, 183}));
        // Built once and shared by every branch, so every stats report from this request carries
        // the rewarded-video type and the posId.
        ReportParams reportParams = new ReportParams().setAdType(AdType.REWARDVIDEOAD)
                .setPosId(posId);
        // Create branch: the 21012 report is made before validation, so it counts attempts,
        // including ones rejected just below.
        if (decrypt_string.decrypt(new int[]{58177, 51, 36, 38, 40, 50, 53, 36, 51, 19, 36, 54, 32, 51, 37, 23, 40, 37, 36, 46, 0, 5}).equals(action)) {
            AdStats.report(21012, reportParams);
            // id, posId and requestId must all be present; otherwise the caller gets a CALLBACK
            // with error code 4001 and nothing is stored.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(posId)
                    || TextUtils.isEmpty(requestId)) {
                actionHandler.sendEvent(new ActionEvent(request,
                        ActionEvent.EventType.CALLBACK,
                        buildResponse(
                                decrypt_string.decrypt(new int[]{29039, 0, 1, 42, 29, 29, 0, 29}),
                                4001,
                                decrypt_string.decrypt(new int[]{48759, 127319, 126738, 116979, 126389, 121607, 121214, 76654, 79256}),
                                0), 1));
                AdStats.report(21072, reportParams, 6);
                return new Result2<String>(null);
            }
            
            // The listener is built first because the wrapper takes it in its constructor; setAd
            // then links it back so later lookups by id and reportExpireTime can reach the ad.
            AdEventListener adListener = new AdEventListener(actionHandler, request);
            RewardVideoAdWrapper ad = new RewardVideoAdWrapper(PluginManager.getInstance().getAppContext(),
                    PluginManager.getInstance().getPluginLoader().getAppId(), posId, adListener, requestId, placementId);
            adListener.setAd(ad);
            
            // With the default limit of 100 and 100 entries already stored, the new ad is dropped
            // and the 4001 branch runs; an id already in the map is rejected too when the map is
            // full, even though put would only replace it.
            int adNum = RewardVideoRequestHandler.this.loadedAds.size();
            int limitNum = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{8485, 72, 68, 93, 119, 64, 82, 68, 87, 65, 115, 76, 65, 64, 74, 100, 65, 86, 117, 64, 87, 114, 64, 71, 83, 76, 64, 82}), 100);
            if (adNum < limitNum) {
                // A success CALLBACK goes out right away with code 0, but no loading starts here;
                // a separate load action for this id is needed.
                RewardVideoRequestHandler.this.loadedAds.put(id, adListener);
                actionHandler
                        .sendEvent(new ActionEvent(
                                request,
                                ActionEvent.EventType.CALLBACK,
                                buildResponse(
                                        decrypt_string.decrypt(new int[]{56299, 132, 133, 185, 142, 140, 130, 152, 159, 142, 153, 184, 158, 136, 136, 142, 152, 152}),
                                        0, null, 0), 1));
            } else {
                actionHandler.sendEvent(new ActionEvent(request,
                        ActionEvent.EventType.CALLBACK,
                        buildResponse(
                                decrypt_string.decrypt(new int[]{15146, 69, 68, 111, 88, 88, 69, 88}), 4001, decrypt_string.decrypt(new int[]{13866, 96522, 91983, 82094, 91624, 86874, 86307, 107315, 114117}), 0), 1));
                AdStats.report(21002, reportParams);
            }
            
        } else if (decrypt_string.decrypt(new int[]{30663, 171, 168, 166, 163, 149, 162, 176, 166, 181, 163, 145, 174, 163, 162, 168, 134, 131}).equals(action)) {
            // Load branch: an empty id only logs and reports sub-code 2, and no event is sent to
            // the caller.
            AdStats.report(21022, reportParams);
            if (TextUtils.isEmpty(id)) {
                AdStats.report(21072, reportParams, 2);
                Logger2.debug(decrypt_string.decrypt(new int[]{6186, 70, 69, 75, 78, 120, 79, 93, 75, 88, 78, 124, 67, 78, 79, 69, 107, 110, 10, 16, 10, 67, 68, 89, 94, 75, 68, 73, 79, 99, 110, 10, 67, 89, 10, 79, 71, 90, 94, 83, 10, 11}));
                return new Result2<String>(null);
            }
            AdEventListener adListener = this.loadedAds.get(id);
            RewardVideoAdWrapper ad = adListener != null ? adListener.getAd() : null;
            // A null ad means the id was never registered, was rejected at the limit, or was
            // removed when its ad closed; any of these gives error code 4017.
            if (ad == null) {
                actionHandler.sendEvent(new ActionEvent(request,
                        ActionEvent.EventType.CALLBACK,
                        buildResponse(
                                decrypt_string.decrypt(new int[]{58882, 109, 108, 71, 112, 112, 109, 112}), 4017, decrypt_string.decrypt(new int[]{5946, 84293, 82800, 85156, 88241, 84768, 94224, 83708, 85565, 85575}), 0), 1));
            } else {
                // No callback is sent here; the caller hears back only through the events the ad
                // gives to its AdEventListener.
                ad.loadAD();
            }
            
        } else if (decrypt_string.decrypt(new int[]{60525, 30, 5, 2, 26, 63, 8, 26, 12, 31, 9, 59, 4, 9, 8, 2, 44, 41}).equals(action)) {
            // Show branch, built the same way as the load branch, with sub-code 3 for an empty id
            // and 4017 for an unknown one.
            AdStats.report(21032, reportParams);
            if (TextUtils.isEmpty(id)) {
                AdStats.report(21072, reportParams, 3);
                Logger2.debug(decrypt_string.decrypt(new int[]{29954, 113, 106, 109, 117, 80, 103, 117, 99, 112, 102, 84, 107, 102, 103, 109, 67, 70, 34, 56, 34, 107, 108, 113, 118, 99, 108, 97, 103, 75, 70, 34, 107, 113, 34, 103, 111, 114, 118, 123, 34, 35}));
                return new Result2<String>(null);
            }
            AdEventListener adListener = this.loadedAds.get(id);
            RewardVideoAdWrapper ad = adListener != null ? adListener.getAd() : null;
            if (ad == null) {
                actionHandler.sendEvent(new ActionEvent(request,
                        ActionEvent.EventType.CALLBACK,
                        buildResponse(
                                decrypt_string.decrypt(new int[]{63725, 130, 131, 168, 159, 159, 130, 159}), 4017, decrypt_string.decrypt(new int[]{8140, 82355, 84870, 83026, 86087, 82902, 96486, 85514, 83659, 83633}), 0), 1));
            } else {
                ad.showAD();
            }
        } else {
            // An unknown action is the only case that returns a Result2 with an error code (1000)
            // and a message instead of null.
            AdStats.report(21072, reportParams, 5);
            return new Result2<String>(1000,
                    decrypt_string.decrypt(new int[]{59758, 59, 0, 29, 27, 30, 30, 1, 28, 26, 11, 10, 78, 15, 13, 26, 7, 1, 0}));
        }
        return new Result2<String>(null);
    }
    
    /**
     * Result shape: the error code at the top level, plus a nested event object that always holds
     * the event name and holds the message only when non-empty and the expire time only when
     * positive. For example, (name, 0, null, 0) gives code 0 and an event object with just the
     * name. If put throws, the partly built object is still returned.
     */
    private String buildResponse(String event,
            int errorCode,
            String errorMessage,
            long expireTime) {
        JSONObject result = new JSONObject();
        try {
            result.put(decrypt_string.decrypt(new int[]{45087, 124, 112, 123, 122}), errorCode);
            JSONObject eventObject = new JSONObject();
            result.put(decrypt_string.decrypt(new int[]{49687, 115, 118, 99, 118}), eventObject);
            eventObject.put(decrypt_string.decrypt(new int[]{54334, 95, 93, 74, 87, 81, 80}), event);
            if (!TextUtils.isEmpty(errorMessage)) {
                eventObject.put(decrypt_string.decrypt(new int[]{40101, 200, 192, 214, 214, 196, 194, 192}),
                        errorMessage);
            }
            if (expireTime > 0) {
                eventObject.put(decrypt_string.decrypt(new int[]{22446, 203, 214, 222, 199, 220, 203, 202, 250, 199, 195, 203, 221, 218, 207, 195, 222}),
                        expireTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
    
    /**
     * One listener per registered ad; it keeps the original create request, so every later event
     * is sent as a CALLBACK for that request, not for the load or show request that set it off.
     */
    class AdEventListener implements ADListener {
        private final ActionHandler responseCallback;
        private RewardVideoAdWrapper rewardVideoAd;
        private final RouteRequest request;
        
        public AdEventListener(ActionHandler responseCallback, RouteRequest request) {
            this.responseCallback = responseCallback;
            this.request = request;
        }
        
        public RewardVideoAdWrapper getAd() {
            return this.rewardVideoAd;
        }
        
        public void setAd(RewardVideoAdWrapper ad) {
            this.rewardVideoAd = ad;
        }
        
        @Override
        public void onADEvent(ADEvent event) {
            // Type codes not listed here are ignored; cases 107 and 104 also send nothing when
            // their typed parameter is null.
            switch (event.getType()) {
                case 100:
                    reportExpireTime();
                    break;
                case 105:
                    onAdLoaded();
                    break;
                case 107:
                    Integer errorCode = event.getParam(Integer.class);
                    if (errorCode != null) {
                        // The raw code goes through AdErrorConvertor, so the callback carries the
                        // AdError's code and message rather than the raw integer.
                        AdError error = AdErrorConvertor.formatErrorCode(errorCode.intValue());
                        onAdError(error);
                    }
                    break;
                case 102:
                    onAdExposed();
                    break;
                case 201:
                    onAdClicked();
                    break;
                case 103:
                    onAdClosed();
                    break;
                case 104:
                    String message = event.getParam(String.class);
                    if (message != null) {
                        Map<String, Object> data = new HashMap<String, Object>();
                        // The message is placed under a single key and merged into the event
                        // object by onAdMessage.
                        data.put(decrypt_string.decrypt(new int[]{48091, 175, 169, 186, 181, 168, 146, 191}), message);
                        onAdMessage(data);
                    }
                    break;
                case 206:
                    onAdReward();
                    break;
                case 106:
                    onAdVideoComplete();
            }
        }
        
        private void onAdLoaded() {
            this.responseCallback
                    .sendEvent(new ActionEvent(this.request, ActionEvent.EventType.CALLBACK,
                            buildResponse(
                                    decrypt_string.decrypt(new int[]{27504, 31, 30, 49, 52, 51, 28, 25, 19, 27}), 0, null, 0), 1));
        }
        
        private void onAdError(AdError error) {
            this.responseCallback
                    .sendEvent(new ActionEvent(this.request, ActionEvent.EventType.CALLBACK,
                            buildResponse(
                                    decrypt_string.decrypt(new int[]{6957, 66, 67, 104, 95, 95, 66, 95}),
                                    error.getErrorCode(), error.getErrorMsg(), 0), 1));
        }
        
        private void onAdClosed() {
            // Removes the mapping whose value is this listener, which frees a slot under the limit
            // and makes later load or show for that id answer 4017; a listener already replaced
            // under a duplicate id matches nothing.
            RewardVideoRequestHandler.this.loadedAds.values().remove(this);
            this.responseCallback
                    .sendEvent(new ActionEvent(this.request, ActionEvent.EventType.CALLBACK,
                            buildResponse(
                                    decrypt_string.decrypt(new int[]{26825, 166, 167, 136, 141, 140, 177, 185, 166, 186, 172}), 0, null, 0), 1));
        }
        
        private void onAdMessage(Map<String, Object> data) {
            // The base response is built first and then parsed again so that extra keys can be
            // added to its nested event object.
            String response = buildResponse(
                    decrypt_string.decrypt(new int[]{16461, 34, 35, 31, 40, 58, 44, 63, 41}), 0, null, 0);
            // The message data goes into the event object, next to the event name.
            try {
                JSONObject result = new JSONObject(response);
                JSONObject eventObject = result.getJSONObject(decrypt_string.decrypt(new int[]{49687, 115, 118, 99, 118}));
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    // A data key with the same name as an existing key in the event object
                    // overwrites it.
                    eventObject.put(entry.getKey(), entry.getValue());
                }
                response = result.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.responseCallback
                    .sendEvent(new ActionEvent(this.request, ActionEvent.EventType.CALLBACK, response, 1));
        }
        
        private void onAdClicked() {
            this.responseCallback
                    .sendEvent(new ActionEvent(this.request, ActionEvent.EventType.CALLBACK,
                            buildResponse(
                                    decrypt_string.decrypt(new int[]{39935, 144, 145, 169, 150, 155, 154, 144, 188, 158, 156, 151, 154, 155}),
                                    0, null, 0), 1));
        }
        
        private void onAdReward() {
            this.responseCallback
                    .sendEvent(new ActionEvent(this.request, ActionEvent.EventType.CALLBACK,
                            buildResponse(
                                    decrypt_string.decrypt(new int[]{31820, 35, 34, 26, 37, 40, 41, 35, 15, 35, 33, 60, 32, 41, 56, 41}), 0, null, 0), 1));
        }
        
        private void onAdExposed() {
            this.responseCallback
                    .sendEvent(new ActionEvent(this.request, ActionEvent.EventType.CALLBACK,
                            buildResponse(
                                    decrypt_string.decrypt(new int[]{42491, 148, 149, 186, 191, 168, 147, 148, 140}), 0, null, 0), 1));
        }
        
        private void onAdVideoComplete() {
            this.responseCallback
                    .sendEvent(new ActionEvent(this.request, ActionEvent.EventType.CALLBACK,
                            buildResponse(
                                    decrypt_string.decrypt(new int[]{57504, 207, 206, 225, 228, 227, 204, 207, 211, 197}), 0, null, 0), 1));
        }
        
        private void reportExpireTime() {
            // If no ad or no expire time is known yet, zero is sent, and buildResponse then leaves
            // the expire field out.
            long second = 0;
            // The ad's timestamp is measured on the elapsedRealtime clock, so it is turned into
            // wall-clock time before being sent.
            long expireTimestamp = this.rewardVideoAd != null ? this.rewardVideoAd.getExpireTimestamp() : 0;
            if (expireTimestamp > 0) {
                // Moves the timestamp onto the wall clock and turns it into seconds. Example:
                // timestamp 5,000,000, elapsedRealtime 2,000,000 and currentTimeMillis
                // 1,700,000,000,000 give (3,000,000 + 1,700,000,000,000) / 1000 = 1,700,003,000;
                // integer division drops any leftover milliseconds.
                second = (expireTimestamp - SystemClock.elapsedRealtime() + System.currentTimeMillis()) / 1000;
            }
            this.responseCallback
                    .sendEvent(new ActionEvent(this.request, ActionEvent.EventType.CALLBACK,
                            buildResponse(
                                    decrypt_string.decrypt(new int[]{49783, 24, 25, 54, 51, 59, 24, 22, 19}), 0, null, second), 1));
        }
    }
    
    /**
     * Rewarded-video ad that keeps the caller's requestId and placementId and adds them to every
     * load request it builds.
     */
    class RewardVideoAdWrapper extends RewardVideoAdImpl {
        
        private final String placementId;
        private final String requestId;
        
        public RewardVideoAdWrapper(Context context,
                String appId,
                String posId,
                ADListener adListener,
                String requestId,
                String placementId) {
            super(context, appId, posId, decrypt_string.decrypt(new int[]{65176}), adListener);
            
            this.requestId = requestId;
            this.placementId = placementId;
        }
        
        @Override
        protected LoadAdParams buildRequest() {
            // Each call starts from the base class's parameters and then sets source type 1 and
            // both ids, so these values win over anything the base class put there.
            LoadAdParams request = super.buildRequest();
            request.setSourceType(1);
            request.setRequestId(this.requestId);
            request.setPlacementId(this.placementId);
            return request;
        }

        @Override
        protected boolean handleError(int code) {
            Logger2.debugMessage(TAG,
                    decrypt_string.decrypt(new int[]{20835, 6, 13, 2, 1, 15, 6, 51, 17, 6, 15, 12, 2, 7, 79, 67, 43, 86, 67, 81571, 66514, 120997, 117234, 73582, 73244, 74827, 117223, 66499, 122398, 66556, 119198}));
            return false;
        }
    }
}
