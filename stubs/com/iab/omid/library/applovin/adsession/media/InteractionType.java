// Stand-in for the IAB Open Measurement SDK's InteractionType (com.iab.omid.library.applovin.adsession.media),
// outside code: the kinds of user interaction with a video ad.
package com.iab.omid.library.applovin.adsession.media;

public enum InteractionType {
    CLICK,
    INVITATION_ACCEPTED
}
