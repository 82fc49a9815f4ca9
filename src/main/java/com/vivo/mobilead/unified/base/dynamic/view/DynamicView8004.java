package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.virtualview.view.ClickAreaView;

/**
 * View kind 8004 of the dynamic styles: the area that takes clicks.
 */
public class DynamicView8004 extends ClickAreaView {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new DynamicView8004(context, viewCache);
        }
    }

    public DynamicView8004(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
