package com.bytedance.adsdk.ugeno.yoga;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.ViewLifecycle;

/**
 * A flex container: children in the flow are placed one after another along the node's
 * direction, with margins, grow/shrink of the free space, justify-content and cross-axis
 * alignment; absolute children are laid over the content box.
 */
public class YogaLayout extends ViewGroup {
    private final YogaNode yogaNode = new YogaNode();
    private ViewLifecycle lifecycle;

    public YogaLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public YogaNode getYogaNode() {
        return yogaNode;
    }

    /** The widget told of this view's callbacks. */
    public void u(ViewLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p.width, p.height);
    }

    private boolean isRow() {
        return yogaNode.direction == ln.z;
    }

    private int childSpec(int size, int available, int availableMode) {
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, available), availableMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        }
        if (size == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, available), availableMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    private void measureItem(View child, LayoutParams lp, int innerW, int modeW, int innerH, int modeH) {
        if (lp.padding >= 0) {
            child.setPadding(lp.padding, lp.padding, lp.padding, lp.padding);
        }
        int w = lp.widthValue > 0 ? lp.widthValue : lp.width;
        int h = lp.height;
        if (lp.aspectRatio > 0 && w > 0 && h < 0) {
            h = (int) (w / lp.aspectRatio);
        } else if (lp.aspectRatio > 0 && h > 0 && w < 0) {
            w = (int) (h * lp.aspectRatio);
        }
        child.measure(childSpec(w, innerW - lp.leftMargin - lp.rightMargin, modeW),
                childSpec(h, innerH - lp.topMargin - lp.bottomMargin, modeH));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (lifecycle != null) {
            int[] specs = lifecycle.onMeasure(widthMeasureSpec, heightMeasureSpec);
            widthMeasureSpec = specs[0];
            heightMeasureSpec = specs[1];
        }
        int padL = (int) yogaNode.getPadding(YogaEdge.u);
        int padR = (int) yogaNode.getPadding(YogaEdge.z);
        int padT = (int) yogaNode.getPadding(YogaEdge.f);
        int padB = (int) yogaNode.getPadding(YogaEdge.it);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int innerW = MeasureSpec.getSize(widthMeasureSpec) - padL - padR;
        int innerH = MeasureSpec.getSize(heightMeasureSpec) - padT - padB;
        boolean row = isRow();

        int main = 0;
        int cross = 0;
        float grow = 0;
        float shrink = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || lp.positionType == ns.z.u()) {
                continue;
            }
            measureItem(child, lp, innerW, modeW, innerH, modeH);
            main += row ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                    : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            cross = Math.max(cross, row ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            grow += lp.flexGrow;
            shrink += lp.flexShrink;
        }

        int mainMode = row ? modeW : modeH;
        int mainAvail = row ? innerW : innerH;
        if (mainMode == MeasureSpec.EXACTLY) {
            int free = mainAvail - main;
            float weights = free > 0 ? grow : shrink;
            if (free != 0 && weights > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (child.getVisibility() == GONE || lp.positionType == ns.z.u()) {
                        continue;
                    }
                    float weight = free > 0 ? lp.flexGrow : lp.flexShrink;
                    if (weight <= 0) {
                        continue;
                    }
                    int size = (row ? child.getMeasuredWidth() : child.getMeasuredHeight()) + (int) (free * weight / weights);
                    size = Math.max(0, size);
                    if (row) {
                        child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    } else {
                        child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
                    }
                }
                main = mainAvail;
            }
        }

        int contentW = (row ? main : cross) + padL + padR;
        int contentH = (row ? cross : main) + padT + padB;
        int width = resolveSize(contentW, widthMeasureSpec);
        int height = resolveSize(contentH, heightMeasureSpec);
        setMeasuredDimension(width, height);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.positionType == ns.z.u()) {
                measureItem(child, lp, width - padL - padR, MeasureSpec.EXACTLY, height - padT - padB, MeasureSpec.EXACTLY);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int padL = (int) yogaNode.getPadding(YogaEdge.u);
        int padR = (int) yogaNode.getPadding(YogaEdge.z);
        int padT = (int) yogaNode.getPadding(YogaEdge.f);
        int padB = (int) yogaNode.getPadding(YogaEdge.it);
        int innerW = r - l - padL - padR;
        int innerH = b - t - padT - padB;
        boolean row = isRow();

        int used = 0;
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || lp.positionType == ns.z.u()) {
                continue;
            }
            used += row ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                    : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            count++;
        }
        int free = Math.max(0, (row ? innerW : innerH) - used);
        float pos = 0;
        float gap = 0;
        switch (yogaNode.justifyContent) {
            case z:
                pos = free / 2f;
                break;
            case f:
                pos = free;
                break;
            case it:
                gap = count > 1 ? free / (float) (count - 1) : 0;
                break;
            case ci:
                gap = count > 0 ? free / (float) count : 0;
                pos = gap / 2;
                break;
            default:
                break;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (lp.positionType == ns.z.u()) {
                int x = padL + lp.leftMargin;
                int y = padT + lp.topMargin;
                child.layout(x, y, x + cw, y + ch);
                continue;
            }
            int crossSpace = row ? innerH - lp.topMargin - lp.bottomMargin - ch : innerW - lp.leftMargin - lp.rightMargin - cw;
            int crossOffset = 0;
            u_2 self = u_2.fromInt(lp.alignSelf);
            if (self == u_2.it || (self == u_2.u && yogaNode.alignItems == ci.it)) {
                crossOffset = crossSpace / 2;
            } else if (self == u_2.ns || (self == u_2.u && yogaNode.alignItems == ci.ns)) {
                crossOffset = crossSpace;
            }
            if (row) {
                int x = padL + (int) pos + lp.leftMargin;
                int y = padT + lp.topMargin + crossOffset;
                child.layout(x, y, x + cw, y + ch);
                pos += cw + lp.leftMargin + lp.rightMargin + gap;
            } else {
                int x = padL + lp.leftMargin + crossOffset;
                int y = padT + (int) pos + lp.topMargin;
                child.layout(x, y, x + cw, y + ch);
                pos += ch + lp.topMargin + lp.bottomMargin + gap;
            }
        }
        if (lifecycle != null) {
            lifecycle.onLayout(l, t, r, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lifecycle != null) {
            lifecycle.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (lifecycle != null) {
            lifecycle.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycle != null) {
            lifecycle.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycle != null) {
            lifecycle.onDetach();
        }
    }

    /**
     * A child's flex settings. Setter names: xz/p/d/ns margins left/right/top/bottom, x/lb
     * start/end margins, u flex, ci align-self, f grow, z shrink, it aspect ratio, ln position
     * type, dr width, oe padding, i flex basis percent.
     */
    public static class LayoutParams extends MarginLayoutParams {
        int flex;
        int alignSelf = u_2.u.u();
        float flexGrow;
        float flexShrink = 1f;
        float aspectRatio = -1;
        int positionType = ns.f.u();
        int widthValue = -1;
        int padding = -1;
        float basisPercent;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public void xz(int v) {
            leftMargin = v;
        }

        public void p(int v) {
            rightMargin = v;
        }

        public void d(int v) {
            topMargin = v;
        }

        public void ns(int v) {
            bottomMargin = v;
        }

        public void x(int v) {
            leftMargin = v;
        }

        public void lb(int v) {
            rightMargin = v;
        }

        public void u(int v) {
            flex = v;
        }

        public void ci(int v) {
            alignSelf = v;
        }

        public void f(float v) {
            flexGrow = v;
        }

        public void z(float v) {
            flexShrink = v;
        }

        public void it(float v) {
            aspectRatio = v;
        }

        public void ln(int v) {
            positionType = v;
        }

        public void dr(int v) {
            widthValue = v;
        }

        public void oe(int v) {
            padding = v;
        }

        public void i(float v) {
            basisPercent = v;
        }
    }
}
