package com.vivo.ad.config;

import java.io.Serializable;

/**
 * One entry of a config's strategy list: a trigger count, the text shown and a limit, as
 * AdConfig reads them (defaults 10 and 6).
 */
public class AdStrategy implements Serializable {
    private final int trigger;
    private final String text;
    private final int limit;

    public AdStrategy(int trigger, String text, int limit) {
        this.trigger = trigger;
        this.text = text;
        this.limit = limit;
    }
}
