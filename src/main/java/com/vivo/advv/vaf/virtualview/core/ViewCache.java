package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The views built for one container; every view of a tree is kept in its cache.
 */
public class ViewCache {
    private final List<ViewBase> views = new ArrayList<>();

    public void add(ViewBase view) {
        views.add(view);
    }

    public List<ViewBase> getViews() {
        return views;
    }
}
