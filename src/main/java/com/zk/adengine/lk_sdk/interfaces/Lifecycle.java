package com.zk.adengine.lk_sdk.interfaces;

/** Told when the scene pauses and resumes. */
public interface Lifecycle {
    void resume();

    void pause();
}
