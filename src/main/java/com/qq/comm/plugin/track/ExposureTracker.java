package com.qq.comm.plugin.track;

import android.view.MotionEvent;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.device2.AdInfo;

import org.json.JSONArray;

/**
 * What happened on one ad view: touches, scroll, stay time, the click's kind and position. Its
 * state goes into the click report of the view.
 */
public class ExposureTracker {
    private final AdInfo2 adItem;
    private int itemIndex;
    private int actionFlags;
    private int flagF0;
    private int scrollDistance;
    private String extra;
    private int clickType;
    private float acceleration;
    private String positionSnapshot;
    private JSONArray trackList = new JSONArray();
    private long stayTime;
    private int orderIndex;
    private boolean visible;
    private float downX = -1;
    private float downY = -1;
    private float upX = -1;
    private float upY = -1;
    private long downTime;
    private long upTime;

    public ExposureTracker(AdInfo2 adItem) {
        this.adItem = adItem;
    }

    public AdInfo2 getAdItem() {
        return adItem;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    /** Adds an action bit (click, long press ...) to what happened on the view. */
    public void markAction(int action) {
        actionFlags |= action;
    }

    public void setFlagF0(int flag) {
        this.flagF0 = flag;
    }

    public void setScrollDistance(int scrollDistance) {
        this.scrollDistance = scrollDistance;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public void setPositionSnapshot(int[] viewLocation, int[] touchLocation) {
        this.positionSnapshot = toText(viewLocation) + ";" + toText(touchLocation);
    }

    public void setPositionSnapshot(JSONArray positions, long time) {
        this.positionSnapshot = (positions == null ? "" : positions.toString()) + ";" + time;
    }

    public void setTrackList(JSONArray trackList) {
        this.trackList = trackList == null ? new JSONArray() : trackList;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setVisibilityFlag(boolean visible) {
        this.visible = visible;
    }

    /** Records the down and up points of a touch; inside tells whether it hit the ad view. */
    public void recordTouch(MotionEvent event, boolean inside) {
        onTouchOffset(event, inside, 0, 0);
    }

    public void onTouch(MotionEvent event, boolean inside) {
        onTouchOffset(event, inside, 0, 0);
    }

    public void onTouchOffset(MotionEvent event, boolean inside, int offsetX, int offsetY) {
        if (event == null) {
            return;
        }
        float x = event.getX() + offsetX;
        float y = event.getY() + offsetY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = x;
                upY = y;
                upTime = System.currentTimeMillis();
                if (inside) {
                    markAction(1);
                }
                break;
            default:
                break;
        }
    }

    /** The tracked state as report fields. */
    public AdInfo getExtraParams() {
        AdInfo info = new AdInfo();
        info.field06 = String.valueOf(itemIndex);
        info.field07 = String.valueOf(actionFlags);
        info.field08 = String.valueOf(flagF0);
        info.field09 = String.valueOf(scrollDistance);
        info.field10 = extra;
        info.field11 = String.valueOf(clickType);
        info.field12 = String.valueOf(acceleration);
        info.field13 = positionSnapshot;
        info.field14 = trackList.toString();
        info.field15 = String.valueOf(stayTime);
        info.field16 = String.valueOf(orderIndex);
        info.field17 = visible ? "1" : "0";
        info.field18 = (int) downX + "," + (int) downY + "," + downTime;
        info.field19 = (int) upX + "," + (int) upY + "," + upTime;
        return info;
    }

    private static String toText(int[] values) {
        if (values == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
