package com.qq.e.comm.plugin.popup;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view the SDK's popups and loading screens show their pictures in.
 */
public class PopupImageView extends ImageView {
    public PopupImageView(Context context) {
        super(context);
    }
}
