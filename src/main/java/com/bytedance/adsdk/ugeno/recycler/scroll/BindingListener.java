package com.bytedance.adsdk.ugeno.recycler.scroll;

import android.view.View;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * The host's row lifecycle: told when a row's widget is attached to / detached from the window.
 */
public interface BindingListener {
    void onAttach(BaseWidget<View> widget);

    void onDetach(BaseWidget<View> widget);
}
