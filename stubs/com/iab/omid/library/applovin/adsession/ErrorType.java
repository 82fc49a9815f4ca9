// Stand-in for the IAB Open Measurement SDK's ErrorType (com.iab.omid.library.applovin.adsession), outside code.
package com.iab.omid.library.applovin.adsession;

public enum ErrorType {
    GENERIC,
    VIDEO
}
