package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.model.ServerUrls;
import com.vivo.mobilead.net.HttpRequester;
import com.vivo.mobilead.net.ParamsRequest;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.parser.RawJsonParser;

import java.util.HashMap;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * The ad SDK's event reports: each report is a named event with its parameters, posted in the
 * background to the report server. A report that cannot be sent is dropped (reports never fail
 * the ad).
 */
public class ReportUtil {
    private static final String TAG = "ReportUtil";

    /** Sends one event in the background. */
    public static void reportEvent(final String eventName, final HashMap<String, String> eventParams) {
        final HashMap<String, String> params = eventParams == null ? new HashMap<String, String>() : new HashMap<>(eventParams);
        params.put("event", String.valueOf(eventName));
        AdLoaderHelper.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new HttpRequester(new ParamsRequest(2, ServerUrls.REPORT_URL, params, null, new RawJsonParser())).execute();
                } catch (RequestException e) {
                    VADLog.d(TAG, "report not sent: " + eventName + " " + e.getErrorCode());
                } catch (Throwable e) {
                    VADLog.d(TAG, "report not sent: " + eventName);
                }
            }
        });
    }

    private static HashMap<String, String> adParams(AdData adData) {
        HashMap<String, String> params = new HashMap<>();
        if (adData != null) {
            params.put("adId", String.valueOf(adData.getAdId()));
            params.put("posId", String.valueOf(adData.getPosId()));
            params.put("token", String.valueOf(adData.getToken()));
            params.put("reqId", String.valueOf(adData.getRequestId()));
        }
        return params;
    }

    /** The bidding outcome for the ad server: won or lost, at which price, and why it lost. */
    public static void reportBidResultForServer(AdData adData, boolean win, int price, int lossReason, String sourceAppend) {
        HashMap<String, String> params = adParams(adData);
        params.put("win", win ? "1" : "0");
        params.put("price", String.valueOf(price));
        params.put("lossReason", String.valueOf(lossReason));
        params.put("source", String.valueOf(sourceAppend));
        reportEvent("bid_server", params);
    }

    /** The bidding outcome with the winning network's type and parameters. */
    public static void reportBidResult(AdData adData, boolean win, int price, int lossReason, int adnType, String adnParameters, String sourceAppend) {
        HashMap<String, String> params = adParams(adData);
        params.put("win", win ? "1" : "0");
        params.put("price", String.valueOf(price));
        params.put("lossReason", String.valueOf(lossReason));
        params.put("adnType", String.valueOf(adnType));
        params.put("adnParams", String.valueOf(adnParameters));
        params.put("source", String.valueOf(sourceAppend));
        reportEvent("bid", params);
    }

    /** The media's reason for an ad's negative feedback. */
    public static void reportFeedback(AdData adData, String reason, String requestId) {
        HashMap<String, String> params = adParams(adData);
        params.put("reason", String.valueOf(reason));
        params.put("reqId", String.valueOf(requestId));
        reportEvent("feedback", params);
    }

    public static void reportPrivacyPolicyDialogShow(AdData adData, String positionId) {
        HashMap<String, String> params = adParams(adData);
        params.put("posId", String.valueOf(positionId));
        reportEvent("privacy_dialog_show", params);
    }

    public static void reportPrivacyPolicyDialogClose(AdData adData, String positionId) {
        HashMap<String, String> params = adParams(adData);
        params.put("posId", String.valueOf(positionId));
        reportEvent("privacy_dialog_close", params);
    }

    /** The promote-activation dialog's step (1 shown, 2 opened) and whether it installs on its own. */
    public static void reportPromoteActivation(AdData adData, boolean autoInstall, int step) {
        HashMap<String, String> params = adParams(adData);
        params.put("autoInstall", autoInstall ? "1" : "0");
        params.put("step", String.valueOf(step));
        reportEvent("promote_activation", params);
    }

    private static void reportDownload(String event, AdData adData, int source, int code, String traceId) {
        HashMap<String, String> params = adParams(adData);
        params.put("source", String.valueOf(source));
        params.put("code", String.valueOf(code));
        params.put("traceId", String.valueOf(traceId));
        reportEvent(event, params);
    }

    /** An app ad's download started, from the given source. */
    public static void reportStartDownload(AdData adData, int source, int code, String traceId) {
        reportDownload("download_start", adData, source, code, traceId);
    }

    /** The download ended: result 1 complete, 0 not complete, with the page status. */
    public static void reportCompleteDownload(AdData adData, int result, int pageStatus, String traceId) {
        reportDownload("download_complete", adData, result, pageStatus, traceId);
    }

    public static void reportResumeDownload(AdData adData, int source, String traceId) {
        reportDownload("download_resume", adData, source, 0, traceId);
    }

    public static void reportPauseDownload(AdData adData, String traceId) {
        reportDownload("download_pause", adData, 0, 0, traceId);
    }

    /** The installer was shown. */
    public static void reportStartInstall(AdData adData) {
        reportEvent("install_start", adParams(adData));
    }

    /** The app was installed: result 1 by the installer the SDK opened, 0 found installed later. */
    public static void reportCompleteInstall(AdData adData, int result) {
        HashMap<String, String> params = adParams(adData);
        params.put("result", String.valueOf(result));
        reportEvent("install_complete", params);
    }

    /** The installer was brought up again (1 from the cache, 0 on return to the app). */
    public static void reportInstallUp(AdData adData, int fromCache) {
        HashMap<String, String> params = adParams(adData);
        params.put("fromCache", String.valueOf(fromCache));
        reportEvent("install_up", params);
    }

    /** A link of the privacy area (privacy policy, permissions) was tapped. */
    public static void reportPrivacyPolicyDialogClick(AdData adData, String positionId) {
        HashMap<String, String> params = adParams(adData);
        params.put("posId", String.valueOf(positionId));
        reportEvent("privacy_dialog_click", params);
    }

    /** A player event (behaviorType 1: played to the end) of an ad's video. */
    public static void reportPlayerBehavior(String appId, String positionId, String sourceId, String requestId,
                                            int behaviorType, String pageId, String videoUrl, String adToken,
                                            String sourceAppend, String extra) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", String.valueOf(appId));
        params.put("posId", String.valueOf(positionId));
        params.put("sourceId", String.valueOf(sourceId));
        params.put("reqId", String.valueOf(requestId));
        params.put("behaviorType", String.valueOf(behaviorType));
        params.put("pageId", String.valueOf(pageId));
        params.put("videoUrl", String.valueOf(videoUrl));
        params.put("token", String.valueOf(adToken));
        params.put("source", String.valueOf(sourceAppend));
        params.put("extra", String.valueOf(extra));
        reportEvent("player_behavior", params);
    }

    /** An event an ad's web page reports through its script bridge. */
    public static void reportJSEvent(AdData adData, String eventType, String eventParams) {
        HashMap<String, String> params = adParams(adData);
        params.put("eventType", String.valueOf(eventType));
        params.put("eventParams", String.valueOf(eventParams));
        reportEvent("js_event", params);
    }

    /** A download an ad's web page started: byUser 0 after the user touched the page, 1 without. */
    public static void reportWebViewDownload(AdData adData, String adToken, int byUser) {
        HashMap<String, String> params = adParams(adData);
        params.put("token", String.valueOf(adToken));
        params.put("auto", String.valueOf(byUser));
        reportEvent("webview_download", params);
    }

    /** A click on an ad's page or video, with the app's state and the click's details. */
    public static void reportVideoAdClick(AdData adData, int appStatus, AdClickInfo clickInfo, String reportType,
                                          boolean autoClick, String adName) {
        HashMap<String, String> params = adParams(adData);
        if (clickInfo != null) {
            params.putAll(clickInfo.getReportExtra());
            params.put("downloadResult", String.valueOf(clickInfo.downloadResult));
            params.put("sceneType", String.valueOf(clickInfo.sceneType));
        }
        params.put("appStatus", String.valueOf(appStatus));
        params.put("reportType", String.valueOf(reportType));
        params.put("autoClick", autoClick ? "1" : "0");
        params.put("adName", String.valueOf(adName));
        reportEvent("ad_click", params);
    }

    /** A deep link's result: 0 opened, 1 failed with the code and message. */
    public static void reportAdDeepLink(AdData adData, int result, int errorCode, String errorMessage, String adToken,
                                        int x, int y, String adId) {
        HashMap<String, String> params = adParams(adData);
        params.put("result", String.valueOf(result));
        params.put("errorCode", String.valueOf(errorCode));
        params.put("errorMsg", String.valueOf(errorMessage));
        params.put("token", String.valueOf(adToken));
        params.put("x", String.valueOf(x));
        params.put("y", String.valueOf(y));
        params.put("adId", String.valueOf(adId));
        reportEvent("deeplink", params);
    }

    /** A light component's page failed to load (step and count of the failure). */
    public static void reportLightComponentsError(AdData adData, String reportKey, int step, int count) {
        HashMap<String, String> params = adParams(adData);
        params.put("key", String.valueOf(reportKey));
        params.put("step", String.valueOf(step));
        params.put("count", String.valueOf(count));
        reportEvent("light_component_error", params);
    }

    /** A Kuaishou ad request through the wrapped load manager: the scene's position id and the ad type. */
    public static void reportKsAdRequest(String posId, int adType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("posId", String.valueOf(posId));
        params.put("adType", String.valueOf(adType));
        reportEvent("ks_ad_request", params);
    }

    /** The Kuaishou SDK's answer to that request: loaded, or failed with its code and message. */
    public static void reportKsAdResult(String posId, int adType, boolean success, int code, String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("posId", String.valueOf(posId));
        params.put("adType", String.valueOf(adType));
        params.put("result", success ? "1" : "0");
        params.put("code", String.valueOf(code));
        params.put("msg", String.valueOf(msg));
        reportEvent("ks_ad_result", params);
    }

    private static HashMap<String, String> loadParams(String reportAdType, AdData adData) {
        HashMap<String, String> params = adParams(adData);
        params.put("adType", String.valueOf(reportAdType));
        return params;
    }

    /** One ad request going out, with the loader's settings. */
    public static void reportAdRequest(String reportAdType, String reqId, String positionId, String sourceAppend, int orientation,
                                       int materialType, int requestType, int uiVersion, int renderType, int renderStyle,
                                       int floorPrice, int sdkSource, boolean bidding) {
        HashMap<String, String> params = loadParams(reportAdType, null);
        params.put("reqId", String.valueOf(reqId));
        params.put("posId", String.valueOf(positionId));
        params.put("source", String.valueOf(sourceAppend));
        params.put("orientation", String.valueOf(orientation));
        params.put("materialType", String.valueOf(materialType));
        params.put("requestType", String.valueOf(requestType));
        params.put("uiVersion", String.valueOf(uiVersion));
        params.put("renderType", String.valueOf(renderType));
        params.put("renderStyle", String.valueOf(renderStyle));
        params.put("floorPrice", String.valueOf(floorPrice));
        params.put("sdkSource", String.valueOf(sdkSource));
        params.put("bidding", bidding ? "1" : "0");
        reportEvent("ad_request", params);
    }

    /** The ads a request brought back. */
    public static void reportAdRequestSuccess(java.util.List<AdData> ads, String reportAdType, String sourceAppend, int orientation,
                                              int requestType, int uiVersion, int sdkSource, int materialType, boolean bidding) {
        if (ads == null) {
            return;
        }
        for (AdData ad : ads) {
            HashMap<String, String> params = loadParams(reportAdType, ad);
            params.put("source", String.valueOf(sourceAppend));
            params.put("orientation", String.valueOf(orientation));
            params.put("requestType", String.valueOf(requestType));
            params.put("uiVersion", String.valueOf(uiVersion));
            params.put("sdkSource", String.valueOf(sdkSource));
            params.put("materialType", String.valueOf(materialType));
            params.put("bidding", bidding ? "1" : "0");
            reportEvent("ad_response", params);
        }
    }

    /** A request that failed, with its error. */
    public static void reportAdRequestFailed(com.vivo.ad.model.AdError error, String positionId, String sourceAppend, String reportAdType,
                                             int orientation, int requestType, int uiVersion, int renderType, Integer sdkSource,
                                             int materialType, boolean bidding) {
        HashMap<String, String> params = loadParams(reportAdType, null);
        if (error != null) {
            params.put("code", String.valueOf(error.getErrorCode()));
            params.put("msg", String.valueOf(error.getErrorMsg()));
            params.put("reqId", String.valueOf(error.getRequestId()));
            params.put("token", String.valueOf(error.getToken()));
        }
        params.put("posId", String.valueOf(positionId));
        params.put("source", String.valueOf(sourceAppend));
        params.put("orientation", String.valueOf(orientation));
        params.put("requestType", String.valueOf(requestType));
        params.put("uiVersion", String.valueOf(uiVersion));
        params.put("renderType", String.valueOf(renderType));
        params.put("sdkSource", String.valueOf(sdkSource));
        params.put("materialType", String.valueOf(materialType));
        params.put("bidding", bidding ? "1" : "0");
        reportEvent("ad_request_failed", params);
    }

    /** The outcome of an ad's material download (result 1 loaded, 0 failed) and how long it took. */
    public static void reportMaterialRequest(String reportAdType, AdData adData, String reqId, long startTime, int result) {
        HashMap<String, String> params = loadParams(reportAdType, adData);
        params.put("reqId", String.valueOf(reqId));
        params.put("cost", String.valueOf(System.currentTimeMillis() - startTime));
        params.put("result", String.valueOf(result));
        reportEvent("material", params);
    }

    /** The apps list report that goes with each request. */
    public static void reportApplist() {
        reportEvent("applist", null);
    }

    /** The ad's third-party tracking address, once per loader. */
    public static void reportAdThirdPartyEvent(AdData adData, String url, String sourceAppend, String extra) {
        HashMap<String, String> params = adParams(adData);
        params.put("url", String.valueOf(url));
        params.put("source", String.valueOf(sourceAppend));
        params.put("extra", String.valueOf(extra));
        reportEvent("third_party", params);
    }

    /** The download of an ad's dynamic style (status 1 done, 0 failed; code says how). */
    public static void reportStyleDownload(String reportAdType, AdData adData, int status, int code, String msg) {
        HashMap<String, String> params = loadParams(reportAdType, adData);
        params.put("status", String.valueOf(status));
        params.put("code", String.valueOf(code));
        params.put("msg", String.valueOf(msg));
        reportEvent("style_download", params);
    }

    /** The build of an ad's dynamic style view (status 1 built, 0 failed with code 1-4). */
    public static void reportStyleLoad(String reportAdType, AdData adData, int status, int code, String msg) {
        HashMap<String, String> params = loadParams(reportAdType, adData);
        params.put("status", String.valueOf(status));
        params.put("code", String.valueOf(code));
        params.put("msg", String.valueOf(msg));
        reportEvent("style_load", params);
    }

    /** The download of an ad's extra package: its length, time and result (1 done, 0 failed). */
    public static void reportZkDownLoad(AdData adData, String reportAdType, String token, long contentLength, long cost,
                                        String msg, int result) {
        HashMap<String, String> params = loadParams(reportAdType, adData);
        params.put("loaderToken", String.valueOf(token));
        params.put("length", String.valueOf(contentLength));
        params.put("cost", String.valueOf(cost));
        params.put("msg", String.valueOf(msg));
        params.put("result", String.valueOf(result));
        reportEvent("extra_download", params);
    }

    /** A float layer shown over an ad (type says which layer). */
    public static void reportFloatLayerShow(AdData adData, String reportSource, int type) {
        HashMap<String, String> params = adParams(adData);
        params.put("source", String.valueOf(reportSource));
        params.put("type", String.valueOf(type));
        reportEvent("float_layer_show", params);
    }

    private static HashMap<String, String> clickParams(AdData adData, AdClickInfo clickInfo) {
        HashMap<String, String> params = adParams(adData);
        if (clickInfo != null) {
            params.putAll(clickInfo.getReportExtra());
            params.put("area", String.valueOf(clickInfo.clickArea));
            params.put("result", String.valueOf(clickInfo.clickResult));
            params.put("source", String.valueOf(clickInfo.sourceAppend));
            params.put("adType", String.valueOf(clickInfo.reportAdType));
        }
        return params;
    }

    /** The ad closed by the user (closeType says how). */
    public static void reportAdClosed(AdData adData, String sourceAppend, String reportAdType, int x, int y, int closeType) {
        HashMap<String, String> params = loadParams(reportAdType, adData);
        params.put("source", String.valueOf(sourceAppend));
        params.put("x", String.valueOf(x));
        params.put("y", String.valueOf(y));
        params.put("closeType", String.valueOf(closeType));
        reportEvent("ad_close", params);
    }

    /** A click on the ad, with its click info. */
    public static void reportAdClick(AdData adData, AdClickInfo clickInfo) {
        reportEvent("ad_click", clickParams(adData, clickInfo));
    }

    /** The click as the module report counts it. */
    public static void reportModuleClick(AdData adData, AdClickInfo clickInfo) {
        reportEvent("module_click", clickParams(adData, clickInfo));
    }

    /** The exposure as the module report counts it (type: ReportTypeConst). */
    public static void reportModuleExposure(AdData adData, AdClickInfo clickInfo, int type) {
        HashMap<String, String> params = clickParams(adData, clickInfo);
        params.put("type", String.valueOf(type));
        reportEvent("module_exposure", params);
    }

    private static void reportShow(String event, AdClickInfo clickInfo, AdData adData, int left, int top, int width, int height,
                                   String reportAdType, String sourceAppend, int scene) {
        HashMap<String, String> params = clickParams(adData, clickInfo);
        params.put("adType", String.valueOf(reportAdType));
        params.put("source", String.valueOf(sourceAppend));
        params.put("left", String.valueOf(left));
        params.put("top", String.valueOf(top));
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("scene", String.valueOf(scene));
        reportEvent(event, params);
    }

    /** The ad shown, with its place on screen. */
    public static void reportAdShow(AdClickInfo clickInfo, AdData adData, int left, int top, int width, int height,
                                    String reportAdType, String sourceAppend, int scene) {
        reportShow("ad_show", clickInfo, adData, left, top, width, height, reportAdType, sourceAppend, scene);
    }

    /** The show as the ad's DSP counts it. */
    public static void reportAdDsp(AdClickInfo clickInfo, AdData adData, int left, int top, int width, int height,
                                   String reportAdType, String sourceAppend, int scene) {
        reportShow("ad_dsp", clickInfo, adData, left, top, width, height, reportAdType, sourceAppend, scene);
    }

    /**
     * A third-party click or exposure (AdModel.CLICK / EXPOSURE): press and release points, the
     * clicked layout, the view's place and size (-999 where not known) and the click trigger.
     */
    public static void reportAdThirdPartyEvent(AdData adData, int type, int downX, int downY, int upX, int upY,
                                               com.vivo.ad.config.AdLayoutInfo layoutInfo, int left, int top, int width, int height,
                                               String sourceAppend, int trigger, HashMap<String, String> extra) {
        HashMap<String, String> params = thirdPartyParams(adData, type, downX, downY, upX, upY, left, top, width, height, sourceAppend, extra);
        if (layoutInfo != null) {
            params.put("layoutWidth", String.valueOf(layoutInfo.getWidth()));
            params.put("layoutHeight", String.valueOf(layoutInfo.getHeight()));
        }
        params.put("trigger", String.valueOf(trigger));
        reportEvent("third_party", params);
    }

    /** The same without a clicked layout; a null trigger is left out. */
    public static void reportAdThirdPartyEvent(AdData adData, int type, int downX, int downY, int upX, int upY,
                                               int left, int top, int width, int height,
                                               String sourceAppend, Integer trigger, HashMap<String, String> extra) {
        HashMap<String, String> params = thirdPartyParams(adData, type, downX, downY, upX, upY, left, top, width, height, sourceAppend, extra);
        if (trigger != null) {
            params.put("trigger", String.valueOf(trigger));
        }
        reportEvent("third_party", params);
    }

    private static HashMap<String, String> thirdPartyParams(AdData adData, int type, int downX, int downY, int upX, int upY,
                                                            int left, int top, int width, int height, String sourceAppend,
                                                            HashMap<String, String> extra) {
        HashMap<String, String> params = adParams(adData);
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("type", String.valueOf(type));
        params.put("downX", String.valueOf(downX));
        params.put("downY", String.valueOf(downY));
        params.put("upX", String.valueOf(upX));
        params.put("upY", String.valueOf(upY));
        params.put("left", String.valueOf(left));
        params.put("top", String.valueOf(top));
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("source", String.valueOf(sourceAppend));
        return params;
    }
}
