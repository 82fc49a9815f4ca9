package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.config.AdData;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;

import java.util.List;

/**
 * The ad a dynamic style is rendered for, and the placement's weights: a view's click area n
 * reports as the n-th weight (counted from 1) when the placement has one, else as n itself.
 */
public class DynamicCondition implements IDynamicCondition {
    private AdData adData;
    private List<Integer> weights;

    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setWeights(List<Integer> weights) {
        this.weights = weights;
    }

    @Override
    public int getMappingArea(int clickArea) {
        if (weights != null && clickArea >= 1 && clickArea <= weights.size() && weights.get(clickArea - 1) != null) {
            return weights.get(clickArea - 1);
        }
        return clickArea;
    }
}
