package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/**
 * Hears the clicks on a rendered ad: the view, the click type and the click info, and for indexed
 * items the item's index.
 */
public interface ClickListener {
    void onClick(View view, int type, ClickInfo clickInfo);

    void onClick(View view, int type, ClickInfo clickInfo, int index);
}
