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
        applySize(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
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

    /** The specs of the first measure pass (getMeasureSpec). */
    public Pair<Integer, Integer> measure(int widthMeasureSpec, int heightMeasureSpec) {
        return getMeasureSpec(widthMeasureSpec, heightMeasureSpec);
    }

    /** The specs of a second pass, or null when the first one stands (getAdjustedMeasureSpec). */
    public Pair<Integer, Integer> remeasure(int widthMeasureSpec, int heightMeasureSpec) {
        return getAdjustedMeasureSpec(widthMeasureSpec, heightMeasureSpec);
    }

    /** Before a render: the size read from the template is cleared. */
    public void reset() {
        sizeStyle.reset();
    }

    /** The space the parent offers, against which percentages resolve. */
    public void applySize(int width, int height) {
        sizeStyle.updateSize(width, height);
    }
}
