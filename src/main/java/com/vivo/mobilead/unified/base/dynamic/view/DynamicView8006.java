package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/**
 * View kind 8006 of the dynamic styles: a text.
 */
public class DynamicView8006 extends NativeText {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new DynamicView8006(context, viewCache);
        }
    }

    public DynamicView8006(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
