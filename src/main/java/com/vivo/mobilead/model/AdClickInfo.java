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
}
