package com.vivo.advv.vaf.virtualview.container;

/**
 * The ad's rules a dynamic view asks: which report area a view's click area stands for.
 */
public interface IDynamicCondition {
    int getMappingArea(int clickArea);
}
