// Stand-in for the IAB Open Measurement SDK's ImpressionType (com.iab.omid.library.applovin.adsession), outside code.
package com.iab.omid.library.applovin.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT,
    UNSPECIFIED,
    LOADED,
    BEGIN_TO_RENDER,
    ONE_PIXEL,
    VIEWABLE,
    AUDIBLE,
    OTHER
}
