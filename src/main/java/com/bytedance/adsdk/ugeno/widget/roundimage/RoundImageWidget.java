/*
 * An image widget that rewrites its children value before the parent renders, then forces a color
 * filter and centered scaling on the image. The filterColor field is written by applyAttribute
 * when one attribute name matches, and read only in render. Attributes must therefore arrive
 * before render for the filter to count. If that attribute never arrives, the field's default of
 * zero is passed to setColorFilter. Every other attribute goes to the parent unchanged.
 */
package com.bytedance.adsdk.ugeno.widget.roundimage;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.util.DrawableParser;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.common.decrypt_string;

/**
 * 视图 - 圆角图片
 */
public class RoundImageWidget extends ImageWidget {

    /**
     * 图片过滤色
     */
    private int filterColor;

    public RoundImageWidget(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // children must be non-null here, because normalizeValue calls equals on it. The rewrite
        // has to happen before super.render so the parent renders the mapped value, not the raw
        // one.
        children = normalizeValue(children);
        super.render();
        // These two settings follow the parent's render, so they are the last ones made on the
        // view.
        contentView.setColorFilter(filterColor);
        contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Five exact input values each map to their own fixed replacement string. The comparison is
     * case-sensitive, so a near match falls through to the fallback.
     */
    private String normalizeValue(String children) {
        if (children.equals(decrypt_string.decrypt(new int[]{19180, 153, 130, 129, 153, 152, 137, 136}))) {
            return decrypt_string.decrypt(new int[]{59191, 91, 88, 84, 86, 91, 13, 24, 24, 67, 67, 104, 66, 80, 82, 89, 104, 66, 89, 90, 66, 67, 82, 83});
        } else if (children.equals(decrypt_string.decrypt(new int[]{33517, 143, 140, 142, 134}))) {
            return decrypt_string.decrypt(new int[]{41055, 51, 48, 60, 62, 51, 101, 112, 112, 43, 43, 0, 42, 56, 58, 49, 0, 61, 62, 60, 52});
        } else if (children.equals(decrypt_string.decrypt(new int[]{28205, 65, 66, 74, 66}))) {
            return decrypt_string.decrypt(new int[]{23522, 142, 141, 129, 131, 142, 216, 205, 205, 150, 150, 189, 151, 133, 135, 140, 189, 142, 141, 133, 141});
        } else if (children.equals(decrypt_string.decrypt(new int[]{37811, 208, 223, 220, 192, 214}))) {
            return decrypt_string.decrypt(new int[]{8501, 89, 90, 86, 84, 89, 15, 26, 26, 65, 65, 106, 64, 82, 80, 91, 106, 86, 89, 90, 70, 80});
        } else if (children.equals(decrypt_string.decrypt(new int[]{5149, 112, 104, 105, 120, 121}))) {
            return decrypt_string.decrypt(new int[]{4186, 54, 53, 57, 59, 54, 96, 117, 117, 46, 46, 5, 47, 61, 63, 52, 5, 55, 47, 46, 63, 62});
        }
        // Any value outside the five known ones, including the empty string, gets this single
        // fallback.
        return decrypt_string.decrypt(new int[]{61843});
    }

    @Override
    public void applyAttribute(String name, String value) {
        super.applyAttribute(name, value);
        // Only this name sets filterColor, and parseColor turns the raw value into the int the
        // filter uses.
        if (name.equals(decrypt_string.decrypt(new int[]{25392, 68, 85, 72, 68, 115, 95, 92, 95, 66}))) {
            filterColor = DrawableParser.parseColor(value);
        }
    }
}
