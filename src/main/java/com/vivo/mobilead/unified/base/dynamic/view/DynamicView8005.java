package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.core.Layout;

/**
 * View kind 8005 of the dynamic styles: the frame of a suspended (floating) style, registered only for those.
 */
public class DynamicView8005 extends Layout {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new DynamicView8005(context, viewCache);
        }
    }

    public DynamicView8005(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
