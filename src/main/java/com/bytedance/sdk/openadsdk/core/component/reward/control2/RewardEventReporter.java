/*
 * Sends analytics events for a reward-video activity to AdEventReporter, EventBuilder and
 * AdEventReporter.reportClick. bind must run first, because every report reads the ad, log id and
 * ad view it stores. Most report methods build a JSONObject and add the current reward state from
 * the activity's reward helper through fillRewardInfo. They then pass a JsonDecorator that puts
 * that object under an extra key of the outgoing event. Click tracking maps the clicked view's id
 * to a specific event. It then reports a generic click carrying touch coordinates, view geometry
 * and screen density.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control2;

import android.os.Bundle;
import android.view.View;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdSlotParams;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.builder.EventBuilder;
import com.bytedance.sdk.openadsdk.log.decorate.JsonDecorator;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为激励视频页面的所有事件上报的工具类
 */
public class RewardEventReporter {
    /** 如果已经绑定过  则不会再次绑定 用来保证绑定的唯一性 */
    private boolean reported = false;
    /**
     * Null until bind runs; isAdUnavailable and reportClickEvent check for that, but
     * reportVideoEvent dereferences it directly.
     */
    private AdModel ad;
    private String logId;
    /**
     * Used only to measure the ad's visible on-screen location and size for click reports.
     */
    private View adView;
    /**
     * Source of the reward helper, video controller, click extra params and the extra-report
     * switch; it must be non-null for any report method to work.
     */
    private final TTBaseVideoActivity activity;

    public RewardEventReporter(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the first call stores values; later calls are ignored even when they pass a different
     * ad, so one reporter serves a single ad for its lifetime.
     */
    public void bind(AdModel ad, String logId, View adView) {
        if (reported) return;
        reported = true;
        this.ad = ad;
        this.logId = logId;
        this.adView = adView;
    }

    /**
     * Adds the reward state and the helper's own JSON params to the given object in place, and
     * returns that same object. It returns null for null input, and returns the object unchanged
     * when the activity has no reward helper. Any exception is printed and swallowed, so the
     * caller may get a partly filled object.
     */
    public JSONObject fillRewardInfo(JSONObject extra) {
        if(extra == null) return null;
        try {
            if (activity.getRewardHelper() != null){
                String key = decrypt_string.decrypt(new int[]{64269, 127, 104, 122, 108, 127, 105, 82, 107, 120, 97, 97, 82, 126, 110, 104, 99, 104, 82, 121, 116, 125, 104});
                extra.put(key, activity.getRewardHelper().getRewardState());
                activity.getRewardHelper().appendJsonParams(extra);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Map counterpart of fillRewardInfo, used where event params are a map; unlike the JSON
     * version it has no try block, so exceptions from the helper reach the caller.
     */
    public void fillRewardMap(Map<String, Object> extraEventParams) {
        if(extraEventParams == null) return ;
        if (activity.getRewardHelper() != null){
            // Stored as a boxed Integer, so a null state from the helper goes into the map as null
            // rather than failing on unboxing.
            Integer rewardState = activity.getRewardHelper().getRewardState();
            String key = decrypt_string.decrypt(new int[]{50172, 142, 153, 139, 157, 142, 152, 163, 154, 137, 144, 144, 163, 143, 159, 153, 146, 153, 163, 136, 133, 140, 153});

            extraEventParams.put(key,rewardState);
            activity.getRewardHelper().appendMapParams(extraEventParams);

        }
    }

    public void reportPlayableClose() {
        // The reward state is read now, at call time, not when the reporter later invokes the
        // decorator.
        final JSONObject extra = fillRewardInfo(new JSONObject());

        // Copied into finals so the anonymous decorator can capture them.
        final AdModel ad = this.ad;
        final String logId = this.logId;
        // decorate only forwards to apply, which nests the prepared extra object inside the
        // outgoing event JSON.
        JsonDecorator callback = new JsonDecorator() {
            @Override
            public void decorate(JSONObject object) throws JSONException {
                apply(object);
            }

            public void apply(JSONObject object) throws JSONException {
                String key = decrypt_string.decrypt(new int[]{8418, 131, 134, 189, 135, 154, 150, 144, 131, 189, 134, 131, 150, 131});
                object.put(key, extra);
            }
        };

        String name = decrypt_string.decrypt(new int[]{42615, 4, 28, 30, 7});
        AdEventReporter.reportWithCallback(ad, logId, name, callback);
    }

    /**
     * Same shape as reportPlayableClose; only the event name differs.
     */
    public void reportPlayableShow() {

        final JSONObject extra = fillRewardInfo(new JSONObject());

        final AdModel ad = this.ad;
        final String logId = this.logId;
        JsonDecorator callback = new JsonDecorator() {
            @Override
            public void decorate(JSONObject object) throws JSONException {
                apply(object);
            }

            public void apply(JSONObject object) throws JSONException {
                String key = decrypt_string.decrypt(new int[]{47115, 106, 111, 84, 110, 115, 127, 121, 106, 84, 111, 106, 127, 106});
                object.put(key, extra);
            }
        };

        String name = decrypt_string.decrypt(new int[]{25279, 204, 212, 214, 207, 224, 218, 209, 219, 220, 222, 205, 219});
        AdEventReporter.reportWithCallback(ad, logId, name, callback);
    }

    /**
     * Same shape as reportPlayableClose and reportPlayableShow, with its own event name.
     */
    public void reportPlayableReplay() {

        final JSONObject extra = fillRewardInfo(new JSONObject());

        final AdModel ad = this.ad;
        final String logId = this.logId;
        JsonDecorator callback = new JsonDecorator() {
            @Override
            public void decorate(JSONObject object) throws JSONException {
                apply(object);
            }

            public void apply(JSONObject object) throws JSONException {
                String key = decrypt_string.decrypt(new int[]{17242, 59, 62, 5, 63, 34, 46, 40, 59, 5, 62, 59, 46, 59});
                object.put(key, extra);
            }
        };

        String name = decrypt_string.decrypt(new int[]{55375, 61, 42, 56, 46, 61, 43, 16, 46, 61, 61, 38, 57, 42, 43, 16, 45, 42, 40, 38, 33});
        AdEventReporter.reportWithCallback(ad, logId, name, callback);
    }

    /**
     * Reads five values from the bundle, where a missing key yields Bundle's default (0, false or
     * null), and reports them nested inside one object.
     */
    public void reportFromBundle (Bundle bundle) {

        int videoProcess = bundle.getInt(decrypt_string.decrypt(new int[]{2806, 149, 151, 154, 154, 148, 151, 149, 157, 169, 147, 142, 130, 132, 151, 169, 157, 147, 143, 169, 132, 147, 129, 151, 132, 146, 169, 130, 143, 134, 147}));
        boolean isRewardPlayable = bundle.getBoolean(decrypt_string.decrypt(new int[]{28269, 14, 12, 1, 1, 15, 12, 14, 6, 50, 8, 21, 25, 31, 12, 50, 6, 8, 20, 50, 31, 8, 26, 12, 31, 9, 50, 27, 12, 1, 4, 9}));
        int rewardVideoOrientation = bundle.getInt(decrypt_string.decrypt(new int[]{29503, 92, 94, 83, 83, 93, 94, 92, 84, 96, 90, 71, 75, 77, 94, 96, 84, 90, 70, 96, 90, 77, 77, 80, 77, 96, 92, 80, 91, 90}));
        String rewardActivationCard = bundle.getString(decrypt_string.decrypt(new int[]{36670, 93, 95, 82, 82, 92, 95, 93, 85, 97, 91, 70, 74, 76, 95, 97, 85, 91, 71, 97, 91, 76, 76, 81, 76, 97, 83, 77, 89}));
        boolean fullScreenVideo = bundle.getBoolean(decrypt_string.decrypt(new int[]{25063, 132, 134, 139, 139, 133, 134, 132, 140, 184, 130, 159, 147, 149, 134, 184, 140, 130, 158, 184, 142, 148, 184, 148, 130, 149, 145, 130, 149, 184, 145, 130, 149, 142, 129, 158}));

        // The event name is chosen by the playable flag read from the bundle: true picks the first
        // name, false the second.
        String eventName = isRewardPlayable ? decrypt_string.decrypt(new int[]{621, 31, 8, 26, 12, 31, 9, 50, 12, 31, 31, 4, 27, 8, 9, 50, 30, 24, 14, 14, 8, 30, 30}) : decrypt_string.decrypt(new int[]{14759, 213, 194, 208, 198, 213, 195, 248, 198, 213, 213, 206, 209, 194, 195, 248, 193, 198, 206, 203, 194, 195});

        // Filled once here; if a put throws, the error is logged and whatever was added before it
        // is still reported.
        final JSONObject data = new JSONObject();
        {
            JSONObject splash = new JSONObject();
            String playableKey = decrypt_string.decrypt(new int[]{61037, 4, 30, 63, 8, 26, 12, 31, 9, 59, 8, 31, 4, 11, 20});
            try {
                splash.put(playableKey, isRewardPlayable);
                String fullScreenKey = decrypt_string.decrypt(new int[]{17400, 145, 139, 171, 157, 138, 142, 157, 138, 187, 153, 148, 148, 154, 153, 155, 147});
                splash.put(fullScreenKey, fullScreenVideo);
                String processKey = decrypt_string.decrypt(new int[]{63352, 10, 29, 15, 25, 10, 28, 44, 1, 8, 29});
                splash.put(processKey, videoProcess);
                String orientationKey = decrypt_string.decrypt(new int[]{57933, 40, 63, 63, 34, 63, 14, 34, 41, 40});
                splash.put(orientationKey, rewardVideoOrientation);
                String cardKey = decrypt_string.decrypt(new int[]{29190, 99, 116, 116, 105, 116, 75, 117, 97});
                splash.put(cardKey, rewardActivationCard);

                String dataKey = decrypt_string.decrypt(new int[]{29379, 177, 166, 180, 162, 177, 167, 156, 167, 162, 183, 162, 156, 161, 182, 173, 167, 175, 166});
                data.put(dataKey, splash);
            } catch (Exception e){
                Logger2.log(decrypt_string.decrypt(new int[]{45170, 32, 23, 5, 19, 0, 22, 52, 7, 30, 30, 55, 4, 23, 28, 6, 63, 19, 28, 19, 21, 23, 0}), e.getMessage());
            }
        }
        AdEventReporter.reportWithCallback(ad,logId,eventName, new JsonDecorator() {
            @Override
            public void decorate(JSONObject object) throws JSONException {
                apply(object);
            }

            public void apply(JSONObject object) throws JSONException {
                // Runs at decoration time, so the reward state added to data is the one current
                // when the event is built, and data itself is modified.
                JSONObject extra_proxy = fillRewardInfo(data);
                String extraKey = decrypt_string.decrypt(new int[]{36382, 127, 122, 65, 123, 102, 106, 108, 127, 65, 122, 127, 106, 127});
                object.put(extraKey, extra_proxy);
            }
        });
    }

    /**
     * reason and data are reported alongside the reward state; data is stored as a plain string,
     * not parsed JSON.
     */
    public void reportEvent(String eventStr, int reason, String data ){
        // fillRewardInfo runs again on this same object inside the decorator, so the reward-state
        // key is overwritten with its value at decoration time.
        final JSONObject data_ = fillRewardInfo(
                new JSONObject()
        );

        String reasonKey = decrypt_string.decrypt(new int[]{8053, 17, 28, 20, 25, 26, 18, 42, 1, 12, 5, 16});
        String dataKey = decrypt_string.decrypt(new int[]{6966, 66, 83, 91, 70, 90, 87, 66, 83, 105, 67, 68, 90});

        try {
            // A put failure is only printed, and the event is still sent with whatever the object
            // holds.
            data_.put(reasonKey, reason);
            data_.put(dataKey,data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdEventReporter.reportWithCallback(ad, logId,eventStr, new JsonDecorator() {
            @Override
            public void decorate(JSONObject object) throws JSONException {
                apply(object);
            }

            public void apply(JSONObject object) throws JSONException {
                JSONObject extra = fillRewardInfo(data_);
                String extraKey = decrypt_string.decrypt(new int[]{35659, 42, 47, 20, 46, 51, 63, 57, 42, 20, 47, 42, 63, 42});
                object.put(extraKey, extra);
            }
        });
    }

    /**
     * The draw page moved on from the page at position (1-based) after it played playDuration ms;
     * timeout: it moved on by itself (reason 1), else the user moved it (reason 0).
     */
    public void reportPageSwitch(boolean timeout, int position, long playDuration) {
        // Example: timeout true, position 3, playDuration 4500 gives reason 1, and the data string
        // holds position 3 and duration 4500.
        JSONObject data = new JSONObject();
        try {
            data.put("position", position);
            data.put("duration", playDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent("draw_page_switch", timeout ? 1 : 0, data.toString());
    }

    /**
     * Requires bind to have run with a non-null ad, since ad.getAdId() and ad.getLogExtra() are
     * called with no check. isStart picks between two event names.
     */
    public void reportVideoEvent(boolean isStart,int videoProcess, long totalDuration) {

        String startEventName = decrypt_string.decrypt(new int[]{27078, 181, 165, 180, 169, 170, 170, 153, 179, 182});
        String endEventName = decrypt_string.decrypt(new int[]{1270, 133, 149, 132, 153, 154, 154, 169, 146, 153, 129, 152});
        String eventName = isStart ? startEventName : endEventName;
        new EventBuilder()
                .setAdId(ad.getAdId())
                .setTag(logId)
                .setLabel(eventName)
                .setLogExtra(ad.getLogExtra())
                .report(new ExtraParamsCallback(videoProcess, totalDuration, fillRewardInfo(new JSONObject())));
    }

    /**
     * Adds two numbers to a reward-info object and stores the result under the event's extra key
     * as a JSON string rather than a nested object.
     */
    private static class ExtraParamsCallback implements JsonDecorator {
        /**
         * Receives videoProcess from reportVideoEvent despite its name.
         */
        private final int amount;
        /**
         * Receives totalDuration from reportVideoEvent, not a clock reading.
         */
        private final long timestamp;
        private final JSONObject extra;

        ExtraParamsCallback(int amount, long timestamp, JSONObject extra) {
            super();
            this.amount = amount;
            this.timestamp = timestamp;
            this.extra = extra;
        }

        @Override
        public void decorate(JSONObject object) throws JSONException {
            apply(object);
        }

        public void apply(JSONObject object) throws JSONException {
            JSONObject extra = this.extra;
            // A null extra, which fillRewardInfo never returns for a fresh object, falls back to
            // an empty object so the two numbers are still sent.
            if (extra == null) {
                extra = new JSONObject();
            }

            String key = decrypt_string.decrypt(new int[]{51497, 78, 91, 70, 92, 89, 118, 89, 70, 90});
            extra.put(key, amount);

            key = decrypt_string.decrypt(new int[]{61482, 78, 95, 88, 75, 94, 67, 69, 68});
            extra.put(key, timestamp);

            // Serialized before storing, so the receiver gets a string value; the shared extra
            // object is mutated by the two puts above.
            String jsonStr = extra.toString();
            key = decrypt_string.decrypt(new int[]{53130, 235, 238, 213, 239, 242, 254, 248, 235, 213, 238, 235, 254, 235});
            object.put(key, jsonStr);
        }
    }

    /**
     * Entry point for click tracking; any exception from handleClick is logged with its message
     * and not rethrown, so a failed report never breaks the click.
     */
    public void trackClick(View v, ClickInfo representation) {
        try {
            handleClick(v, representation);
        } catch (Exception e) {
            String message = decrypt_string.decrypt(new int[]{64483, 140, 141, 160, 143, 138, 128, 136, 177, 134, 147, 140, 145, 151, 195, 134, 145, 145, 140, 145, 195, 217}) + e.getMessage();
            Logger2.log(decrypt_string.decrypt(new int[]{15286, 228, 211, 193, 215, 196, 210, 240, 195, 218, 218, 243, 192, 211, 216, 194, 251, 215, 216, 215, 209, 211, 196}), message);
        }
    }

    /**
     * Sends at most one id-specific event, chosen by the view's id, and only some branches attach
     * play duration and progress. It then passes every non-null view to reportClickEvent, which
     * applies its own id filter.
     */
    @DungeonFlag
    private void handleClick(View v, ClickInfo representation) {
        if (v == null) {
            return;
        }

        if (v.getId() == 2114387612) {
            sendReport(decrypt_string.decrypt(new int[]{27834, 217, 214, 211, 217, 209, 229, 202, 214, 219, 195, 229, 201, 206, 219, 200, 229, 214, 223, 204, 223, 214}), null);
        } else if (v.getId() == 2114387633) {
            sendReport(decrypt_string.decrypt(new int[]{4628, 119, 120, 125, 119, 127, 75, 100, 120, 117, 109, 75, 103, 96, 117, 102, 75, 122, 97, 121, 103}), null);
        } else if (v.getId() == 2114387880) {
            sendReport(decrypt_string.decrypt(new int[]{44579, 64, 79, 74, 64, 72, 124, 83, 79, 66, 90, 124, 80, 76, 86, 81, 64, 70}), null);
        } else if (v.getId() == 2114387798) {
            sendReport(decrypt_string.decrypt(new int[]{14342, 101, 106, 111, 101, 109, 89, 118, 106, 103, 127, 89, 106, 105, 97, 105}), null);
        } else if (v.getId() == 2114387652 || v.getId() == 2114387931 || v.getId() == 2114387964) {
            // Three different view ids share this one event name and also carry play info.
            sendReport(decrypt_string.decrypt(new int[]{3128, 91, 84, 81, 91, 83, 103, 75, 76, 89, 74, 76, 103, 72, 84, 89, 65, 103, 90, 89, 74}), buildPlayInfo());
        } else if (v.getId() == 2114387645) {
            sendReport(decrypt_string.decrypt(new int[]{36007, 196, 203, 206, 196, 204, 248, 209, 206, 195, 194, 200}), buildPlayInfo());
        } else if (v.getId() == 2114387869) {
            sendReport(decrypt_string.decrypt(new int[]{52170, 172, 171, 166, 166, 168, 171, 169, 161, 149, 175, 164, 174, 169, 171, 184, 174, 149, 169, 166, 163, 169, 161}), buildPlayInfo());
        }

        // Runs even when no id above matched, so ids handled only by reportClickEvent still get a
        // click report.
        reportClickEvent(v, representation);
    }

    /**
     * Reports a click only when an ad is bound, reporting is enabled for it and the view id is in
     * the list below. That list has every id from handleClick plus one more.
     */
    @DungeonFlag
    private void reportClickEvent(View clickView,ClickInfo representation) {
        if(isAdUnavailable()) {
            return;
        }
        if(ad == null) {
            return;
        }

        if (clickView == null) {
            return;
        }
        if (clickView.getId() == 2114387612
                || clickView.getId() == 2114387633
                || clickView.getId() == 2114387880
                || clickView.getId() == 2114387798
                || clickView.getId() == 2114387652
                || clickView.getId() == 2114387931
                || clickView.getId() == 2114387964
                || clickView.getId() == 2114387835
                || clickView.getId() == 2114387645
                || clickView.getId() == 2114387869
        ){
            // Density values come from the application context, not from the activity.
            int dpi = ViewUtils.getDensityDpi(AppContextHolder.getContext());
            float density = ViewUtils.getDensity(AppContextHolder.getContext());
            float scaledDensity = ViewUtils.getScaledDensity(AppContextHolder.getContext());
            // 点击坐标、广告视图位置与尺寸及屏幕密度
            AdSlotParams params = new AdSlotParams.Builder()
                    .setDownX(representation.getDownX())
                    .setDownY(representation.getDownY())
                    .setUpX(representation.getUpX())
                    .setUpY(representation.getUpY())
                    .setDownTime(System.currentTimeMillis())
                    .setUpTime(0L)
                    .setAdViewLocation(ViewUtils.getVisibleLocationOnScreen(adView))
                    .setClickViewLocation(ViewUtils.getVisibleLocationOnScreen((View)null))
                    .setAdViewSize(ViewUtils.getViewSize(adView))
                    .setClickViewSize(ViewUtils.getViewSize((View)null))
                    .setDeviceId(representation.getDeviceId())
                    .setSource(representation.getSource())
                    .setToolType(representation.getToolType())
                    .setPointers(representation.getPointers())
                    .setSdkState(SdkManager.getInstance().isEnabled() ? 1 : 2)
                    .setDensityDpi(dpi)
                    .setDensity(density)
                    .setScaledDensity(scaledDensity)
                    .build();

            String label = decrypt_string.decrypt(new int[]{27227, 56, 55, 50, 56, 48, 4, 52, 47, 51, 62, 41});
            // The activity supplies the extra click params for the click report.
            Map<String, Object> rewardMap = activity.getClickExtraParams();
            AdEventReporter.reportClick(label, ad,params,logId,true, rewardMap, -1, false);
        }
    }

    /**
     * True when no ad is bound or AdConfig3 turns reporting off for this ad.
     */
    private boolean isAdUnavailable() {
        if (ad == null) {
            return true;
        }
        return !AdConfig3.isReportEnabled(ad);
    }

    /**
     * Returns an object holding play duration and progress from the activity's video controller.
     * Example: a duration of 12000 and progress of 40 yield both keys. A throwable while reading
     * the controller returns null. A failed put returns the object with what was added so far.
     */
    @DungeonFlag
    protected JSONObject buildPlayInfo() {
        long playDuration = -1;
        int videoProgress = -1;

        try {
            playDuration =  activity.getVideoController().getPlayDuration();
            videoProgress =  activity.getVideoController().getPlayProgress();

            JSONObject data = new JSONObject();
            String durationKey = decrypt_string.decrypt(new int[]{47660, 72, 89, 94, 77, 88, 69, 67, 66});
            try {
                data.put(durationKey, playDuration);
            } catch (Throwable e) {
                return data;
            }

            String progressKey = decrypt_string.decrypt(new int[]{31077, 21, 0, 23, 6, 0, 11, 17});
            try {
                data.put(progressKey, videoProgress);
            } catch (Throwable e) {
                return data;
            }

            return data;
        } catch (Throwable e) {
            return null;
        }
    }

    // 未开启时不附带额外参数
    public void sendReport(String event, JSONObject extra) {
        // The call goes ahead either way; only the extra payload is dropped.
        AdEventReporter.reportEventExtra(ad, logId, event, !activity.isReportExtraEnabled() ? null : extra);
    }

}
