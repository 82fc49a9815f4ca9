package com.ss.android.socialbase.downloader.network;

/** Process-wide download bandwidth: an exponentially weighted average of the samples in bytes per millisecond. */
public class SpeedRecorder {
    private static final SpeedRecorder INSTANCE = new SpeedRecorder();
    private double bytesPerMs = -1;
    private long sampleCount;

    public static SpeedRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void addSample(long bytes, long timeMs) {
        if (bytes <= 0 || timeMs <= 0) return;
        double sample = (double) bytes / timeMs;
        bytesPerMs = bytesPerMs < 0 ? sample : bytesPerMs * 0.95 + sample * 0.05;
        sampleCount++;
    }

    public synchronized double getBytesPerMs() {
        return bytesPerMs;
    }

    public synchronized long getSampleCount() {
        return sampleCount;
    }

    /** The bandwidth class of the samples so far: below 150, 550, 2000 kbit/s or above. */
    public synchronized NetworkQuality getNetworkQuality() {
        if (getSampleCount() <= 0) return NetworkQuality.UNKNOWN;
        double kbps = getBytesPerMs() * 8;
        if (kbps < 150) return NetworkQuality.POOR;
        if (kbps < 550) return NetworkQuality.MODERATE;
        if (kbps < 2000) return NetworkQuality.GOOD;
        return NetworkQuality.EXCELLENT;
    }
}
