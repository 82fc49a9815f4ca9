package com.vivo.mobilead.unified.base.bridge;

import android.view.View;

import com.vivo.mobilead.unified.base.countdown.dialog.event.ClickEventInfo;

/**
 * The two buttons of a feedback or confirm panel: left and right, with where the click went and
 * its click type.
 */
public interface ActionClickListener {
    void onLeftClick(View view, ClickEventInfo eventInfo, int clickType);

    void onRightClick(View view, ClickEventInfo eventInfo, int clickType);
}
