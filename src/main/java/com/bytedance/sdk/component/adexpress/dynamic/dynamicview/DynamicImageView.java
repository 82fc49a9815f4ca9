package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * An image element of a dynamic template: an ImageView showing the node's image.
 */
public class DynamicImageView extends DynamicBaseWidget {
    protected ImageView imageView;

    public DynamicImageView(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        if (imageView == null) {
            imageView = addContent(new ImageView(getContext()));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // A local file (file: URL or path) is decoded here; other URLs are left to the image loader.
        String url = getContent();
        String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
        if (path != null && path.startsWith("/")) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        return true;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
