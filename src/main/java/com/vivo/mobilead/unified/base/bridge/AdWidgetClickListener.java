package com.vivo.mobilead.unified.base.bridge;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Receives the clicks of the SDK's ad widgets with their click info.
 */
public interface AdWidgetClickListener {
    void onWidgetClick(View view, AdClickInfo clickInfo);
}
