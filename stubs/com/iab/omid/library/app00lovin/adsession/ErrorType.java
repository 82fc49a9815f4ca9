// Stand-in for the IAB Open Measurement SDK's ErrorType (com.iab.omid.library.app00lovin.adsession), outside code.
package com.iab.omid.library.app00lovin.adsession;

public enum ErrorType {
    GENERIC,
    VIDEO
}
