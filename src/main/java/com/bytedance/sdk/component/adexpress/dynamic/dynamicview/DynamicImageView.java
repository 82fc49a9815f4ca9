package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image element of a dynamic template: wraps one ImageView.
 */
public class DynamicImageView extends DynamicBaseWidget {
    private final ImageView imageView;

    public DynamicImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }
}
