// Stand-in for the IAB Open Measurement SDK's FriendlyObstructionPurpose (com.iab.omid.library.applovin.adsession), outside code.
package com.iab.omid.library.applovin.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
