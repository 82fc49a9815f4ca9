package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/**
 * A render of an ad's material: the view it renders into and its render type.
 */
public interface MaterialProvider {
    View getView();

    int getRenderType();
}
