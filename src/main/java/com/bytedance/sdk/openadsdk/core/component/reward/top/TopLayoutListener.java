package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.view.View;

/**
 * What the video page does on a click of its top bar (one layer per bar style, chosen by
 * TopLayoutManager.selectLayout).
 */
public interface TopLayoutListener {
    void onBack(View view);

    void onDislike(View view);

    void onSoundChanged(View view, boolean muted);

    void onSkip(View view);

    void onClose(View view);
}
