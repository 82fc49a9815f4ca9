package com.bytedance.sdk.openadsdk.core.event;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import org.json.JSONObject;

/**
 * Follows one landing or playable web page of an ad: when it started, finished or failed, how far
 * it loaded, how many requests it made and how long it was shown. When reporting is on, the page
 * result (load time, error, requests, shown time) is reported once on destroy.
 */
public class WebPlayableTracker {

    private final AdModel adModel;
    private boolean autoTrack;
    private boolean reportEnabled;
    private String tag = "landingpage";
    private long startTime;
    private long finishTime;
    private long endTime;
    private int progress;
    private int requestCount;
    private int errorCode;
    private String errorMessage;
    private boolean finished;
    private boolean reported;

    /** webView is the page followed; the tracker learns of it through the page callbacks. */
    public WebPlayableTracker(AdModel adModel, Object webView) {
        this.adModel = adModel;
    }

    public WebPlayableTracker setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
        return this;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void onPageFinished(WebView view) {
        if (!finished) {
            finished = true;
            finishTime = System.currentTimeMillis();
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
        progress = Math.max(progress, newProgress);
    }

    public void onNearlyComplete(WebView view) {
        onPageFinished(view);
    }

    public void onInterceptRequest(WebView view, WebResourceRequest request) {
        requestCount++;
    }

    public void onReceivedError(int code, String description, String failingUrl, String extra) {
        errorCode = code;
        errorMessage = description;
    }

    public void onPause() {
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
    }

    public void onPlayFinished() {
        onPause();
    }




    /** Reports the page result once (when reporting is on), then forgets the page. */
    public void destroy() {
        if (reported || !reportEnabled) {
            return;
        }
        reported = true;
        JSONObject json = new JSONObject();
        try {
            json.put("load_time", finished && startTime > 0 ? finishTime - startTime : -1);
            json.put("show_time", endTime > 0 && startTime > 0 ? endTime - startTime : -1);
            json.put("progress", progress);
            json.put("requests", requestCount);
            json.put("auto", autoTrack);
            if (errorCode != 0) {
                json.put("error_code", errorCode);
                json.put("error_msg", errorMessage);
            }
        } catch (Exception ignored) {
        }
        AdEventReporter.reportEvent(adModel, tag, finished ? "load_finish" : "load_fail", json);
    }
}
