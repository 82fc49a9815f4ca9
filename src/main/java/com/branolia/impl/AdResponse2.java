/*
 * Wraps an ad response JSON object, held by the AdBase superclass, and exposes its item list,
 * title and subtitle. Items are parsed from a JSON array into AdItem objects on every call. Title
 * and subtitle go through the inherited getFieldValue lookup. toString combines these with the
 * base id and format.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponse2 extends AdBase
{
    public AdResponse2(final JSONObject adObject, final SdkCore sdk)
    {
        super(adObject, sdk);
    }

    /**
     * Parses the array again on every call and returns a new list, so callers may change it
     * without affecting this object. A missing array yields an empty list rather than null.
     */
    public List getItems()
    {
        final JSONArray adItemObjects = JsonUtils.getJSONArray(jsonObject, decrypt_string.decrypt(new int[]{61574, 242, 244, 231, 232, 245, 239, 242, 239, 233, 232, 245}), null);
        final List adItems = new ArrayList();

        // The null check sits in the loop condition, so a missing array runs zero iterations.
        for ( int i = 0 ; adItemObjects != null && i < adItemObjects.length() ; i++ )
        {
            final JSONObject adItemObject = JsonUtils.getJSONObject(adItemObjects, i, null);
            // Entries that are not JSON objects, or that AdItem.fromJson rejects with null, are
            // skipped. For example, a three-entry array with one bad element gives two items.
            if ( adItemObject != null )
            {
                final AdItem itemAd = AdItem.fromJson(adItemObject, sdk);
                if (itemAd != null )
                {
                    adItems.add(itemAd);
                }
            }
        }

        return adItems;
    }

    public String getTitle()
    {
        return getFieldValue(decrypt_string.decrypt(new int[]{8248, 85, 93, 75, 75, 89, 95, 93}));
    }

    public String getSubtitle()
    {
        return getFieldValue(decrypt_string.decrypt(new int[]{48697, 77, 80, 77, 85, 92}));
    }

    @Override
    public String toString()
    {
        // Calls getItems, so each toString parses the whole item array again and prints every
        // AdItem through its own toString.
        return new StringBuilder(decrypt_string.decrypt(new int[]{23913, 42, 6, 7, 26, 12, 7, 29, 47, 5, 6, 30, 58, 29, 8, 29, 12, 18, 0, 13, 84}))
                .append(getId())
                .append(decrypt_string.decrypt(new int[]{47333, 201, 197, 145, 156, 149, 128, 216})).append(getFormat())
                .append(decrypt_string.decrypt(new int[]{33450, 134, 138, 222, 195, 222, 198, 207, 151})).append(getSubtitle())
                .append(decrypt_string.decrypt(new int[]{37169, 29, 17, 92, 84, 66, 66, 80, 86, 84, 12})).append(getTitle())
                .append(decrypt_string.decrypt(new int[]{51676, 240, 252, 189, 191, 168, 181, 179, 178, 175, 225})).append(getItems())
                .append(decrypt_string.decrypt(new int[]{37019, 230}))
                .toString();
    }
}
