package com.vivo.mobilead.model;

import android.view.View;

import java.util.HashMap;

/**
 * Where and how an ad was clicked: press and release positions, the clicked view's size and
 * area, whether the click jumps, and the values the click report carries.
 */
public class AdClickInfo {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public boolean isClick;
    public int scene;
    public int clickArea;
    public boolean jump;
    public int clickType;
    public double startValue;
    public double endValue;
    public double ratioX;
    public double ratioY;
    public boolean restricted;
    public int clickTrigger;
    public int width;
    public int height;
    public String widthText;
    public int reportedHeight;
    public View view;
    /** Clicks allowed before the fallback stops; -1 is no limit. */
    public int fallbackLimit = -1;

    /** Press (rawX, rawY) and release (x, y) positions of a click in the given scene. */
    public static AdClickInfo create(int rawX, int rawY, int x, int y, boolean isClick, int scene) {
        AdClickInfo info = new AdClickInfo();
        info.rawX = rawX;
        info.rawY = rawY;
        info.x = x;
        info.y = y;
        info.isClick = isClick;
        info.scene = scene;
        return info;
    }

    /** Takes the clicked view and its size. */
    public AdClickInfo applyView(View view) {
        this.view = view;
        if (view != null) {
            this.width = view.getWidth();
            this.height = view.getHeight();
        }
        return this;
    }

    public AdClickInfo setArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public AdClickInfo setJump(boolean jump) {
        this.jump = jump;
        return this;
    }

    public AdClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdClickInfo setStartValue(double startValue) {
        this.startValue = startValue;
        return this;
    }

    public AdClickInfo setEndValue(double endValue) {
        this.endValue = endValue;
        return this;
    }

    public AdClickInfo setRatioX(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public AdClickInfo setRatioY(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    public AdClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public AdClickInfo setRestricted(boolean restricted) {
        this.restricted = restricted;
        return this;
    }

    public AdClickInfo setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdClickInfo setView(View view) {
        this.view = view;
        return this;
    }

    /** The click values the click report sends with the ad's own report values. */
    public HashMap<String, String> getReportExtra() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("downX", String.valueOf(rawX));
        extra.put("downY", String.valueOf(rawY));
        extra.put("upX", String.valueOf(x));
        extra.put("upY", String.valueOf(y));
        extra.put("clickArea", String.valueOf(clickArea));
        extra.put("clickType", String.valueOf(clickType));
        extra.put("scene", String.valueOf(scene));
        extra.put("jump", jump ? "1" : "0");
        return extra;
    }

    public boolean autoClick;
    public String adToken;
    public String adId;
    public BackUrlInfo backUrlInfo;
    public int sceneType;
    public int adPosition;
    public View clickView;
    public boolean appDownloadAd;
    public int downloadResult;
    public int actionType;
    public int clickSource;

    public AdClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public AdClickInfo setAdToken(String adToken) {
        this.adToken = adToken;
        return this;
    }

    public AdClickInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdClickInfo setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public AdClickInfo setAdPosition(int adPosition) {
        this.adPosition = adPosition;
        return this;
    }

    public AdClickInfo setClickView(View clickView) {
        this.clickView = clickView;
        return this;
    }

    public AdClickInfo setAppDownloadAd(boolean appDownloadAd) {
        this.appDownloadAd = appDownloadAd;
        return this;
    }

    public AdClickInfo setDownloadResult(int downloadResult) {
        this.downloadResult = downloadResult;
        return this;
    }

    public AdClickInfo setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public AdClickInfo setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public AdClickInfo setClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    /** The press position on the screen (the same as setRawX/setRawY). */
    public AdClickInfo setDownX(int downX) {
        return setRawX(downX);
    }

    public AdClickInfo setDownY(int downY) {
        return setRawY(downY);
    }

    /** The release position (the same as setX/setY). */
    public AdClickInfo setUpX(int upX) {
        return setX(upX);
    }

    public AdClickInfo setUpY(int upY) {
        return setY(upY);
    }

    public View webView;

    /** The web view the click came from. */
    public AdClickInfo setWebView(View webView) {
        this.webView = webView;
        return this;
    }

    public int slideDirection;
    public double slideDistance;
    public String clickAreaText;
    public com.vivo.ad.config.BaseAd ad;

    /** The axis of a slide: 1 x, 3 y, 0 none. */
    public AdClickInfo setSlideDirection(int slideDirection) {
        this.slideDirection = slideDirection;
        return this;
    }

    public AdClickInfo setSlideDistance(double slideDistance) {
        this.slideDistance = slideDistance;
        return this;
    }

    /** What set the click off (AdConfig.SLIDE for a slide). */
    public AdClickInfo setTrigger(int trigger) {
        this.clickTrigger = trigger;
        return this;
    }

    public AdClickInfo setAd(com.vivo.ad.config.BaseAd ad) {
        this.ad = ad;
        return this;
    }

    /** The click area as the report writes it (a prefix and the view's area). */
    public AdClickInfo setClickArea(String clickAreaText) {
        this.clickAreaText = clickAreaText;
        return this;
    }

    /** How far the clicked view was moved from its place (a float layer's slide), in pixels. */
    public int offsetX;
    public int offsetY;

    public AdClickInfo setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdClickInfo setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** The same as setJump. */
    public AdClickInfo setJumpResult(boolean jump) {
        return setJump(jump);
    }

    /** The clicked view's size, the press and release points, and what the report adds. */
    public int viewWidth;
    public int viewHeight;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public String sourceAppend;
    public String reportAdType;
    public int renderType;
    public int clickResult;

    public AdClickInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdClickInfo setReportAdType(String reportAdType) {
        this.reportAdType = reportAdType;
        return this;
    }

    public AdClickInfo setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public AdClickInfo setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public String sourceParams;

    public AdClickInfo setSourceParams(String sourceParams) {
        this.sourceParams = sourceParams;
        return this;
    }

    /** Touch position in the view (x, y). */
    public AdClickInfo setTouchX(int touchX) {
        this.x = touchX;
        return this;
    }

    public AdClickInfo setTouchY(int touchY) {
        this.y = touchY;
        return this;
    }

    public AdClickInfo setClickable(boolean clickable) {
        this.isClick = clickable;
        return this;
    }

    public AdClickInfo setTargetView(View targetView) {
        return setClickView(targetView);
    }

    public AdClickInfo setSlideOffsetX(int offsetX) {
        return setOffsetX(offsetX);
    }

    public AdClickInfo setSlideOffsetY(int offsetY) {
        return setOffsetY(offsetY);
    }
}
