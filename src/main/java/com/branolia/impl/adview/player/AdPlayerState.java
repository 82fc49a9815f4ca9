package com.branolia.impl.adview.player;

/**
 * The close-button styles a player draws.
 */
public enum AdPlayerState {
    STYLE_C,
    STYLE_D
}
