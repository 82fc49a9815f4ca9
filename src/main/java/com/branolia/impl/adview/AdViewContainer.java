package com.branolia.impl.adview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view laid over a fullscreen ad until the ad renders (for example a loading cover). It counts
 * as an obstruction of the ad only while it is showing.
 */
public class AdViewContainer extends FrameLayout {

    private final String identifier;

    public AdViewContainer(Context context, String identifier) {
        super(context);
        this.identifier = identifier;
    }

    /** The ad is about to render: the cover is taken away. */
    public void prepare() {
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /** Names the view in viewability reports. */
    public String getIdentifier() {
        return identifier;
    }
}
