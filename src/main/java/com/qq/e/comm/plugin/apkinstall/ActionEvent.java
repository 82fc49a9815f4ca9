package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One user action on an ad (a click, a swipe, a shake, a close...): the ad it belongs to and what
 * the click reports carry about it - where and how it happened, the views seen and the page it
 * leads to.
 */
public class ActionEvent {
    private final AdInfo2 adInfo;

    /** What happened (8: closed by the countdown). */
    public int action;
    public int actionType;
    public int actionCode;
    public int actionFlag;
    public int eventType;
    public int clickType;
    public int clickSource;
    /** How the action was triggered (5: by playback, not a touch). */
    public int triggerType;
    public int callFrom;
    public int source;
    public int priority;
    public int status;
    public int mode;
    public int type;
    public int count;
    public int delay = -1;
    public boolean delayed;
    public boolean enabled;
    public boolean forceExposure;
    /** True when no user touch caused the action. */
    public boolean auto;
    public boolean visible = true;
    public int itemIndex;
    public int orderIndex;
    public int clickArea;
    public int scrollDistance;
    public int scrollOffset;
    public long stayTime;
    public long clickTime;
    public long timestamp;
    public long timeValue;
    public long elapsed;
    public float acceleration;
    /** Where the click landed; -1 when there was no touch. */
    public int clickX;
    public int clickY;
    public float[] floatValues;
    public int[] intValues;
    public String tag;
    /** The template view the action came from. */
    public String viewId;
    public String tagId;
    public String pageKey;
    public String extra;
    public String clickInfo;
    public String clickData;
    public String clickExtra;
    public String reportExtra;
    public String sceneInfo;
    public JSONObject data;
    public JSONObject viewInfo;
    public JSONArray positions;
    public JSONArray trackList;
    public int[] startPosition;
    public int[] endPosition;

    public ActionEvent(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public JSONArray getTrackList() {
        return trackList;
    }

    public boolean isVisible() {
        return visible;
    }
}
