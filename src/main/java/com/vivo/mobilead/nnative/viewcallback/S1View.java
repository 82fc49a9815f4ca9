package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks the ad views of view group 1 of the native ad renderer.
 */
public interface S1View {
}
