/*
 * Builds and sends live-stream tracking data for ads. reportLiveClick runs as a background task:
 * it reads room and request ids from LiveInfo and builds LiveMetrics, with entry values chosen
 * from the ad's slot type by getEnterFromMerge and getEnterMethod. It passes those metrics,
 * together with the map from getDeviceInfo, to LiveMetrics.filterParam and hands the result to
 * AdEventReporter. getDeviceInfo gathers device, app and locale values, using the private helpers
 * for the ROM version, clamped time zone hours and density name. isLiveEnabled gates
 * trackLiveUrls, which fires up to two GET requests whose responses are dropped.
 */
package com.bytedance.sdk.openadsdk.core.video.live;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.android.metrics.LiveMetrics;
import com.bytedance.android.metrics.LiveMetricsBuilder;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.NetCallback;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.ContextInfoUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.QueryUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfoHelper;
import com.bytedance.sdk.openadsdk.core.device.DeviceUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.plugin.PluginSettings;
import com.bytedance.sdk.openadsdk.net.NetClient;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Has no fields and every method is static, so no state is shared between calls.
 */
public class VideoReportUtils {

    /**
     * Reports a click on a live ad under eventName, passing duration into the metrics unchanged.
     * The work is queued on TaskExecutor, so the method returns before anything is reported and
     * the caller never sees errors. Any Throwable, such as a NumberFormatException from a
     * non-numeric room id, is only logged.
     */
    public static void reportLiveClick(final String eventName, final AdModel adMeta, final long duration) {
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{25108, 119, 103, 126, 75, 120, 125, 98, 113, 75, 120, 123, 115, 75, 113, 98, 113, 122, 96})) {

            @Override
            public void run() {
                try {
                    LiveInfo liveInfo = LiveInfo.of(adMeta);
                    String roomId = null;
                    // The room id comes from the live info. Without one, nothing is reported.
                    if (TextUtils.isEmpty(roomId) && liveInfo != null) {
                        roomId = liveInfo.getRoomId();
                    }
                    if (TextUtils.isEmpty(roomId)) {
                        return;
                    }
                    // The request id prefers the live info's value. It falls back to the ad's own
                    // id when the live info is absent or its id is empty.
                    String requestId = null;
                    if (liveInfo != null) {
                        requestId = liveInfo.getRequestId();
                    }
                    if (TextUtils.isEmpty(requestId)) {
                        requestId = adMeta.getRequestId();
                    }
                    // The room id must parse as a long; for example "12a" throws and drops to the
                    // catch below. Without live info the anchor id is a fixed constant.
                    LiveMetricsBuilder builder = new LiveMetricsBuilder().roomId(Long.parseLong(roomId)).anchorId(liveInfo != null ? liveInfo.getAnchorId() : decrypt_string.decrypt(new int[]{33865})).requestId(requestId);
                    // Both entry values come from the slot type; for example, type 7 gives
                    // AD_UNION_EXCITATION and LIVE_CELL. The action is always CLICK. The built
                    // metrics and the device map go to LiveMetrics.filterParam, whose returned
                    // JSON object is what gets reported.
                    JSONObject filterParam = LiveMetrics.filterParam(builder.enterFromMerge(VideoReportUtils.getEnterFromMerge(adMeta.getSlotType())).enterMethod(VideoReportUtils.getEnterMethod(adMeta.getSlotType())).actionType(ActionType.CLICK).duration(duration).build(), VideoReportUtils.getDeviceInfo(AppContextHolder.getContext()));
                    // The ad's event extra is put on the object after filterParam returns, so
                    // filterParam never receives it.
                    filterParam.put(decrypt_string.decrypt(new int[]{22990, 186, 161, 172, 145, 171, 182, 186, 188, 175}), adMeta.getEventExtra());
                    AdEventReporter.reportEvent(adMeta, eventName, (Object) filterParam);
                } catch (Throwable e) {
                    Logger.error(decrypt_string.decrypt(new int[]{64993, 181, 181, 173, 136, 151, 132, 183, 136, 133, 132, 142, 180, 149, 136, 141}), decrypt_string.decrypt(new int[]{55513, 141, 177, 171, 182, 174, 184, 187, 181, 188, 249, 227, 249}), e);
                }
            }
        });
    }

    /**
     * Builds a new map on every call and caches nothing, so each call rereads the system and
     * helper values. Keys come from decrypt_string.decrypt, and values are stored exactly as the
     * helpers return them.
     */
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put(decrypt_string.decrypt(new int[]{59665, 117, 116, 103, 120, 114, 116, 78, 120, 117}), AdInfoUtils.getDeviceId());
        info.put(decrypt_string.decrypt(new int[]{10103, 4, 19, 28, 40, 1, 18, 5, 4, 30, 24, 25}), SdkConfig.getSdkInfo());
        info.put(decrypt_string.decrypt(new int[]{31077, 10, 22}), decrypt_string.decrypt(new int[]{39064, 217, 246, 252, 234, 247, 241, 252}));
        info.put(decrypt_string.decrypt(new int[]{12884, 59, 39, 11, 34, 49, 38, 39, 61, 59, 58}), Build.VERSION.RELEASE);
        info.put(decrypt_string.decrypt(new int[]{5159, 67, 66, 81, 78, 68, 66, 120, 74, 72, 67, 66, 75}), AdInfoUtils.getModelInfo());
        // Screen size is written as width, then a separator, then height; for example, 1080 and
        // 2400 are joined in that order.
        info.put(decrypt_string.decrypt(new int[]{35797, 167, 176, 166, 186, 185, 160, 161, 188, 186, 187}), ViewUtils.getScreenWidth(context) + decrypt_string.decrypt(new int[]{14679, 47}) + ViewUtils.getScreenHeight(context));
        info.put(decrypt_string.decrypt(new int[]{3811, 143, 130, 141, 132, 150, 130, 132, 134}), Locale.getDefault().getLanguage());
        // Whole hours taken from the raw offset, which leaves out daylight saving.
        info.put(decrypt_string.decrypt(new int[]{26363, 143, 146, 150, 158, 129, 148, 149, 158}), String.valueOf(getTimeZoneOffsetHours()));
        info.put(decrypt_string.decrypt(new int[]{21735, 134, 132, 132, 130, 148, 148}), ContextInfoUtils.getInfo(context));
        info.put(decrypt_string.decrypt(new int[]{34004, 187, 164, 177, 186, 161, 176, 189, 176}), AdInfoUtils.getCarrierInfo());
        info.put(decrypt_string.decrypt(new int[]{22863, 46, 38, 43}), decrypt_string.decrypt(new int[]{23047, 54, 52, 48, 54}));
        info.put(decrypt_string.decrypt(new int[]{63746, 102, 107, 113, 114, 110, 99, 123, 93, 108, 99, 111, 103}), AppInfoUtils.getAppId());
        info.put(decrypt_string.decrypt(new int[]{40664, 185, 168, 168, 135, 174, 189, 170, 171, 177, 183, 182}), AppLaunchUtils.getVersionName());
        info.put(decrypt_string.decrypt(new int[]{25601, 113, 96, 98, 106, 96, 102, 100}), AppInfoUtils.getClientId());
        info.put(decrypt_string.decrypt(new int[]{22684, 238, 249, 251, 245, 243, 242}), Locale.getDefault().getCountry());
        info.put(decrypt_string.decrypt(new int[]{10208, 148, 154, 191, 142, 129, 141, 133}), Calendar.getInstance().getTimeZone().getID());
        // Current offset in seconds, including daylight saving; for example, a UTC+8 zone gives
        // 28800. In summer this can disagree with the hours entry above.
        info.put(decrypt_string.decrypt(new int[]{30928, 164, 170, 143, 191, 182, 182, 163, 181, 164}), String.valueOf(Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000));
        info.put(decrypt_string.decrypt(new int[]{42812, 78, 83, 81}), getRomVersion());
        info.put(decrypt_string.decrypt(new int[]{38302, 250, 251, 232, 247, 253, 251, 193, 243, 255, 240, 235, 248, 255, 253, 234, 235, 236, 251, 236}), Build.MANUFACTURER);
        // This entry is written only when the query returns a non-empty list. A null or empty
        // result leaves the key out of the map.
        ArrayList<String> list = QueryUtils.queryList(context, decrypt_string.decrypt(new int[]{3091, 94, 87, 38}));
        if (list != null && !list.isEmpty()) {
            info.put(decrypt_string.decrypt(new int[]{1488, 163, 185, 183, 143, 184, 177, 163, 184}), Build.MANUFACTURER);
        }
        // The same dpi value is read twice: here it is mapped to a name, and below it is stored as
        // the raw number.
        info.put(decrypt_string.decrypt(new int[]{51537, 53, 56, 34, 33, 61, 48, 40, 14, 53, 52, 63, 34, 56, 37, 40}), getDensityName(ViewUtils.getDensityDpi(context)));
        info.put(decrypt_string.decrypt(new int[]{4547, 172, 176, 156, 162, 179, 170}), String.valueOf(Build.VERSION.SDK_INT));
        info.put(decrypt_string.decrypt(new int[]{15702, 50, 51, 56, 37, 63, 34, 47, 9, 50, 38, 63}), String.valueOf(ViewUtils.getDensityDpi(context)));
        info.put(decrypt_string.decrypt(new int[]{31505, 117, 116, 103, 120, 114, 116, 78, 115, 99, 112, 127, 117}), Build.BRAND);
        info.put(decrypt_string.decrypt(new int[]{46281, 171, 188, 160, 165, 173, 150, 186, 172, 187, 160, 168, 165}), AdInfoUtils.getBuildId());
        info.put(decrypt_string.decrypt(new int[]{35346, 100, 119, 96, 97, 123, 125, 124, 77, 113, 125, 118, 119}), SdkConfig.getVersionInfo());
        info.put(decrypt_string.decrypt(new int[]{45358, 91, 74, 71, 74}), AdInfoUtils.getOpenDeviceId());
        info.put(decrypt_string.decrypt(new int[]{27790, 237, 254, 251, 209, 239, 236, 231}), Build.CPU_ABI);
        info.put(decrypt_string.decrypt(new int[]{39288, 23, 25, 17, 28}), AdInfoUtils.getSystemInfo());
        return info;
    }

    /**
     * Slot type 5 maps to LIVE_CARD, and types 7, 8 and 9 map to LIVE_CELL. Every other value,
     * including 0 and negatives, gives NO_VALUE.
     */
    public static EnterMethod getEnterMethod(int adSlotType) {
        if (adSlotType == 5) {
            return EnterMethod.LIVE_CARD;
        }
        if (adSlotType == 7 || adSlotType == 8 || adSlotType == 9) {
            return EnterMethod.LIVE_CELL;
        }
        return EnterMethod.NO_VALUE;
    }

    /**
     * Types 7, 8, 5 and 9 each have their own merge value, the same four types getEnterMethod
     * recognises. Any other type gives NO_VALUE.
     */
    public static EnterFromMerge getEnterFromMerge(int adSlotType) {
        if (adSlotType == 7) {
            return EnterFromMerge.AD_UNION_EXCITATION;
        }
        if (adSlotType == 8) {
            return EnterFromMerge.AD_UNION_INSERT;
        }
        if (adSlotType == 5) {
            return EnterFromMerge.AD_UNION_FEED;
        }
        return adSlotType == 9 ? EnterFromMerge.AD_UNION_DRAW : EnterFromMerge.NO_VALUE;
    }

    /**
     * Whether the ad carries its own card config (RewardConfig): its title, icon and cover then
     * come from that config.
     */
    public static boolean isSupported(AdModel adMeta) {
        return com.bytedance.sdk.openadsdk.core.config2.RewardConfig.isEnabled(adMeta);
    }

    /**
     * Both checks must pass. When the plugin setting is off, && short-circuits and the dispatcher
     * is never asked.
     */
    public static boolean isLiveEnabled(AdModel adMeta) {
        return PluginSettings.isEnabled() && AdDispatcher.getInstance().isLiveAd(adMeta);
    }

    // Fires the live tracking URLs; responses are ignored.
    public static void trackLiveUrls(AdModel adMeta) {
        // A null ad does nothing. Otherwise the two URLs are fired independently, each only when
        // non-empty, so one may be sent without the other.
        if (adMeta == null) {
            return;
        }
        if (isLiveEnabled(adMeta)) {
            String reportUrl = adMeta.getTrackingUrl();
            String monitorUrl = adMeta.getExtraUrl();
            if (!TextUtils.isEmpty(reportUrl)) {
                // Both callback bodies are empty, so a failed request is neither retried nor
                // logged.
                NetClient.get(reportUrl).enqueue(new NetCallback() {
                    @Override
                    @ATSMethod(1)
                    public void onResponse(NetResponse response) {
                    }

                    @Override
                    @ATSMethod(2)
                    public void onFailure(int code, String message, Throwable throwable) {
                    }
                });
            }
            if (!TextUtils.isEmpty(monitorUrl)) {
                NetClient.get(monitorUrl).enqueue(new NetCallback() {
                    @Override
                    @ATSMethod(1)
                    public void onResponse(NetResponse response) {
                    }

                    @Override
                    @ATSMethod(2)
                    public void onFailure(int code, String message, Throwable throwable) {
                    }
                });
            }
        }
    }

    /**
     * Builds a ROM prefix that depends on the ROM type and always ends with
     * Build.VERSION.INCREMENTAL. In the last branch, both an EMUI prefix and the ROM name with a
     * trailing separator may be added. If any step throws, the text built so far is returned,
     * which can be empty.
     */
    private static String getRomVersion() {
        StringBuilder builder = new StringBuilder();
        try {
            if (DeviceUtils.isMiui()) {
                builder.append(decrypt_string.decrypt(new int[]{1897, 36, 32, 60, 32, 68}));
            } else if (DeviceInfoHelper.isCustomRom()) {
                builder.append(decrypt_string.decrypt(new int[]{31617, 199, 205, 216, 204, 196, 172}));
            } else {
                String romName = DeviceInfoHelper.getRomName();
                if (DeviceUtils.isEmui()) {
                    builder.append(decrypt_string.decrypt(new int[]{56089, 92, 84, 76, 80, 52}));
                }
                if (!TextUtils.isEmpty(romName)) {
                    builder.append(romName);
                    builder.append(decrypt_string.decrypt(new int[]{53708, 225}));
                }
            }
            builder.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable ignored) {
        }
        return builder.toString();
    }

    // Raw time zone offset in whole hours, clamped to [-12, 12].
    private static int getTimeZoneOffsetHours() {
        // Integer division truncates toward zero, so UTC+5:30 gives 5 and UTC-3:30 gives -3. Zones
        // ahead of UTC+12, such as UTC+13 or UTC+14, are clamped to 12.
        int rawOffset = TimeZone.getDefault().getRawOffset() / 3600000;
        if (rawOffset < -12) {
            rawOffset = -12;
        }
        if (rawOffset > 12) {
            return 12;
        }
        return rawOffset;
    }

    /**
     * Maps the standard Android dpi buckets 120, 160, 240, 320, 480 and 640 to names. Any other
     * value, such as 420 or 0, gets the same default name as 160.
     */
    private static String getDensityName(int densityDpi) {
        String densityName = decrypt_string.decrypt(new int[]{16527, 226, 235, 255, 230});
        if (densityDpi == 120) {
            return decrypt_string.decrypt(new int[]{12057, 117, 125, 105, 112});
        }
        if (densityDpi == 160) {
            return densityName;
        }
        if (densityDpi == 240) {
            return decrypt_string.decrypt(new int[]{55767, 191, 179, 167, 190});
        }
        if (densityDpi == 320) {
            return decrypt_string.decrypt(new int[]{56572, 132, 148, 152, 140, 149});
        }
        // Because of this check order, 480 reaches the final return and 640 is handled by the
        // conditional expression.
        if (densityDpi != 480) {
            return densityDpi != 640 ? densityName : decrypt_string.decrypt(new int[]{48425, 81, 81, 81, 65, 77, 89, 64});
        }
        return decrypt_string.decrypt(new int[]{48316, 196, 196, 212, 216, 204, 213});
    }
}
