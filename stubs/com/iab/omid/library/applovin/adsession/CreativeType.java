// Stand-in for the IAB Open Measurement SDK's CreativeType (com.iab.omid.library.applovin.adsession), outside code.
package com.iab.omid.library.applovin.adsession;

public enum CreativeType {
    HTML_DISPLAY,
    NATIVE_DISPLAY,
    VIDEO,
    AUDIO
}
