package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks the ad views of view group 5 of the native ad renderer.
 */
public interface S5View {
}
