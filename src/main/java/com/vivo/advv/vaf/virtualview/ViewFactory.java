package com.vivo.advv.vaf.virtualview;

import android.util.SparseArray;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Makes views by kind id from the builders registered for them.
 */
public class ViewFactory {
    private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

    public void registerBuilder(int id, ViewBase.IBuilder builder) {
        if (builder != null) {
            builders.put(id, builder);
        }
    }

    public ViewBase.IBuilder getBuilder(int id) {
        return builders.get(id);
    }

    /**
     * Returns null for a kind nobody registered.
     */
    public ViewBase newView(int id, VafContext context, ViewCache cache) {
        ViewBase.IBuilder builder = builders.get(id);
        if (builder == null) {
            return null;
        }
        ViewBase view = builder.build(context, cache);
        if (view != null && view.getComLayoutParams() == null) {
            view.setComLayoutParams(new Layout.Params());
        }
        return view;
    }
}
