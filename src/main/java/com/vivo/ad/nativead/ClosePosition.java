package com.vivo.ad.nativead;

/**
 * Corner of the native ad container that holds the close button.
 */
public enum ClosePosition {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
