package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;

/**
 * A native view that reports which area of the ad was clicked.
 */
public interface IViewExt {
    int getArea();

    void setClickArea(int area);

    void setDynamicCondition(IDynamicCondition dynamicCondition);
}
