package com.qq.e.comm.plugin.sensor.shake;

/**
 * Told by ShakeDetector of each sample, of the shake progress (0..1) and of the completed shake.
 */
public interface ShakeListener {

    void onSample();

    void onProgress(float progress);

    void onShake(float[] peakValues);
}
