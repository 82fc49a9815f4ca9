// Stand-in for the IAB Open Measurement SDK's AdSessionConfiguration
// (com.iab.omid.library.applovin.adsession), outside code: who reports impressions and media events.
package com.iab.omid.library.applovin.adsession;

public final class AdSessionConfiguration {
    private final CreativeType creativeType;
    private final ImpressionType impressionType;
    private final Owner impressionOwner;
    private final Owner mediaEventsOwner;

    private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
            Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        if (impressionOwner == Owner.NONE) throw new IllegalArgumentException("Impression owner is none");
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner);
    }

    public Owner getImpressionOwner() {
        return impressionOwner;
    }

    public CreativeType getCreativeType() {
        return creativeType;
    }
}
