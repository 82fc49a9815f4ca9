package com.vivo.mobilead.unified.base.countdown.dialog.listener;

import android.view.View;

import com.vivo.mobilead.unified.base.countdown.dialog.event.ClickEventInfo;

/**
 * Clicks in an ad dialog: the view, its area (503 install button, 504 action text, 505 icon or
 * card), where it was touched and the click type.
 */
public interface DialogClickListener {
    void onDialogClick(View view, int area, ClickEventInfo eventInfo, int clickType);
}
