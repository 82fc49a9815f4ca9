package com.uniadsdk.bx;

/**
 * A native ad for the game to lay out, handed to IAdListener.onNativeAdLoaded.
 */
public class NativeAdData {
}
