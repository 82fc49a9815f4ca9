package com.qq.e.comm.plugin.dynamic;

import android.widget.ImageView;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.Component;

/**
 * A template image: an ImageView scaled to fill its bounds.
 */
class ImageViewWidget extends BaseComponent<ImageView> {

    static class Factory implements Component.Factory {
        @Override
        public Component create(DynamicContext dynamicContext) {
            return new ImageViewWidget(dynamicContext);
        }
    }

    ImageViewWidget(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    @Override
    protected ImageView createView(DynamicContext dynamicContext) {
        ImageView imageView = new ImageView(dynamicContext.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
