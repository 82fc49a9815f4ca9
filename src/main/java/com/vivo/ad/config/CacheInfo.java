package com.vivo.ad.config;

import java.io.Serializable;

/**
 * Where an ad came from as far as the cache is concerned; a fresh ad has an empty value.
 */
public class CacheInfo implements Serializable {
    private String value = "";

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
