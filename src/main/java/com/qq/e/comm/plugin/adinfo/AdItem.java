/*
 * Holds the text of one item parsed from JSON; parseItems turns an array into a list of these,
 * skipping entries that are not objects.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem
{
    private String    text;

    /**
     * Private, so instances come only from parseItem.
     */
    private AdItem()
    {

    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    /**
     * Returns null for null input. Otherwise it returns an item whose text is the string field, or
     * "" when that key is missing; the timestamp field is read and handed to setTimestamp.
     */
    public static AdItem parseItem(JSONObject item)
    {
        AdItem adItem = null;
        if (item != null)
        {
            adItem = new AdItem();
            adItem.setText(item.optString(decrypt_string.decrypt(new int[]{
                    23508, 161, 166, 184
            })));
            adItem.setTimestamp(item.optLong(decrypt_string.decrypt(new int[]{
                    8698, 136, 159, 138, 149, 136, 142, 142, 147, 151, 159
            })));
        }
        return adItem;
    }

    public void setTimestamp(long ts)
    {
    }

    /**
     * Never returns null: a null array yields an empty list. Items keep array order. Entries that
     * are not JSON objects, including JSON nulls, are logged at debug level and skipped, so the
     * list can be shorter than the array.
     */
    public static List<AdItem> parseItems(JSONArray items)
    {
        List<AdItem> adItems = new ArrayList<AdItem>();
        if (items != null)
        {
            for (int i = 0; i < items.length(); ++i)
            {
                Object object = items.opt(i);
                if (object instanceof JSONObject)
                {
                    AdItem item = parseItem((JSONObject) object);
                    if (item != null)
                    {
                        adItems.add(item);
                    }
                }
                else
                {
                    Logger2.debug(decrypt_string.decrypt(new int[]{
                            46387, 96, 95, 92, 71, 29, 67, 82, 65, 64, 86, 127, 90, 64, 71, 19, 86, 65, 65, 92, 65, 19, 18
                    }));
                }
            }
        }

        return adItems;
    }

}
