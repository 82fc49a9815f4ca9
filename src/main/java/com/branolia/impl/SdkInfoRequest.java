/*
 * An ad-load task whose query carries the identifier and description of an AdUnitSource; the zone
 * and task tag are built from decoded strings.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class SdkInfoRequest extends AdLoadTask2
{
    private final AdUnitSource source;
    
    public SdkInfoRequest(final AdUnitSource source, final AppLovinAdLoadListener listener, final SdkCore sdk) {
        // Builds a zone from a decoded identifier with both other arguments null, and passes the
        // listener, a decoded task tag and the SDK to the parent task.
        super(AdZone.forZone(decrypt_string.decrypt(new int[]{9883, 250, 255, 239, 244, 240, 254, 245, 196, 225, 244, 245, 254}), null, null), listener, decrypt_string.decrypt(new int[]{40962, 86, 99, 113, 105, 68, 103, 118, 97, 106, 86, 109, 105, 103, 108, 67, 102}), sdk);
        this.source = source;
    }
    
    @Override
    protected Map buildQueryParams() {
        // Always exactly two entries, identifier and description, under decoded keys; either value
        // may be null if the source returns null.
        final Map map = new HashMap(2);
        final String b = this.source.getIdentifier();
        map.put(decrypt_string.decrypt(new int[]{57841, 144, 149, 133, 158, 154, 148, 159}), b);
        final String d = this.source.getDescription();
        map.put(decrypt_string.decrypt(new int[]{29158, 135, 130, 146, 137, 141, 131, 136, 185, 150, 148, 131, 128, 143, 158}), d);
        return map;
    }
}
