package com.vivo.mobilead.unified.base.countdown.dialog.event;

/**
 * Where a click on a dialog's button went down: on the screen (raw) and in the view.
 */
public class ClickEventInfo {
    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;

    /** The clicked view's area code and its jump value (0 and null when not known). */
    public final int area;
    public final String jumpUrl;

    public ClickEventInfo(int rawX, int rawY, int x, int y) {
        this(rawX, rawY, x, y, 0, null);
    }

    public ClickEventInfo(int rawX, int rawY, int x, int y, int area, String jumpUrl) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.area = area;
        this.jumpUrl = jumpUrl;
    }
}
