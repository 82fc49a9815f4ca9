/*
 * Loads and shows a small-card native ad. Once the base loader has ad data, materialLoad checks
 * that the data can be rendered and requests its materials. onMaterialSuccess then builds a
 * SmallCardAdView, wires its render, close, click and exposure callbacks, and renders it. Render
 * results go to the SmallCardLoadCallback, and ad events go to the VivoNativeSmallCardListener.
 * When the ad config has a nonzero shake flag, exposure stores a timestamp that close, click and
 * destroy later pass to ReportManager. Static helpers add video-ad fields to report parameter
 * maps.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdLayoutInfo;
import com.vivo.ad.config.CountRange;
import com.vivo.ad.config.TrackingInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.loader.AbstractAdLoader;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.report.AdModel;
import com.vivo.mobilead.net.report.ReportTypeConst;
import com.vivo.mobilead.nnative.NativeAdHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialLoadRequest;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.ExposureCallback;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdLoaderHelper;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.ClickHandlerUtil;
import com.vivo.mobilead.util.ClickReportUtil;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.ReportManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VideoUtils;
import com.vivo.mobilead.util.message.AdClickCallback;
import com.vivo.mobilead.util.message.AdInteractionUtil;
import com.vivo.mobilead.util.message.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;
import com.vivo.mobilead.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmallCardAd extends AbstractAdLoader {

    private Context context;
    private AdParams adParams;
    private VivoNativeSmallCardListener listener;
    /**
     * Created only in onMaterialSuccess, so it is null until materials have loaded.
     */
    protected SmallCardAdView smallCardView;
    private SmallCardLoadCallback loaderCallback;
    /**
     * Set only by an exposure with a nonzero shake flag, and used as the key for ReportManager to
     * cancel or mark that scheduled exposure. It stays 0 until then.
     */
    private long lastExposureTime;

    public SmallCardAd(Context context, AdParams adParams, VivoNativeSmallCardListener listener, SmallCardLoadCallback loaderCallback) {
        super(context, adParams);
        this.context = context;
        this.adParams = adParams;
        this.listener = listener;
        this.loaderCallback = loaderCallback;
    }

    @Override
    protected void callbackBidPriceError() {

    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected String getReportAdType() {
        return decrypt_string.decrypt(new int[]{10732, 216});
    }

    @Override
    public void destroy() {
        super.destroy();

        // Runs on a background thread after the base destroy: it unregisters the click message
        // callback and cancels the exposure keyed by lastExposureTime.
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdInteractionUtil.unregister(adItemData);
                ReportManager.getInstance().cancelExposure(lastExposureTime);
            }
        });
    }

    @Override
    protected boolean materialLoad(long materialTimeout) {
        // Returns false with no failure report when no ad data is loaded.
        if (adItemData == null) {
            return false;
        }
        // The video download starts before the content check, so it begins even if the ad then
        // fails as unrenderable.
        VideoUtils.downloadVideo(adItemData, null);
        if (hasRenderableContent(adItemData)) {
            List<String> urlList = new ArrayList<>();

            // A link material with a non-empty link adds only its image URL. Otherwise the
            // non-empty click and impression tracking URLs are collected, followed by the material
            // URL.
            if (adItemData.getLinkMaterial() != null && !TextUtils.isEmpty(adItemData.getLinkMaterial().getLink())) {
                urlList.add(adItemData.getLinkMaterial().getImageUrl());
            } else {
                TrackingInfo trackingInfo = adItemData.getTrackingInfo();
                if (trackingInfo != null) {
                    if (trackingInfo.getClickUrls() != null && !trackingInfo.getClickUrls().isEmpty()) {
                        List<String> clickUrls = trackingInfo.getClickUrls();
                        for (String url : clickUrls) {
                            if (!TextUtils.isEmpty(url)) {
                                urlList.add(url);
                            }
                        }
                    }

                    if (trackingInfo.getImpressionUrls() != null && !trackingInfo.getImpressionUrls().isEmpty()) {
                        List<String> impressionUrls = trackingInfo.getImpressionUrls();
                        for (String url : impressionUrls) {
                            if (!TextUtils.isEmpty(url)) {
                                urlList.add(url);
                            }
                        }
                    }
                }

                String url = AdDataUtil.getMaterialUrl(adItemData);
                if (!TextUtils.isEmpty(url)) {
                    urlList.add(url);
                }
            }

            // When no URL was collected, a request is still sent, with a fixed 10-second timeout
            // instead of materialTimeout, carrying the material URL if one exists.
            if (urlList.isEmpty()) {
                List<String> clickUrls = new ArrayList<>();
                String url = AdDataUtil.getMaterialUrl(adItemData);
                if (!TextUtils.isEmpty(url)) {
                    clickUrls.add(url);
                }
                AdLoaderHelper.loadMaterials(MaterialLoadRequest.builder().setTimeout(10000L).setAdData(adItemData).setUrls(clickUrls).setListener(this));
            } else {
                // Video loading is skipped when the ad has no video.
                AdLoaderHelper.loadMaterials(MaterialLoadRequest.builder().setAdData(adItemData).setTimeout(materialTimeout).setUrls(urlList).setSkipVideo(adItemData.getVideo() == null ? true : false).setListener(this));
            }

            return true;
        } else {
            // Unrenderable data fails with code 40219, and onFailed also tells the load callback.
            onFailed(new AdError(40219, decrypt_string.decrypt(new int[]{53482, 113739, 112611, 102037, 99488, 110026, 112570, 77798, 101904, 88900, 82215, 88895}), this.reqId, adItemData.getToken(), adItemData.getMaterialIds()));
            return false;
        }

    }

    @Override
    public void onFailed(AdError loadAdError) {
        // Base failure handling runs first, then the load callback is told.
        super.onFailed(loadAdError);
        if (loaderCallback != null) {
            loaderCallback.onLoadFailed();
        }
    }

    @Override
    public void onMaterialFailed(AdError jadError) {
        super.onMaterialFailed(jadError);
    }

    @Override
    public void onMaterialSuccess(final AdData adData) {
        super.onMaterialSuccess(adData);
        // A new view is built on each material success and replaces any earlier one in
        // smallCardView.
        smallCardView = new SmallCardAdView(context);
        smallCardView.setVivoNativeSmallCardListener(listener);
        smallCardView.setExposureListener(exposureListener);
        // The load callback hears success only after the view reports a successful render, not
        // when materials arrive.
        smallCardView.setSmallCardRenderCallback(new SmallCardRenderCallback() {
            @Override
            public void onRenderResult(boolean renderResult) {
                if (loaderCallback != null) {
                    if (renderResult) {
                        loaderCallback.onLoadSuccess(smallCardView, adData);
                    } else {
                        loaderCallback.onLoadFailed();
                    }
                }
            }
        });
        smallCardView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isClosed flag sends the close report once per ad data even if close is
                // tapped again. The exposure cancel runs on every tap.
                if (adData != null) {
                    if (!adData.isClosed()) {
                        adData.setClosed(true);
                        ReportUtil.reportAdClosed(adData, adParams.getSourceAppend(), getReportAdType(), -1, -1, 13);
                    }
                }
                ReportManager.getInstance().cancelExposure(lastExposureTime);
            }
        });
        smallCardView.setOnADWidgetItemClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdClickInfo adClickInfo) {
                if (adData == null) return;
                // Clicks judged invalid, or blocked for this view, are dropped before any
                // reporting or listener call.
                if (AdUtils2.isInvalidClick(adClickInfo, adData) || AdUtils2.isViewClickBlocked(v, adData)) {
                    return;
                }

                // Marks the exposure scheduled under lastExposureTime as clicked.
                ReportManager.getInstance().markClicked(lastExposureTime);

                AdInteractionUtil.registerCallback(adData, adClickHandler);

                AdClickInfo clickInfo = AdConfig.buildClickInfo(adData, adClickInfo, v, smallCardView);
                adData.getReportExtras();
                clickInfo.setSourceAppend(adParams.getSourceAppend())
                        .setReportAdType(getReportAdType())
                        .setBackUrlInfo(adParams.getBackUrlInfo())
                        .setScene(1);
                clickInfo.setRenderType(renderType);
                // The result stays 0 when the fallback limit check fails, so the click is still
                // reported but is not dispatched.
                int result = 0;
                if (ViewUtils.isBelowFallbackLimit(adData, clickInfo)) {
                    result = ClickHandlerUtil.dispatchClick(context, adData, clickInfo);
                }
                // Click areas 2 and 9 also send a separate click report.
                if (clickInfo.clickArea == 2 || clickInfo.clickArea == 9) {
                    ClickReportUtil.reportClick(context, adData, 5, 1);
                }

                // The layout info copies the ad's layout data but takes its width and height from
                // the clicked view for the third-party report.
                AdLayoutInfo layoutInfo = new AdLayoutInfo(adData.getLayoutData());
                layoutInfo.setWidth(clickInfo.viewWidth);
                layoutInfo.setHeight(clickInfo.viewHeight);

                clickInfo.setClickResult(result);
                // 广告点击上报
                ReportUtil.reportAdClick(adData, clickInfo);
                ReportUtil.reportModuleClick(adData, clickInfo);
                ReportUtil.reportAdThirdPartyEvent(adData, AdModel.CLICK,
                        clickInfo.downX, clickInfo.downY, clickInfo.upX, clickInfo.upY,
                        layoutInfo, -999, -999, -999, -999,
                        adParams.getSourceAppend(), clickInfo.clickTrigger, clickInfo.getReportExtra());

                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        // onAdReady fires right after render is called, whatever render result later reaches the
        // load callback.
        smallCardView.render(adData, adParams);
        if (listener != null) {
            listener.onAdReady();
        }
    }

    /**
     * 向点击上报参数中写入视频广告相关字段
     */
    public static void putClickReportParams(AdData adData, Map<String, String> params) {
        // Null params, null ad data or a missing ad config leave the map unchanged.
        if (params == null || adData == null || adData.getAdConfig() == null) {
            return;
        }
        // Material type 54 sets the video flag. Max and min counts from the config item are added
        // only in that case, and only when the item exists.
        boolean isVideoAdFlag = adData.getMaterialType() == 54;
        String videoAdFlag = isVideoAdFlag ? decrypt_string.decrypt(new int[]{60372, 229}) : decrypt_string.decrypt(new int[]{9935, 255});
        params.put(decrypt_string.decrypt(new int[]{35396, 42, 37, 48, 45, 50, 33, 7, 37, 54, 32, 5, 32, 1, 60, 52, 43}), videoAdFlag);
        CountRange countRange = adData.getAdConfig().getConfigItem();
        if (isVideoAdFlag && countRange != null) {
            String maxCount = String.valueOf(countRange.getMaxCount());
            params.put(decrypt_string.decrypt(new int[]{41113, 234, 241, 246, 238, 204, 233, 205, 240, 244, 252}), maxCount);
            String minCount = String.valueOf(countRange.getMinCount());
            params.put(decrypt_string.decrypt(new int[]{42887, 227, 238, 244, 247, 235, 230, 254, 195, 242, 245, 230, 243, 238, 232, 233}), minCount);
        }
    }

    /**
     * 向关闭上报参数中写入视频广告相关字段
     */
    public static void putCloseReportParams(AdData adData, Map<String, String> params) {
        if (params == null || adData == null || adData.getAdConfig() == null) {
            return;
        }
        // Same rules as putClickReportParams, with the close report's own keys.
        boolean isVideoAdFlag = adData.getMaterialType() == 54;
        String videoAdFlag = isVideoAdFlag ? decrypt_string.decrypt(new int[]{23365, 116}) : decrypt_string.decrypt(new int[]{9381, 149});
        params.put(decrypt_string.decrypt(new int[]{19701, 156, 134, 187, 148, 129, 156, 131, 144, 182, 148, 135, 145, 180, 145}), videoAdFlag);
        CountRange countRange = adData.getAdConfig().getConfigItem();
        if (isVideoAdFlag && countRange != null) {
            String maxCount = String.valueOf(countRange.getMaxCount());
            params.put(decrypt_string.decrypt(new int[]{18076, 239, 244, 243, 235, 201, 236, 200, 245, 241, 249}), maxCount);
            String minCount = String.valueOf(countRange.getMinCount());
            params.put(decrypt_string.decrypt(new int[]{51524, 32, 45, 55, 52, 40, 37, 61, 0, 49, 54, 37, 48, 45, 43, 42}), minCount);
        }
    }

    /**
     * Forwards ad interaction messages, which are handled only when the ad was built with an
     * Activity context and are ignored otherwise.
     */
    private final AdClickCallback adClickHandler = new AdClickCallback() {
        @Override
        public void onMessage(EventMessage message) {
            onEvent(message);
        }

        public void onEvent(EventMessage adClickEvent) {
            if (context instanceof Activity) {
                AdInteractionUtil.handleMessage(adClickEvent, adItemData, (Activity) context);
            }
        }
    };

    /**
     * Runs when the view reports exposure. It registers the message callback, measures the view,
     * reports the show, and notifies the shown helper and the listener.
     */
    private ExposureCallback exposureListener = new ExposureCallback() {
        @Override
        public void onExposure() {
            AdInteractionUtil.registerCallback(adItemData, adClickHandler);

            int[] axis = DeviceUtil.getViewLocation(smallCardView);
            int[] widthHeight = DeviceUtil.getViewSize(smallCardView);
            int x = 0;
            int y = 0;
            int width = 0;
            int height = 0;
            // If either array has fewer than two entries, position and size are all reported as 0.
            if (axis.length > 1 && widthHeight.length > 1) {
                x = axis[0];
                y = axis[1];
                width = widthHeight[0];
                height = widthHeight[1];
            }
            AdClickInfo clickInfo = AdConfig.buildExposureInfo(smallCardView);
            reportExposure(clickInfo, adItemData, x, y, width, height);
            NativeAdHelper.notifyAdShown();
            if (listener != null) {
                listener.onAdShow();
            }
        }
    };

    private void reportExposure(final AdClickInfo clickInfo, final AdData dataItem, final int originLeft,
                                final int originTop, final int originWidth, final int originHeight) {

        final com.vivo.ad.config.AdConfig cfg = dataItem.getAdConfig();
        // 广告dsp上报
        ReportUtil.reportAdShow(clickInfo, dataItem, originLeft, originTop, originWidth, originHeight,
                getReportAdType(), adParams.getSourceAppend(), 1);

        // With a nonzero shake flag, the DSP and third-party exposure reports are handed to
        // ReportManager.scheduleExposure under the current time, which close, click or destroy can
        // later cancel or mark. Otherwise both reports are sent at once.
        if (cfg != null && cfg.getShakeFlag() != 0) {
            lastExposureTime = System.currentTimeMillis();
            // Also stores the timestamp on the view under a fixed tag key, and on both ad data
            // objects as exposure and show time.
            smallCardView.setTag(538120228, lastExposureTime);
            adItemData.setExposureTime(lastExposureTime);
            adItemData.setShowTime(lastExposureTime);
            dataItem.setShowTime(lastExposureTime);
            ReportManager.getInstance().scheduleExposure(smallCardView, adItemData.getAdConfig(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportUtil.reportAdDsp(clickInfo, dataItem, originLeft, originTop, originWidth, originHeight,
                            getReportAdType(), adParams.getSourceAppend(), 1);

                    ReportUtil.reportAdThirdPartyEvent(dataItem, AdModel.EXPOSURE,
                            -999, -999, -999, -999,
                            originLeft, originTop, originWidth, originHeight,
                            adParams.getSourceAppend(), null, clickInfo == null ? null : clickInfo.getReportExtra());
                }
            }, dataItem);
        } else {
            ReportUtil.reportAdDsp(clickInfo, dataItem, originLeft, originTop, originWidth, originHeight,
                    getReportAdType(), adParams.getSourceAppend(), 1);

            ReportUtil.reportAdThirdPartyEvent(dataItem, AdModel.EXPOSURE,
                    -999, -999, -999, -999,
                    originLeft, originTop, originWidth, originHeight, adParams.getSourceAppend(),
                    null, clickInfo == null ? null : clickInfo.getReportExtra());
        }
        // The module exposure report is sent immediately in both branches.
        ReportUtil.reportModuleExposure(dataItem, clickInfo, ReportTypeConst.EXPOSURE);
    }

    /**
     * 向曝光上报参数中写入视频广告标记
     */
    public static void putShowReportParams(AdData adData, Map<String, String> params) {
        // Writes only the video flag and no count fields. adData and params must be non-null here.
        boolean isVideoAdFlag = adData.getMaterialType() == 54;
        String videoAdFlag = isVideoAdFlag ? decrypt_string.decrypt(new int[]{52490, 59}) : decrypt_string.decrypt(new int[]{32041, 25});
        params.put(decrypt_string.decrypt(new int[]{45, 67, 76, 89, 68, 91, 72, 110, 76, 95, 73, 108, 73, 110, 65, 68, 78, 70}), videoAdFlag);
    }


    /**
     * 判断广告是否有可展示的内容
     */
    private boolean hasRenderableContent(AdData adData) {
        if (adData == null) {
            return false;
        }
        // A link material with a link, or any impression URL, is enough on its own.
        if (adData.getLinkMaterial() != null && !TextUtils.isEmpty(adData.getLinkMaterial().getLink())) {
            return true;
        }

        if (adData.getTrackingInfo() != null && adData.getTrackingInfo().getImpressionUrls() != null && !adData.getTrackingInfo().getImpressionUrls().isEmpty()) {
            return true;
        }

        // Styles 2, 5, 6 and 12, and app ads, need app details with action text. Style 8 needs
        // link ad info with action text. Any other style needs a non-empty link URL. Example:
        // style 8 with no link ad info returns false.
        if (adData.getAdStyle() == 2 ||
                adData.getAdStyle() == 5 ||
                adData.getAdStyle() == 6 ||
                adData.getAdStyle() == 12 ||
                adData.isAppAd()) {
            AdInfo adInfo = adData.getAppDetail();
            if (adInfo == null || TextUtils.isEmpty(adInfo.getActionText())) {
                return false;
            }
        } else if (adData.getAdStyle() == 8) {
            AdInfo adInfo = adData.getLinkAdInfo();
            if (adInfo == null || TextUtils.isEmpty(adInfo.getActionText())) {
                return false;
            }
        } else if (TextUtils.isEmpty(adData.getLinkUrl())) {
            return false;
        }

        return true;
    }


}
