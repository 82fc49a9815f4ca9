package com.bytedance.sdk.openadsdk.core.config2;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.interaction.model.VideoSegment;

import org.json.JSONObject;

/**
 * The touch facts of one click on an ad view (where and when the finger went down and up, the
 * input device, the views pressed and released), taken by the view's touch listener and handed
 * with the click to the ad's click handling and reports.
 */
public class ClickInfo {
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private float downRawX;
    private float downRawY;
    private float currentRawX;
    private float currentRawY;
    private long downTime;
    private long upTime;
    private long clickTime;
    private int toolType;
    private int deviceId;
    private int source;
    private boolean pressed;
    private boolean flag;
    private int pressedCode;
    private int releasedCode;
    private int moveCode;
    private View downView;
    private View upView;
    private JSONObject clickAreaInfo;
    private JSONObject extraInfo;

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public float getUpX() {
        return upX;
    }

    public void setUpX(float upX) {
        this.upX = upX;
    }

    public float getUpY() {
        return upY;
    }

    public void setUpY(float upY) {
        this.upY = upY;
    }

    public void setDownRawX(float downRawX) {
        this.downRawX = downRawX;
    }

    public void setDownRawY(float downRawY) {
        this.downRawY = downRawY;
    }

    public void setCurrentRawX(float currentRawX) {
        this.currentRawX = currentRawX;
    }

    public void setCurrentRawY(float currentRawY) {
        this.currentRawY = currentRawY;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public int getToolType() {
        return toolType;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setPressedCode(int pressedCode) {
        this.pressedCode = pressedCode;
    }

    public void setReleasedCode(int releasedCode) {
        this.releasedCode = releasedCode;
    }

    public void setMoveCode(int moveCode) {
        this.moveCode = moveCode;
    }

    public void setDownView(View downView) {
        this.downView = downView;
    }

    public void setUpView(View upView) {
        this.upView = upView;
    }

    /** The clicked area of a template click (see AdResponse). */
    public void setClickAreaInfo(JSONObject clickAreaInfo) {
        this.clickAreaInfo = clickAreaInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    private String materialMeta;
    private int type;

    /** The meta of the clicked material (the workflow URL its click runs); null when the view gives none. */
    public String getMaterialMeta() {
        return materialMeta;
    }

    /** The type of the click (which part of the ad was clicked); 0 when the view gives none. */
    public int getType() {
        return type;
    }

    private boolean nativeVideo;
    private View adView;
    private View clickView;
    private SparseArray<VideoSegment> pointers;
    private int areaType = -1;
    private String areaExtra;

    /** True when the click came on a native video ad view. */
    public boolean isNativeVideo() {
        return nativeVideo;
    }

    public void setNativeVideo(boolean nativeVideo) {
        this.nativeVideo = nativeVideo;
    }

    /** The ad's whole view (its location and size go into the click report). */
    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    /** The view the finger clicked inside the ad. */
    public View getClickView() {
        return clickView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    /** The touch points of the click by pointer id; null when the view recorded none. */
    public SparseArray<VideoSegment> getPointers() {
        return pointers;
    }

    public void setPointers(SparseArray<VideoSegment> pointers) {
        this.pointers = pointers;
    }

    /** The kind of clicked area (-1 none) and its extra text. */
    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public String getAreaExtra() {
        return areaExtra;
    }

    public void setAreaExtra(String areaExtra) {
        this.areaExtra = areaExtra;
    }
}
