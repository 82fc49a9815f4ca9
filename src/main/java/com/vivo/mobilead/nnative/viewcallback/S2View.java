package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks the ad views of view group 2 of the native ad renderer.
 */
public interface S2View {
}
