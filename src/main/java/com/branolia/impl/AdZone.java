package com.branolia.impl;

import com.branolia.mediation.MaxAdFormat;
import com.branolia.sdk.AppLovinAdSize;
import com.branolia.sdk.AppLovinAdType;

/**
 * Where an ad goes: a zone id with its ad format. The constants name the error kinds a VAST
 * load reports, each with its code.
 */
public class AdZone {

    public static final AdZone UNSPECIFIED = new AdZone(null, null, 900);
    public static final AdZone DEFAULT = new AdZone(null, null, 0);
    public static final AdZone INVALID_RESPONSE = new AdZone(null, null, 100);
    public static final AdZone WRAPPER_LIMIT_REACHED = new AdZone(null, null, 302);
    public static final AdZone LOAD_FAILED = new AdZone(null, null, 301);
    public static final AdZone NO_SUPPORTED_MEDIA = new AdZone(null, null, 403);
    public static final AdZone PLAYBACK_FAILED = new AdZone(null, null, 405);

    private final String zoneId;
    private final MaxAdFormat format;
    private final int code;

    private AdZone(String zoneId, MaxAdFormat format, int code) {
        this.zoneId = zoneId;
        this.format = format;
        this.code = code;
    }

    /** The zone for an ad of this size and type. */
    public static AdZone forZone(String zoneId, AppLovinAdSize size, AppLovinAdType type) {
        MaxAdFormat format;
        if (type == AppLovinAdType.INCENTIVIZED) {
            format = MaxAdFormat.REWARDED;
        } else if (type == AppLovinAdType.APP_OPEN) {
            format = MaxAdFormat.APP_OPEN;
        } else if (size == AppLovinAdSize.BANNER) {
            format = MaxAdFormat.BANNER;
        } else if (size == AppLovinAdSize.LEADER) {
            format = MaxAdFormat.LEADER;
        } else if (size == AppLovinAdSize.MREC) {
            format = MaxAdFormat.MREC;
        } else if (size == AppLovinAdSize.NATIVE) {
            format = MaxAdFormat.NATIVE;
        } else {
            format = MaxAdFormat.INTERSTITIAL;
        }
        return new AdZone(zoneId, format, 0);
    }

    public String getZoneId() {
        return zoneId;
    }

    /** The same as getZoneId, under the name other callers use. */
    public String getId() {
        return zoneId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AdZone{zoneId='" + zoneId + "', format=" + format + ", code=" + code + "}";
    }
}
