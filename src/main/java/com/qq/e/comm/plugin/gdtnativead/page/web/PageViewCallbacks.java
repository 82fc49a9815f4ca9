package com.qq.e.comm.plugin.gdtnativead.page.web;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.image.ImageLoader3;

/**
 * The cover layer of a native video ad: the ad's image over the player until the video plays.
 * Also holds the callbacks of a landing page view to the screen holding it.
 */
public class PageViewCallbacks implements PageLayer {
    public interface Callback2 {
        void onClose();

        /** A click on the page at pos (the bridge's position tag). */
        void onClick(View view, String pos);
    }

    private final ImageView cover;

    public PageViewCallbacks(Context context, AdInfo2 ad) {
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (ad.getImageUrl() != null) {
            ImageLoader3.getInstance().load(ad.getImageUrl(), cover);
        }
    }

    @Override
    public View getView() {
        return cover;
    }

    /** Hides the cover once the video shows its own frames. */
    public void hide() {
        cover.setVisibility(View.GONE);
    }
}
