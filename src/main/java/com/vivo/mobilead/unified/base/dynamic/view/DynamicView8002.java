package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.view.widget.InteractiveView;

/**
 * View kind 8002 of the dynamic styles: the interactive video area.
 */
public class DynamicView8002 extends InteractiveView {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new DynamicView8002(context, viewCache);
        }
    }

    public DynamicView8002(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
