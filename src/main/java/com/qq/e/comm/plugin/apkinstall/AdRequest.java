package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.adinfo.AdErrorInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * One click of an ad as the click chain handles it: the ad, how and where it was clicked, the
 * report params every step reports with, and the result the chain ends with.
 */
public class AdRequest {

    /** The ad position a request belongs to. */
    public static class Placement {
        public final String id;

        Placement(String id) {
            this.id = id;
        }
    }

    public final AdInfo2 adInfo;
    public final AdInfo2 adData;
    public final ReportParams reportParams;
    public final String placementId;
    public final String packageName;
    public final long startTime;
    public String sessionId;
    public Integer slot;
    /** Seconds an ad load of the chain may take. */
    public long timeout = 5;
    public int source;
    public boolean reportEnabled;
    public boolean fallbackEnabled;
    public boolean fallbackAllowed = true;
    public boolean restricted;
    public boolean notifyOnFail;
    public boolean fromCache;
    public Object extension;
    public String filePath;

    public int callFrom;
    public int clickSource;
    public int actionFlag;
    public int count;
    public int type;
    public int mode;
    public int delay;
    public boolean exposeTwice;
    public String clickInfo;
    public String clickExtra;
    public String adExtra;
    public String reportExtra;
    public String sceneInfo;
    public String pageKey;
    public String extra;
    public String tag;
    public long clickTime;

    private AdErrorInfo result;

    AdRequest(AdInfo2 adInfo) {
        this.adInfo = adInfo;
        this.adData = adInfo;
        this.reportParams = ReportParams.from(adInfo);
        this.placementId = adInfo == null ? null : adInfo.getPosId();
        this.packageName = adInfo == null || adInfo.getAppInfo() == null ? null : adInfo.getAppInfo().getPackageName();
        this.startTime = System.currentTimeMillis();
    }

    public Placement getPlacement() {
        return new Placement(placementId);
    }

    /** How the chain ended; 200 while nothing has failed. */
    public AdErrorInfo getResult() {
        AdErrorInfo r = result;
        return r == null ? new AdErrorInfo(200) : r;
    }

    public void setResult(AdErrorInfo result) {
        this.result = result;
    }

    public static class Builder {
        private final AdRequest request;

        public Builder(AdInfo2 adInfo) {
            request = new AdRequest(adInfo);
        }

        public Builder setCallFrom(int callFrom) {
            request.callFrom = callFrom;
            return this;
        }

        public Builder setClickInfo(String clickInfo) {
            request.clickInfo = clickInfo;
            return this;
        }

        public Builder setClickExtra(String clickExtra) {
            request.clickExtra = clickExtra;
            return this;
        }

        public Builder setClickSource(int clickSource) {
            request.clickSource = clickSource;
            return this;
        }

        public Builder setExposeTwice(boolean exposeTwice) {
            request.exposeTwice = exposeTwice;
            return this;
        }

        public Builder setActionFlag(int actionFlag) {
            request.actionFlag = actionFlag;
            return this;
        }

        public Builder setReportClick(boolean reportClick) {
            request.reportEnabled = reportClick;
            return this;
        }

        public Builder setAdExtra(String adExtra) {
            request.adExtra = adExtra;
            return this;
        }

        public Builder setReportExtra(String reportExtra) {
            request.reportExtra = reportExtra;
            return this;
        }

        public Builder setClickTime(long clickTime) {
            request.clickTime = clickTime;
            return this;
        }

        public Builder setSceneInfo(String sceneInfo) {
            request.sceneInfo = sceneInfo;
            return this;
        }

        public Builder setPageKey(String pageKey) {
            request.pageKey = pageKey;
            return this;
        }

        public Builder setExtra(String extra) {
            request.extra = extra;
            return this;
        }

        public Builder setCount(int count) {
            request.count = count;
            return this;
        }

        public Builder setType(int type) {
            request.type = type;
            return this;
        }

        public Builder setTag(String tag) {
            request.tag = tag;
            return this;
        }

        public Builder setMode(int mode) {
            request.mode = mode;
            return this;
        }

        public Builder setDelay(int delay) {
            request.delay = delay;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
