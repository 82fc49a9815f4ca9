package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/**
 * What a render hears from its content: the measured size and the clicks on its items.
 */
public interface LifecycleHandler {
    void onMeasure(SizeInfo sizeInfo);

    void onItemClick(View view, int type, ClickInfo clickInfo);

    void onItemClickIndexed(View view, int index, ClickInfo clickInfo, int scene);

    // The dynamic renderer's first-commit names for the same three calls.
    default void onRenderResult(SizeInfo sizeInfo) {
        onMeasure(sizeInfo);
    }

    default void onViewEvent(View view, int type, ClickInfo clickInfo) {
        onItemClick(view, type, clickInfo);
    }

    default void onViewEventIndexed(View view, int index, ClickInfo clickInfo, int scene) {
        onItemClickIndexed(view, index, clickInfo, scene);
    }
}
