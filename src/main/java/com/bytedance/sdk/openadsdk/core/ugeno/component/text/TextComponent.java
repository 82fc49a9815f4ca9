/*
 * Renders like its TextWidget parent. If the text field is still null or empty afterwards, it
 * shows a fixed fallback string from decrypt_string.decrypt in contentView.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.text;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class TextComponent extends TextWidget {
    public TextComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        super.render();
        // This runs after super.render so the fallback replaces whatever the parent put in the
        // view. The text field itself stays empty.
        if (TextUtils.isEmpty(this.text)) {
            contentView.setText(decrypt_string.decrypt(new int[]{
                    28757,
                    130470,
                    130962
            }));
        }

    }
}
