package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.StyledLayout;

/**
 * A row of an ad widget whose clicks go to the loader's listener.
 */
public class AdWidgetLinearLayout extends StyledLayout {

    /** The loader's listener of this view's clicks. */
    protected com.vivo.mobilead.unified.base.BaseLoader.AdWidgetClickListener adWidgetClickListener;

    public void setOnADWidgetClickListener(com.vivo.mobilead.unified.base.BaseLoader.AdWidgetClickListener listener) {
        this.adWidgetClickListener = listener;
    }

    public AdWidgetLinearLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdWidgetLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
