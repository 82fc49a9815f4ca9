package com.branolia.impl;

import android.view.View;

/**
 * An ad whose visibility is tracked on a view it names (a native ad's container).
 */
public interface AdWithViews {
    View getTrackedView();
}
