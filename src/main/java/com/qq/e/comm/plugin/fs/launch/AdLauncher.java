/*
 * Static helpers for opening full-screen and reward ads and for reporting around them.
 * startAdActivity stores the ad in the plugin registry under its id, builds an explicit intent to
 * the landscape or portrait ad activity, and starts it; the ad object goes through the registry,
 * while the id and title travel as intent extras. exposeAd builds an AdRequest from an action
 * event and dispatches it, and its reward and strong-exposure checks decide whether a click is
 * reported and whether exposure is sent twice. reportEvent maps an event type to a report id and
 * sends ad, link, version and URL parameters. The remaining methods compute an open code, check
 * type support and read per-position store flags.
 */
package com.qq.e.comm.plugin.fs.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem2;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.adinfo.AdListParser;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.apkinstall.AdRequest;
import com.qq.e.comm.plugin.apkinstall.TaskDispatcher;
import com.qq.e.comm.plugin.navigation.download.ApkDownloadHandler;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.report.event.ReportHelper2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.cache.AdInfoHolder;
import com.qq.e.comm.plugin.core.cache.PluginRegistry;
import com.qq.e.comm.plugin.fs.ui.detail.DetailInfo;
import com.qq.e.comm.plugin.intersitial2.config.InterstitialConfig;
import com.qq.e.comm.plugin.monitor.LaunchMonitor;
import com.qq.e.comm.plugin.monitor.TraceSwitch;
import com.qq.e.comm.plugin.rewardvideo.AdTimeCalc;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.AdInfoParser;
import com.qq.ads.comm.plugin.util.ComponentNames;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewReporter;

import yaq.gdtadv;

public class AdLauncher {

    /**
     * Returns the code of the first case that matches: no launch wanted gives 8, a supported ad
     * type 147, parsable ad info 120, list items present 105, and anything else 96. The order
     * matters, so a supported type wins even when ad info is also present.
     */
    public static int getOpenCode(AdInfo2 adInfo, boolean willNotLaunch) {
        if (willNotLaunch) {
            return 8;
        } else if (isSupportedAdType(adInfo.getAdType())
        ) {
            return 147;
        } else if (AdInfoParser.hasAdInfo(adInfo)) {
            return 120;
        } else if (AdListParser.hasItems(adInfo)) {
            return 105;
        } else {
            return 96;
        }
    }

    private static void setComponent(Context context, Intent intent, boolean isLandscape) {
        // Sets an explicit component in the caller's package, choosing the activity by
        // orientation.
        intent.setClassName(
                context,
                isLandscape ? ComponentNames.getLandscapeAdActivityName() :
                        ComponentNames.getPortraitAdActivityName()
        );
    }

    public static void startAdActivity(Context context, AdInfo2 sourceAdInfo, boolean isTaskActivity) {
        TraceSwitch.start();
        // Without a context, the application context is used and NEW_TASK is forced, because
        // Android requires that flag when an activity is started from a non-activity context.
        if (context == null) {
            context = PluginManager.getInstance().getAppContext();
            isTaskActivity = true;
        }
        Intent intent = new Intent();
        if (isTaskActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean isLandscape = PluginManager.getInstance().getPluginInfo().isLandscape();
        AdItem3 adItem = sourceAdInfo.getAdItem();
        // The component is selected from the plugin-wide orientation flag.
        setComponent(context, intent, isLandscape);
        if (adItem != null) {
            if (adItem.supportsLandscape() && isLandscape) {
                setComponent(context, intent, true);
            } else if (!adItem.supportsLandscape() && !isLandscape) {
                setComponent(context, intent, false);
            }
        }
        // Stores the ad in the registry keyed by ad id before launching, so the started activity
        // can retrieve it with the id extra added below; this step must come before startActivity.
        PluginRegistry.get(sourceAdInfo.getAdId(), AdInfoHolder.class).setAdInfo(sourceAdInfo);
        intent.putExtra(
                decrypt_string.decrypt(
                        new int[]{
                                46767,
                                200,
                                203,
                                219,
                                240,
                                206,
                                204,
                                219,
                                198,
                                217,
                                198,
                                219,
                                214,
                                240,
                                203,
                                202,
                                195,
                                202,
                                200,
                                206,
                                219,
                                202,
                                240,
                                193,
                                206,
                                194,
                                202
                        }),
                decrypt_string.decrypt(
                new int[]{
                        55269,
                        131,
                        144,
                        137,
                        137,
                        150,
                        134,
                        151,
                        128,
                        128,
                        139,
                        164,
                        134,
                        145,
                        140,
                        147,
                        140,
                        145,
                        156
                }));
        String title = sourceAdInfo.getTitle();
        intent.putExtra(
                decrypt_string.decrypt(
                        new int[]{
                                12709,
                                196,
                                213,
                                213,
                                204,
                                193
                        }),
                title);
        // The ad id extra is the key into the registry entry stored above.
        String adId = sourceAdInfo.getAdId();
        intent.putExtra(
                decrypt_string.decrypt(
                        new int[]{
                                16597,
                                186,
                                183,
                                191,
                                176,
                                182,
                                161,
                                156,
                                177
                        }),
                adId);

        // Marks launch step 1 in the monitor just before the activity is started.
        LaunchMonitor.getInstance().mark(1).commit();
        // Any exception from startActivity is caught and ignored, so callers get no signal that
        // the launch failed.
        try {
            context.startActivity(intent);
        } catch (Exception exception) {
        }
    }

    public static void reportViewResult(AdInfo2 adInfo, View view, int actionType) {
        // Delegates entirely to gdtadv.getVresult, passing the ad, view and action type after two
        // fixed integers.
        gdtadv.getVresult(441, 1, adInfo, view, actionType);
    }

    public static void reportDetailResult(AdInfo2 adInfo, DetailInfo detailInfo, boolean z, int validActionTimesCount) {
        // Same delegation as reportViewResult, with its own leading integer and the detail info,
        // flag and action count.
        gdtadv.getVresult(442, 1, adInfo, detailInfo, z, validActionTimesCount);
    }

    public static void exposeAd(ApkDownloadHandler handler, final ActionEvent actionEvent, final boolean z, View view) {
        AdInfo2 adInfo = actionEvent.getAdInfo();
        // Events without an ad are dropped before any request is built.
        if (adInfo == null) {
            return;
        }
        boolean isRewardAd = isRewardEnabled(adInfo, actionEvent.callFrom);
        boolean strongExposure = isStrongExposure(actionEvent);
        // Exposure is sent twice only for a strong exposure of an ad that has not yet been
        // exposed. For example, callFrom 10 on a fresh ad sets this flag, while the same event on
        // an already exposed ad does not.
        boolean shouldExposeTwice = strongExposure && !adInfo.hasExposed();
        // Click reporting is turned off for reward-enabled ads and whenever z is true; the other
        // fields are copied from the event and the ad.
        AdRequest adRequest = new AdRequest.Builder(adInfo).
                setCallFrom(actionEvent.callFrom).
                setClickInfo(actionEvent.clickInfo).
                setClickExtra(actionEvent.clickExtra).
                setClickSource(actionEvent.clickSource).
                setExposeTwice(shouldExposeTwice).setActionFlag(actionEvent.actionFlag).
                setReportClick(!isRewardAd && !z).
                setAdExtra(adInfo.getAdExtra()).
                setReportExtra(actionEvent.reportExtra).
                setClickTime(actionEvent.clickTime).
                setSceneInfo(actionEvent.sceneInfo).
                build();
        // Executes the request through the dispatcher with the caller's download handler, then
        // schedules a view report for the clicked view.
        TaskDispatcher.executeTask(adRequest, handler);
        ViewReporter.scheduleViewReport(view, adInfo, actionEvent.clickInfo);
        // The load-state report accompanies only the double-exposure case.
        if (shouldExposeTwice) {
            ReportHelper2.reportLoadState(adInfo.getAdType(), ReportParams.from(adInfo));
        }
    }

    public static void reportEvent(String adId, String dplinkId, int eventType, long expareTimes, String appUrl, String adTraceId, ReportParams baseReportParams) {
        Logger2.debugArgs(
                decrypt_string.decrypt(
                        new int[]{
                                45134,
                                58,
                                60,
                                47,
                                45,
                                37,
                                25,
                                43,
                                44,
                                24,
                                39,
                                43,
                                57,
                                11,
                                56,
                                43,
                                32,
                                58,
                                98,
                                110,
                                47,
                                42,
                                26,
                                55,
                                62,
                                43,
                                110,
                                116,
                                110
                        }) + adId + decrypt_string.decrypt(
                        new int[]{
                                16513,
                                161,
                                224,
                                243,
                                228,
                                224,
                                161,
                                187,
                                161
                        }) + dplinkId + decrypt_string.decrypt(
                        new int[]{
                                52881,
                                177,
                                244,
                                255,
                                245,
                                210,
                                240,
                                227,
                                245,
                                197,
                                232,
                                225,
                                244,
                                177,
                                171,
                                177
                        }) + eventType + decrypt_string.decrypt(
                        new int[]{
                                42369,
                                161,
                                226,
                                238,
                                242,
                                245,
                                213,
                                232,
                                236,
                                228,
                                161,
                                187,
                                161
                        }) + expareTimes + decrypt_string.decrypt(
                        new int[]{
                                7431,
                                39,
                                114,
                                117,
                                107,
                                39,
                                61,
                                39
                        }) + appUrl,
                new Object[0]
        );
        int reportTaskId;
        // Event types 1 and 2 have their own report ids; any other value, including 0 or a
        // negative, uses the default id.
        if (eventType == 1) {
            reportTaskId = 2020031;
        } else if (eventType == 2) {
            reportTaskId = 2020034;
        } else {
            reportTaskId = 2020030;
        }
        // expareTimes travels as the long parameter; the base params are added before the
        // ad-specific ones.
        IntParamBuilder intParamBuilder = new IntParamBuilder(reportTaskId).setLongParam(expareTimes);
        intParamBuilder.putParams(baseReportParams);

        int sdkVersionCode = PluginManager.getInstance().getPluginInfo().getVersionInfo().getCode();
        ReportParams2 reportParams = new ReportParams2();
        reportParams.put(
                decrypt_string.decrypt(new int[]{27088, 177, 180, 132, 169, 160, 181}),
                adId);
        reportParams.put(
                decrypt_string.decrypt(new int[]{42148, 197, 214, 193, 197}),
                dplinkId);
        reportParams.put(
                decrypt_string.decrypt(new int[]{39157, 155, 129}),
                sdkVersionCode);
        reportParams.put(
                decrypt_string.decrypt(new int[]{2422, 1, 3}),
                appUrl);
        // The trace id is added only when it is non-empty, so both null and "" leave it out.
        if (!TextUtils.isEmpty(adTraceId)) {
            reportParams.put(
                    decrypt_string.decrypt(new int[]{31238, 99, 116, 116, 105, 116, 75, 117, 97}),
                    adTraceId);
        }
        intParamBuilder.putParams(reportParams);
        ReportManager.report(intParamBuilder);
    }

    public static boolean isSupportedAdType(AdType adType) {
        // A null type is unsupported. Only the unified fullscreen interstitial and reward video
        // types are checked, each against its own support flag, and every other type falls through
        // to false.
        if (adType == null) {
            return false;
        }

        boolean result = false;

        switch (adType) {
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                result = InterstitialConfig.isSupported();
                break;
            case REWARDVIDEOAD:
                result = AdTimeCalc.isSupported();
                break;
        }

        return result;
    }

    public static boolean isLandingPageCached(AdInfo2 adInfo) {
        if (adInfo == null) {
            return false;
        }

        String key;

        // Interstitial ads use one store key and all other types use another; in both cases the
        // flag is on only when the stored value is 1, with 0 as the default. A null ad type would
        // throw here.
        if (adInfo.getAdType().isInterstitial()) {
            key = decrypt_string.decrypt(
                    new int[]{
                            6754,
                            11,
                            0,
                            1,
                            9,
                            7
                    });
        } else {
            key = decrypt_string.decrypt(
                    new int[]{
                            12516,
                            150,
                            134,
                            135,
                            143,
                            129
                    });
        }
        return PluginManager.getInstance().getStore().getInt(
                key, adInfo.getPosId(), 0
        ) == 1;
    }

    public static boolean isRewardEnabled(AdInfo2 adInfo2, int callFrom) {
        if (!(adInfo2 instanceof AdItem2)) {
            return false;
        }
        // Operator precedence makes this (reward ad AND callFrom 4) OR callFrom 10. So callFrom 10
        // enables the reward for any AdItem2, even one that is not a reward ad, while a
        // non-AdItem2 ad is always false.
        return ((AdItem2) adInfo2).isRewardAd() && callFrom == 4 || callFrom == 10;
    }

    public static boolean isStrongExposure(ActionEvent event) {
        // callFrom 10 always counts as strong; otherwise the event's forceExposure flag decides.
        return event.callFrom == 10 || event.forceExposure;
    }
}
