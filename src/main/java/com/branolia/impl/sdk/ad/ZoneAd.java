package com.branolia.impl.sdk.ad;

import com.branolia.impl.AdZone;
import com.branolia.impl.sdk.SdkCore;

/**
 * An ad that stands for its zone: handed out in place of a queued ad, it carries only the zone.
 */
public class ZoneAd extends Ad {

    private final AdZone zone;

    public ZoneAd(AdZone zone, SdkCore sdk) {
        super(null, null, sdk);
        this.zone = zone;
    }

    @Override
    public AdZone getAdZone() {
        return zone;
    }
}
