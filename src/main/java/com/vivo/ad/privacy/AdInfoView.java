package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.StyledLayout;

/**
 * The info row of an ad, whose clicks the subclass reports.
 */
public class AdInfoView extends StyledLayout {
    public AdInfoView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
