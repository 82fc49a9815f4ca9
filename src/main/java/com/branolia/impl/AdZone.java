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

    private static final java.util.Map<String, AdZone> KNOWN = new java.util.LinkedHashMap<>();

    /** Every zone an ad was made for so far. */
    public static java.util.Collection<AdZone> getAll() {
        synchronized (KNOWN) {
            return new java.util.ArrayList<>(KNOWN.values());
        }
    }

    /** The zone for an ad of this size and type; one object per zone id and format. */
    public static AdZone forZone(String zoneId, AppLovinAdSize size, AppLovinAdType type) {
        AdZone zone = create(zoneId, size, type);
        String key = zone.zoneId + "|" + zone.format.getLabel();
        synchronized (KNOWN) {
            AdZone known = KNOWN.get(key);
            if (known != null) return known;
            KNOWN.put(key, zone);
            return zone;
        }
    }

    private static AdZone create(String zoneId, AppLovinAdSize size, AppLovinAdType type) {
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

    /** The kind of ad the zone serves. */
    public AppLovinAdType getAdType() {
        if (format == MaxAdFormat.REWARDED) return AppLovinAdType.INCENTIVIZED;
        if (format == MaxAdFormat.APP_OPEN) return AppLovinAdType.APP_OPEN;
        if (format == MaxAdFormat.NATIVE) return AppLovinAdType.NATIVE;
        return AppLovinAdType.REGULAR;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AdZone{zoneId='" + zoneId + "', format=" + format + ", code=" + code + "}";
    }

    /** The zone id, under the name the request tasks use. */
    public String e() {
        return zoneId;
    }

    /** The ad size the zone's format stands for; null for the error kinds. */
    public AppLovinAdSize f() {
        if (format == null) return null;
        if (format == MaxAdFormat.BANNER) return AppLovinAdSize.BANNER;
        if (format == MaxAdFormat.LEADER) return AppLovinAdSize.LEADER;
        if (format == MaxAdFormat.MREC) return AppLovinAdSize.MREC;
        if (format == MaxAdFormat.NATIVE) return AppLovinAdSize.NATIVE;
        return AppLovinAdSize.INTERSTITIAL;
    }

    /** The ad type, under the name the request tasks use; null for the error kinds. */
    public AppLovinAdType g() {
        return format != null ? getAdType() : null;
    }

    /**
     * Takes what an ad response says about zones. The zones here are made from the requests
     * themselves (forZone), so a response changes none of them.
     */
    public static void a(org.json.JSONObject response) {
    }

    /** The ad format of the zone (getFormat). */
    public MaxAdFormat d() {
        return getFormat();
    }
}
