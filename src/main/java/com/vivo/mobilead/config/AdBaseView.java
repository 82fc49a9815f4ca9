package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.StyledLayout;

/**
 * The row base of the SDK's ad views.
 */
public class AdBaseView extends StyledLayout {
    public AdBaseView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
