package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.stats.AdType;

import org.json.JSONObject;

/**
 * The cache store of one placement: next() pages through the held items in order, skipping
 * those past their expiry; shown or expired items are taken out.
 */
class ItemStoreImpl extends AbstractCache {

    ItemStoreImpl(String posId, AdType adType) {
        super(posId, adType);
    }

    @Override
    public JSONObject getCurrentItem() {
        while (pageIndex < items.size()) {
            JSONObject item = items.get(pageIndex++);
            if (checkItem(item, false)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Takes the item out; true when it was held.
     */
    @Override
    protected boolean isValid(JSONObject item) {
        return remove(item);
    }

    @Override
    public boolean remove(JSONObject item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return false;
        }
        items.remove(index);
        // Items before the cursor shift down with it, so paging goes on at the same item.
        if (index < pageIndex) {
            pageIndex--;
        }
        return true;
    }

    @Override
    public void insert(JSONObject item) {
        items.add(0, item);
    }

    @Override
    public void append(JSONObject item) {
        items.add(item);
    }

    @Override
    public void refresh() {
        pageIndex = 0;
        saveCache();
    }

    @Override
    public int getCount() {
        return pageIndex;
    }
}
