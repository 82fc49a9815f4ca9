package com.ss.android.socialbase.downloader.network;

/** The measured download bandwidth in classes (see SpeedRecorder.getNetworkQuality). */
public enum NetworkQuality {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
