/*
 * A frame-layout container widget over UGFrameLayout. Its render only delegates to the parent. Its
 * applyAttribute lets the parent handle every attribute first, then sends five specific names to
 * event binding as well.
 */
package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;

import com.bytedance.adsdk.ugeno.layout.ViewContainer;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.common.decrypt_string;

/**
 * 容器视图 - 帧布局
 */
public abstract class FrameWidget extends ViewContainer<UGFrameLayout> {


    public FrameWidget(Context context) {
        super(context);
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void applyAttribute(String name, String value) {
        super.applyAttribute(name, value);

        // The five encoded names are compared exactly. A match binds the value as an event in
        // addition to whatever the parent already did with the same name and value.
        if (name.equals(decrypt_string.decrypt(new int[]{45975, 248, 249, 193, 254, 243, 242, 248, 209, 254, 249, 254, 228, 255}))
                || name.equals(decrypt_string.decrypt(new int[]{41840, 31, 30, 38, 25, 20, 21, 31, 32, 28, 17, 9}))
                || name.equals(decrypt_string.decrypt(new int[]{40547, 12, 13, 53, 10, 7, 6, 12, 51, 17, 12, 4, 17, 6, 16, 16}))
                || name.equals(decrypt_string.decrypt(new int[]{44277, 154, 155, 163, 156, 145, 144, 154, 167, 144, 134, 128, 152, 144}))
                || name.equals(decrypt_string.decrypt(new int[]{28939, 100, 101, 93, 98, 111, 110, 100, 91, 106, 126, 120, 110}))) {
            bindEvent(name, value);
        }
    }
}
