package com.vivo.ad.appinfo;

/**
 * The layouts of the ending card.
 */
public class EndingCardStyle {
    public enum Type {
        PORTRAIT,
        LANDSCAPE
    }
}
