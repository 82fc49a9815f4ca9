package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.view.widget.InteractiveButton;

/**
 * View kind 8001 of the dynamic styles: a hot-area button.
 */
public class DynamicView8001 extends InteractiveButton {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new DynamicView8001(context, viewCache);
        }
    }

    public DynamicView8001(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
