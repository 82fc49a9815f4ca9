package com.zk.adengine.lk_sdk.interfaces;

import android.view.View;

import com.zk.adengine.lk_sdk.AdScreenController;

/** Builds the views of an embedded sub-scene and follows the scene's lifecycle. */
public interface SceneLoader {
    View createView(String path, AdScreenController controller);

    void resume();

    void pause();

    void destroy();
}
