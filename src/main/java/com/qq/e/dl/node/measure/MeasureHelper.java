package com.qq.e.dl.node.measure;

import android.util.Pair;
import android.view.View;

import com.qq.e.dl.node.SizeStyle;

/**
 * Applies a component's template size to its view's measuring: a set width or height is used
 * exactly (a percentage of the space the parent offers), and the measured size is raised to the
 * set minimum.
 */
public class MeasureHelper<V extends View> {
    private final V view;
    private final SizeStyle sizeStyle;

    public MeasureHelper(V view, SizeStyle sizeStyle) {
        this.view = view;
        this.sizeStyle = sizeStyle;
    }

    /**
     * The specs to measure with first.
     */
    public Pair<Integer, Integer> getMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        sizeStyle.updateSize(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        int width = sizeStyle.getWidthValue();
        int height = sizeStyle.getHeightValue();
        return new Pair<>(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : widthMeasureSpec,
                height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    /**
     * After the first measure: the specs to measure again with when the view came out below its
     * minimum size, otherwise null.
     */
    public Pair<Integer, Integer> getAdjustedMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = sizeStyle.getMinWidth();
        int minHeight = sizeStyle.getMinHeight();
        boolean widen = minWidth > 0 && view.getMeasuredWidth() < minWidth;
        boolean heighten = minHeight > 0 && view.getMeasuredHeight() < minHeight;
        if (!widen && !heighten) {
            return null;
        }
        return new Pair<>(View.MeasureSpec.makeMeasureSpec(widen ? minWidth : view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heighten ? minHeight : view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    }
}
