package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * View kind 8007 of the dynamic styles: an image.
 */
public class DynamicView8007 extends NativeImage {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new DynamicView8007(context, viewCache);
        }
    }

    public DynamicView8007(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
