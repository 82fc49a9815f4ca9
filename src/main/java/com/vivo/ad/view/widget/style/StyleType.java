package com.vivo.ad.view.widget.style;

/**
 * The kinds of ad card whose components are fitted to their room.
 */
public enum StyleType {
    /** The floating info card of a video ad. */
    FLOAT_CARD
}
