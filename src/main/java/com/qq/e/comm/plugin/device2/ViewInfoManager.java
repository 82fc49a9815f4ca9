package com.qq.e.comm.plugin.device2;

import android.view.View;

import com.qq.comm.plugin.track.ExposureTracker;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.text.ViewTextProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad views on screen and what is tracked on each (an ExposureTracker), by view. Views are
 * held weakly. The click info of the latest click is also kept by placement for the next request.
 */
public class ViewInfoManager {
    /** Report ids of the click texts: the click info and the view info. */
    static final int CLICK_INFO = 1;
    static final int VIEW_INFO = 2;

    private static final ViewInfoManager INSTANCE = new ViewInfoManager();

    private final Map<View, ExposureTracker> trackers = new WeakHashMap<View, ExposureTracker>();
    private final Map<String, String> lastInfoByPosId = new ConcurrentHashMap<String, String>();

    public static ViewInfoManager getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the view for the ad; a view already tracked keeps its tracker. */
    public synchronized void register(View view, AdInfo2 adInfo) {
        if (view != null && !trackers.containsKey(view)) {
            trackers.put(view, new ExposureTracker(adInfo));
        }
    }

    public void attach(View view, AdInfo2 adInfo) {
        register(view, adInfo);
    }

    /** Tracks the view for the ad, noting the url the click leads to. */
    public void bindView(View view, AdInfo2 adInfo, String url) {
        register(view, adInfo);
        ExposureTracker tracker = getTracker(view);
        if (tracker != null) {
            tracker.setExtra(url);
        }
    }

    public synchronized void unregister(View view) {
        if (view != null) {
            trackers.remove(view);
        }
    }

    public synchronized ExposureTracker getTracker(View view) {
        return view == null ? null : trackers.get(view);
    }

    public ExposureTracker getExposureTracker(View view) {
        return getTracker(view);
    }

    /** The id the view's events are reported under: the ad's trace id and the view. */
    public String getViewId(View view) {
        ExposureTracker tracker = getTracker(view);
        if (tracker == null) {
            return null;
        }
        AdInfo2 ad = tracker.getAdItem();
        return (ad == null ? "" : ad.getTraceId()) + "_" + System.identityHashCode(view);
    }

    public String getTagId(View view) {
        return getViewId(view);
    }

    /** The click report text of the view; also kept for the ad's placement. */
    public String getClickInfo(View view) {
        ExposureTracker tracker = getTracker(view);
        if (tracker == null) {
            return null;
        }
        String info = new ViewTextProvider(tracker, view).getDisplayText(CLICK_INFO);
        AdInfo2 ad = tracker.getAdItem();
        if (ad != null && ad.getPosId() != null && info != null) {
            lastInfoByPosId.put(ad.getPosId(), info);
        }
        return info;
    }

    /** The view report as JSON; null for an untracked view or a text that is no JSON object. */
    public JSONObject getViewInfo(View view) {
        ExposureTracker tracker = getTracker(view);
        if (tracker == null) {
            return null;
        }
        String text = new ViewTextProvider(tracker, view).getDisplayText(VIEW_INFO);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The click info last taken for the placement, sent with its next ad request. */
    public String getInfo(String posId) {
        return posId == null ? null : lastInfoByPosId.get(posId);
    }
}
