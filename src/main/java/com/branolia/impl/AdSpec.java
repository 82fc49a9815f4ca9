/*
 * Holds the settings for one ad request: an ad unit id, a MaxAdFormat, three parameter maps and an
 * IntQuad listener. All six are fixed at construction and read back through getters. equals and
 * hashCode use all six fields in the same order, so specs built from equal values match and hash
 * alike, for example as map keys. toString shows only the ad unit id and the format.
 */
package com.branolia.impl;

import com.branolia.mediation.MaxAdFormat;
import com.common.decrypt_string;

import java.util.Map;

public class AdSpec {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map serverParameters;
    private final Map localExtras;
    private final Map customParameters;
    private final IntQuad listener;

    /**
     * The maps are kept as the same references the caller passes in. Later changes to those maps
     * show through the getters and also change what equals and hashCode return. Any argument may
     * be null; equals and hashCode treat a null field as equal only to null.
     */
    public AdSpec(String adUnitId, MaxAdFormat adFormat, Map serverParameters, Map localExtras, Map customParameters, IntQuad listener) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.serverParameters = serverParameters;
        this.localExtras = localExtras;
        this.customParameters = customParameters;
        this.listener = listener;
    }

    public MaxAdFormat getAdFormat() {
        return adFormat;
    }

    /**
     * equals calls this on the other object, so a subclass that narrows it to its own type keeps
     * equality symmetric with plain AdSpec instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AdSpec;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Map getCustomParameters() {
        return customParameters;
    }

    public Map getLocalExtras() {
        return localExtras;
    }

    public Map getServerParameters() {
        return serverParameters;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdSpec)) {
            return false;
        }
        AdSpec other = (AdSpec) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String adUnitId = this.getAdUnitId();
        String adUnitId2 = other.getAdUnitId();
        // Each field check passes when both sides are null, or both are non-null and equal. The
        // maps use Map.equals, so two distinct maps holding the same entries count as equal.
        if (adUnitId == null ? adUnitId2 != null : !adUnitId.equals(adUnitId2)) {
            return false;
        }
        MaxAdFormat adFormat = this.getAdFormat();
        MaxAdFormat adFormat2 = other.getAdFormat();
        if (adFormat == null ? adFormat2 != null : !adFormat.equals(adFormat2)) {
            return false;
        }
        Map serverParameters = this.getServerParameters();
        Map serverParameters2 = other.getServerParameters();
        if (serverParameters == null ? serverParameters2 != null : !serverParameters.equals(serverParameters2)) {
            return false;
        }
        Map localExtras = this.getLocalExtras();
        Map localExtras2 = other.getLocalExtras();
        if (localExtras == null ? localExtras2 != null : !localExtras.equals(localExtras2)) {
            return false;
        }
        Map customParameters = this.getCustomParameters();
        Map customParameters2 = other.getCustomParameters();
        if (customParameters == null ? customParameters2 != null : !customParameters.equals(customParameters2)) {
            return false;
        }
        IntQuad listener = this.getListener();
        IntQuad listener2 = other.getListener();
        return !(listener == null ? listener2 != null : !listener.equals(listener2));
    }

    public IntQuad getListener() {
        return listener;
    }

    @Override
    public int hashCode() {
        // Folds each field into the result with multiplier 59, using 43 for a null field. With
        // adUnitId and adFormat both null the result runs 1, 102, 6061, and the int arithmetic
        // wraps silently on overflow as the later fields are added.
        int result = 1;
        String adUnitId = this.getAdUnitId();
        result = result * 59 + (adUnitId == null ? 43 : adUnitId.hashCode());
        MaxAdFormat adFormat = this.getAdFormat();
        result = result * 59 + (adFormat == null ? 43 : adFormat.hashCode());
        Map serverParameters = this.getServerParameters();
        result = result * 59 + (serverParameters == null ? 43 : serverParameters.hashCode());
        Map localExtras = this.getLocalExtras();
        result = result * 59 + (localExtras == null ? 43 : localExtras.hashCode());
        Map customParameters = this.getCustomParameters();
        result = result * 59 + (customParameters == null ? 43 : customParameters.hashCode());
        IntQuad listener = this.getListener();
        result = result * 59 + (listener == null ? 43 : listener.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{21213, 144, 184, 185, 180, 188, 169, 184, 185, 156, 185, 143, 184, 172, 168, 184, 174, 169, 141, 188, 175, 188, 176, 184, 169, 184, 175, 174, 245, 188, 185, 136, 179, 180, 169, 148, 185, 224})).append(this.getAdUnitId()).append(decrypt_string.decrypt(new int[]{15681, 109, 97, 32, 37, 7, 46, 51, 44, 32, 53, 124})).append(this.getAdFormat()).append(decrypt_string.decrypt(new int[]{40642, 235})).toString();
    }
}
