/*
 * Holds a shown ad's source object and timestamp, and works out a format label and a network label
 * from the source when it is built. An sdk Ad takes its format from its zone and gets a fixed
 * network string. An AdBase2 supplies both labels itself. Any other source leaves both labels
 * null.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.common.decrypt_string;

public class AdDisplayInfo
{
    private final long timestamp;
    private final Object source;
    private String formatLabel;
    private String networkLabel;

    public AdDisplayInfo(final Object source, final long timestamp) {
        this.source = source;
        this.timestamp = timestamp;
        if (source instanceof com.branolia.impl.sdk.ad.Ad) {
            final AppLovinAdImpl ad = (com.branolia.impl.sdk.ad.Ad)source;
            // The format label stays null when the zone has no format.
            this.formatLabel = ((ad.getAdZone().getFormat() != null) ? ad.getAdZone().getFormat().getLabel() : null);
            this.networkLabel = decrypt_string.decrypt(new int[]{51095, 214, 231, 231, 219, 248, 225, 254, 249});
        }
        else if (source instanceof AdBase2) {
            final AdBase2 adBase = (AdBase2)source;
            this.formatLabel = adBase.getFormat().getLabel();
            this.networkLabel = adBase.getNetworkName();
        }
    }

    public Object getSource() {
        return this.source;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getFormatLabel() {
        String label = this.formatLabel;
        // This covers sources of neither kind and zones with no format, so the getter never
        // returns null.
        if (label == null) {
            label = decrypt_string.decrypt(new int[]{42350, 59, 0, 5, 0, 1, 25, 0});
        }
        return label;
    }

    public String getNetworkLabel() {
        String label = this.networkLabel;
        if (label == null) {
            label = decrypt_string.decrypt(new int[]{17706, 127, 68, 65, 68, 69, 93, 68});
        }
        return label;
    }
}
