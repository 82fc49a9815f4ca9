package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.ImageCallback;
import com.bytedance.adsdk.ugeno.ImageLoaderManager;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * An image widget: shows the image its source names, loaded by the host's image loader.
 */
public class ImageWidget extends BaseWidget<RoundImageView> {
    /**
     * The image source.
     */
    protected String children = "";

    public ImageWidget(Context context) {
        super(context);
    }

    @Override
    public RoundImageView createContentView() {
        return new RoundImageView(context);
    }

    /** Sets the image source; render loads it. */
    public void setImage(String src) {
        this.children = src;
    }

    @Override
    public void render() {
        super.render();
        contentView.setCornerRadius(cornerRadius);
        ImageCallback loader = ImageLoaderManager.getInstance().getImageLoader();
        if (loader != null && !TextUtils.isEmpty(children)) {
            loader.loadImage(dataSource, children, contentView, contentView.getWidth(), contentView.getHeight());
        }
    }
}
