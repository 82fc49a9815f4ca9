/*
 * Pairs a map with a list and gives the pair value semantics: equals and hashCode both look at the
 * contents of the two references, and either one may be null. The constructor stores the given
 * references directly, so later changes made through them show up in the pair and change its hash.
 */
package com.branolia.impl;

import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

public class MapListPair {
    private final Map params;
    private final List items;

    public MapListPair(Map originalParams, List mediaFiles) {
        this.params = originalParams;
        this.items = mediaFiles;
    }

    public Map getParams() {
        return this.params;
    }

    /**
     * Lets a subclass refuse equality with a plain pair. equals asks the other object too, so both
     * sides must agree before contents are compared.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MapListPair;
    }

    public List getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof MapListPair)) {
            return false;
        } else {
            MapListPair that = (MapListPair)other;
            if(!that.canEqual(this)) {
                return false;
            } else {
                Map thisParams = this.getParams();
                Map thatParams = that.getParams();
                if(thisParams == null ? thatParams != null : !thisParams.equals(thatParams)) {
                    return false;
                }

                List thisItems = this.getItems();
                List thatItems = that.getItems();
                if(thisItems == null) {
                    if(thatItems != null) {
                        return false;
                    }
                } else if(!thisItems.equals(thatItems)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds in each field with multiplier 59, using 43 for null. With both
        // fields null the result is (1*59+43)*59+43 = 6061.
        int result = 1;
        Map params = this.getParams();
        result = result * 59 + (params == null? 43:params.hashCode());
        List items = this.getItems();
        return result * 59 + (items == null?43:items.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{1103, 14, 63, 63, 14, 43, 60, 27, 55, 59, 103, 43, 32, 34, 46, 38, 33, 10, 33, 59, 61, 38, 42, 60, 114})).append(this.getParams()).append(decrypt_string.decrypt(new int[]{35695, 67, 79, 6, 1, 25, 14, 3, 6, 11, 42, 1, 27, 29, 6, 10, 28, 82})).append(this.getItems()).append(decrypt_string.decrypt(new int[]{12358, 111})).toString();
    }
}
