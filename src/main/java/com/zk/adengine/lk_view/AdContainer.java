package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.AdScreenController;

/** A slot in the scene the host fills with a view of its own (see AdWrapperView.applyConfig). */
public class AdContainer extends AdElementView {
    public AdContainer(AdScreenController engine) {
        super(engine);
    }
}
