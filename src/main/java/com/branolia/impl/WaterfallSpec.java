/*
 * Holds a waterfall's config and extras JSON together with an items list that subclasses fill, and
 * records the creation time. Two values are read from config on demand. The first is a limit,
 * passed through AlertDialogHelper.normalize. The second is a list of network names split from a
 * single string, which falls back to a fixed list of four names when the split yields no names.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public abstract class WaterfallSpec {

    /**
     * Fixed fallback list. Arrays.asList makes it fixed-size, and it is shared, so callers of
     * getNetworkNames must not add to or remove from the list they get back.
     */
    private static final List defaultNetworks = Arrays.asList(new String[]{decrypt_string.decrypt(new int[]{62552, 46, 49, 60, 61, 55, 119, 53, 40, 108}), decrypt_string.decrypt(new int[]{59053, 219, 196, 201, 200, 194, 130, 218, 200, 207, 192}), decrypt_string.decrypt(new int[]{57055, 169, 182, 187, 186, 176, 240, 236, 184, 175, 175}), decrypt_string.decrypt(new int[]{3553, 151, 136, 133, 132, 142, 206, 153, 204, 140, 128, 149, 147, 142, 146, 138, 128})});
    private final SdkCore sdk;
    private final JSONObject config;
    private final JSONObject extras;
    /**
     * Protected so that subclasses can fill it. getItems, getNodes and getItemCount all use this
     * same list, not a copy.
     */
    protected List items;
    /**
     * Wall-clock milliseconds at construction, so the value depends on the device clock at that
     * moment.
     */
    private final long createdAt;

    public WaterfallSpec(JSONObject config, JSONObject extras, SdkCore sdk) {
        this.sdk = sdk;
        this.config = config;
        this.extras = extras;
        items = new ArrayList<>();
        createdAt = System.currentTimeMillis();
    }

    public List getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }


    public JSONObject getConfig() {
        return config;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public int getLimit() {
        // -1 is the value when the key is missing, and normalize is applied to it like any other
        // value.
        int limit = JsonUtils.getInt(config, decrypt_string.decrypt(new int[]{2504, 190, 161, 172, 173, 167, 151, 171, 167, 165, 184, 164, 173, 188, 161, 167, 166, 151, 184, 173, 186, 171, 173, 166, 188}), -1);
        return AlertDialogHelper.normalize(limit);
    }

    public List getNetworkNames() {
        List<String> networks = CollectionUtils.explode(JsonUtils.getString(config, decrypt_string.decrypt(new int[]{16125, 139, 156, 142, 137, 162, 141, 143, 152, 155, 152, 143, 143, 152, 153, 162, 139, 148, 153, 152, 146, 162, 137, 132, 141, 152, 142}), null));
        // An empty result hands back the shared default list itself, so every such caller gets the
        // same instance.
        if (networks.isEmpty()) {
            return defaultNetworks;
        } else {
            return networks;
        }
    }


    /** The same as getItems, under the name other callers use. */
    public List getNodes() {
        return getItems();
    }
}
