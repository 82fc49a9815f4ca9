package com.zk.adengine.lk_interfaces;

/** Told about the scene's sounds. */
public interface AudioListener {
    void onStop();

    void onVolumeChanged(String name, float volume);

    void onPlayPaused(String name);

    void onPlayStarted(String name);
}
