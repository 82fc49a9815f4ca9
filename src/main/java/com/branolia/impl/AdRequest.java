package com.branolia.impl;

import com.branolia.mediation.MaxAdFormat;

/**
 * What a piece of kept state is about: an ad unit, an ad format, an ad slot, the session, or one
 * of the two stores (primary, secondary), with the key of the thing itself.
 */
public class AdRequest {

    public enum AdType {
        AD_UNIT,
        AD_FORMAT,
        AD_SLOT,
        SESSION,
        PRIMARY,
        SECONDARY
    }

    private final AdType type;
    private final String slotKey;

    public AdRequest(AdType type, String slotKey) {
        this.type = type;
        this.slotKey = slotKey;
    }

    public static AdRequest forAdUnit(String adUnitId) {
        return new AdRequest(AdType.AD_UNIT, adUnitId);
    }

    public static AdRequest forFormat(MaxAdFormat format) {
        return new AdRequest(AdType.AD_FORMAT, format.getLabel());
    }

    public AdType getType() {
        return type;
    }

    public String getSlotKey() {
        return slotKey;
    }

    @Override
    public String toString() {
        return "AdRequest{type=" + type + ", key=" + slotKey + "}";
    }
}
