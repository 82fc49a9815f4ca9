package com.bytedance.sdk.openadsdk.core.volume;

/**
 * Told by VolumeObserver of each new music-stream volume reading.
 */
public interface VolumeChangeListener {
    void onVolumeChanged(int volume);
}
