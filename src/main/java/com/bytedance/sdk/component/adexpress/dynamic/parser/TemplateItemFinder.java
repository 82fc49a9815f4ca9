package com.bytedance.sdk.component.adexpress.dynamic.parser;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateData;

import java.util.List;

import org.json.JSONObject;

/**
 * Finds the item template that fills a slot node: the first item whose position is the slot's
 * index. Null when there is none.
 */
public class TemplateItemFinder {

    public JSONObject findTemplateJson(List<TemplateData.TemplateItem> items, int index, JSONObject slotNode) {
        if (items == null) {
            return null;
        }
        for (TemplateData.TemplateItem item : items) {
            if (item != null && item.position == index && item.data != null) {
                return item.data;
            }
        }
        return null;
    }
}
