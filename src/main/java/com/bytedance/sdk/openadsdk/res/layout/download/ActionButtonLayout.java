/*
 * Builds a single full-width button, 48dp tall, entirely in code and returns it as the root view
 * for the caller to attach. It has a solid GradientDrawable background, a 16sp label looked up
 * through ResourceUtils2, and a text colour parsed from a string.
 */
package com.bytedance.sdk.openadsdk.res.layout.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.res.layout.LayoutCreator;
import com.bytedance.gromore.R;
import com.common.decrypt_string;

/**
 * 操作按钮布局
 * 完全通过Java代码构建，不依赖XML
 */
public class ActionButtonLayout implements LayoutCreator {
    @Override
    public View createView(Context context) {
        // 直接创建Button作为根视图
        Button button = new Button(context);
        // No reference to the button is kept, so this id is the only way other code can find it.
        button.setId(R.id.tt_download_btn);
        button.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 48F)
        ));
        
        // 设置背景 - 使用纯色背景
        GradientDrawable bg = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException if the string from
        // decrypt_string.decrypt is not a colour format it accepts, and createView then fails
        // instead of falling back to a default.
        bg.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{55049, 42, 59, 72, 48, 57, 77, 62})));
        button.setBackground(bg);
        
        // 设置文本
        button.setText(ResourceUtils2.getString(context, decrypt_string.decrypt(new int[]{21996, 152, 152, 179, 136, 131, 155, 130, 128, 131, 141, 136})));
        button.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{51680, 195, 134, 134, 134, 134, 134, 134})));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        
        return button;
    }
}
