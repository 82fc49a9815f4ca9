// Stand-in for the IAB Open Measurement SDK's Owner (com.iab.omid.library.app00lovin.adsession), outside code.
package com.iab.omid.library.app00lovin.adsession;

public enum Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
