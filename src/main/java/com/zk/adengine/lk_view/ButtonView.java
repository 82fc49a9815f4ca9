package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.AdScreenController;

/** A touch area of the scene: no image of its own, it only takes part in drags and commands. */
public class ButtonView extends AdElementView {
    public ButtonView(AdScreenController engine) {
        super(engine);
    }
}
