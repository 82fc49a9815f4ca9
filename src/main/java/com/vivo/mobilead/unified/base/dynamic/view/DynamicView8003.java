package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.view.widget.BannerView;

/**
 * View kind 8003 of the dynamic styles: the web banner under a video.
 */
public class DynamicView8003 extends BannerView {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new DynamicView8003(context, viewCache);
        }
    }

    public DynamicView8003(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
