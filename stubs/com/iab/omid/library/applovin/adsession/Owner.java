// Stand-in for the IAB Open Measurement SDK's Owner (com.iab.omid.library.applovin.adsession), outside code.
package com.iab.omid.library.applovin.adsession;

public enum Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
