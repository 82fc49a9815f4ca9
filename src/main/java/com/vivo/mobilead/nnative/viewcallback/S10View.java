package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks the ad views of view group 10 of the native ad renderer.
 */
public interface S10View {
}
