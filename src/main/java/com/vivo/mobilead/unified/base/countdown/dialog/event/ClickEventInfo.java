package com.vivo.mobilead.unified.base.countdown.dialog.event;

/**
 * Where a click on a dialog's button went down: on the screen (raw) and in the view.
 */
public class ClickEventInfo {
    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;

    public ClickEventInfo(int rawX, int rawY, int x, int y) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
    }
}
