package com.bytedance.sdk.component.adexpress.dynamic.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a length among the items of a row or column: an item with the flexible flag set keeps its
 * size; the items without it share what is left, in proportion to their sizes.
 */
class FlexDistributor {

    /**
     * Returns copies, so the caller can compare each new size with the one it passed in.
     */
    static List<NodeMeasurer.MeasureFlag> distribute(float total, List<NodeMeasurer.MeasureFlag> flags) {
        List<NodeMeasurer.MeasureFlag> result = new ArrayList<>();
        float fixed = 0;
        float weights = 0;
        for (NodeMeasurer.MeasureFlag flag : flags) {
            if (flag.flexible) {
                fixed += flag.size;
            } else {
                weights += flag.size;
            }
        }
        float left = total - fixed;
        for (NodeMeasurer.MeasureFlag flag : flags) {
            NodeMeasurer.MeasureFlag copy = (NodeMeasurer.MeasureFlag) flag.clone();
            if (!copy.flexible && weights > 0 && left > 0) {
                copy.size = left * flag.size / weights;
            }
            result.add(copy);
        }
        return result;
    }
}
