/*
 * Provides a widget whose content view is a ViewGroup holding child widgets. addChild records each
 * child in children and attaches the child's view, if it has one, to the content view. matchesId
 * and matchesTag search this widget first and then its children depth-first in insertion order.
 * MarginParams gathers size and margin attributes as floats and turns them into
 * MarginLayoutParams.
 */
package com.bytedance.adsdk.ugeno.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ViewContainer<E extends ViewGroup> extends BaseWidget<E> {

    /**
     * Kept in insertion order; this order decides which match the lookups return first, and it can
     * include children whose view was null.
     */
    protected List<BaseWidget<View>> children = new ArrayList<>();

    public ViewContainer(Context context) {
        // Builds a container without a parent container.
        this(context, null);
    }

    public ViewContainer(Context context, ViewContainer viewContainer) {
        super(context, viewContainer);
    }

    @Override
    public void render() {
        super.render();
    }

    /**
     * The child is recorded even when getView returns null, so it still takes part in id and tag
     * lookups. Only a non-null view is attached, which requires contentView to already exist as a
     * ViewGroup.
     */
    public void addChild(BaseWidget childView) {
        if (childView == null) return;

        children.add(childView);
        View v = childView.getView();
        if (v != null) {
            ((ViewGroup) contentView).addView(v);
        }
    }

    /**
     * Same as the one-argument version, but the given layout params are used when the child's view
     * is attached.
     */
    public void addChild(BaseWidget childView, ViewGroup.LayoutParams layoutParams) {
        if (childView == null) return;

        children.add(childView);
        View v = childView.getView();

        if (v != null) {
            ((ViewGroup) contentView).addView(v, layoutParams);
        }
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes to the list change
     * this container's children.
     */
    public List<BaseWidget<View>> bindListeners() {
        return children;
    }

    @Override
    public BaseWidget matchesId(String id) {
        // An empty id never matches this widget itself. Otherwise the search returns the first
        // non-null result of findById across the children in insertion order, skipping null
        // entries, and returns null when nothing matches.
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, this.viewId)) {
            return this;
        }
        for (BaseWidget<View> baseWidget : children) {
            if (baseWidget != null) {
                BaseWidget<View> result = baseWidget.findById(id);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public BaseWidget matchesTag(String tag) {
        // Follows the same order as matchesId: this widget's own tag first, then each child's
        // findByTag in insertion order, with an empty tag never matching the container itself.
        if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, this.viewTag)) {
            return this;
        }
        for (BaseWidget<View> baseWidget : children) {
            if (baseWidget != null) {
                BaseWidget<View> result = baseWidget.findByTag(tag);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }


    /**
     * Collects layout values parsed by parseAttribute; width and height start at WRAP_CONTENT, and
     * all margins and paddings start at 0.
     */
    public static class MarginParams {

        protected float width = ViewGroup.LayoutParams.WRAP_CONTENT;
        protected float height = ViewGroup.LayoutParams.WRAP_CONTENT;
        protected float defaultMargin;
        protected float leftMargin;
        protected float rightMargin;
        protected float topMargin;
        protected float bottomMargin;

        /**
         * These flags tell an explicit value apart from an unset one, so an explicit 0 margin
         * still overrides defaultMargin.
         */
        protected boolean leftSet;
        protected boolean rightSet;
        protected boolean topSet;
        protected boolean bottomSet;
        protected float padding;
        protected float leftPadding;
        protected boolean leftPaddingSet;
        protected float horizontalPadding;
        protected boolean horizontalPaddingSet;
        protected boolean startSet;
        protected boolean endMarginSet;
        protected float startMargin;
        protected float endMargin;
        protected ViewGroup.LayoutParams layoutParams;

        /**
         * Each attribute name is compared with a decrypted constant, and the value is converted
         * with DimensionUtils.parseDimension. Margin branches also raise the matching flag, while
         * the default margin and padding branches set no flag. Unknown names are ignored.
         */
        public void parseAttribute(Context context, String name, String value) {
            if (TextUtils.isEmpty(name)) return;
            if (name.equals(decrypt_string.decrypt(new int[]{4776, 216, 201, 204, 204, 193, 198, 207, 228, 205, 206, 220}))) {
                this.leftPadding = DimensionUtils.parseDimension(context, value);
                this.leftPaddingSet = true;
            } else if (name.equals(decrypt_string.decrypt(new int[]{18664, 133, 137, 154, 143, 129, 134}))) {
                this.defaultMargin = DimensionUtils.parseDimension(context, value);
            } else if (name.equals(decrypt_string.decrypt(new int[]{4046, 190, 175, 170, 170, 167, 160, 169}))) {
                this.padding = DimensionUtils.parseDimension(context, value);
            } else if (name.equals(decrypt_string.decrypt(new int[]{23970, 207, 195, 208, 197, 203, 204, 224, 205, 214, 214, 205, 207}))) {
                this.endMargin = DimensionUtils.parseDimension(context, value);
                this.endMarginSet = true;
            } else if (name.equals(decrypt_string.decrypt(new int[]{6762, 7, 11, 24, 13, 3, 4, 56, 3, 13, 2, 30}))) {
                this.rightMargin = DimensionUtils.parseDimension(context, value);
                this.rightSet = true;
            } else if (name.equals(decrypt_string.decrypt(new int[]{49652, 132, 149, 144, 144, 157, 154, 147, 160, 155, 132}))) {
                this.startMargin = DimensionUtils.parseDimension(context, value);
                this.startSet = true;
            } else if (name.equals(decrypt_string.decrypt(new int[]{31166, 211, 223, 204, 217, 215, 208, 234, 209, 206}))) {
                this.topMargin = DimensionUtils.parseDimension(context, value);
                this.topSet = true;
            } else if (name.equals(decrypt_string.decrypt(new int[]{33832, 88, 73, 76, 76, 65, 70, 79, 106, 71, 92, 92, 71, 69}))) {
                this.bottomMargin = DimensionUtils.parseDimension(context, value);
                this.bottomSet = true;
            } else if (name.equals(decrypt_string.decrypt(new int[]{6541, 253, 236, 233, 233, 228, 227, 234, 223, 228, 234, 229, 249}))) {
                this.horizontalPadding = DimensionUtils.parseDimension(context, value);
                this.horizontalPaddingSet = true;
            } else if (name.equals(decrypt_string.decrypt(new int[]{23553, 118, 104, 101, 117, 105}))) {
                // The two keyword values map to MATCH_PARENT (-1) and WRAP_CONTENT (-2); any other
                // value is parsed as a dimension.
                if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{49432, 117, 121, 108, 123, 112, 71, 104, 121, 106, 125, 118, 108}))) {
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{45124, 51, 54, 37, 52, 27, 39, 43, 42, 48, 33, 42, 48}))) {
                    this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    this.width = DimensionUtils.parseDimension(context, value);
                }
            } else if (name.equals(decrypt_string.decrypt(new int[]{51401, 161, 172, 160, 174, 161, 189}))) {
                if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{49432, 117, 121, 108, 123, 112, 71, 104, 121, 106, 125, 118, 108}))) {
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{45124, 51, 54, 37, 52, 27, 39, 43, 42, 48, 33, 42, 48}))) {
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    this.height = DimensionUtils.parseDimension(context, value);
                }
            } else if (name.equals(decrypt_string.decrypt(new int[]{2950, 235, 231, 244, 225, 239, 232, 202, 227, 224, 242}))) {
                this.leftMargin = DimensionUtils.parseDimension(context, value);
                this.leftSet = true;
            }
        }

        public ViewGroup.LayoutParams toLayoutParams() {
            // Width and height are truncated to int, so 12.7 becomes 12, and the WRAP_CONTENT
            // default of -2.0 becomes -2.
            final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int) this.width, (int) this.height);
            // 未单独设置的边距使用默认边距
            layoutParams.leftMargin = (int) (this.leftSet ? this.leftMargin : this.defaultMargin);
            // With defaultMargin 8 and an explicitly set left margin of 0, left becomes 0 while an
            // unset right margin becomes 8.
            layoutParams.rightMargin = (int) (this.rightSet ? this.rightMargin : this.defaultMargin);
            layoutParams.topMargin = (int) (this.topSet ? this.topMargin : this.defaultMargin);
            layoutParams.bottomMargin = (int) (this.endMarginSet ? this.endMargin : this.defaultMargin);
            return layoutParams;
        }

        @Override
        public String toString() {
            // Joins each field's current value with decrypted labels into one string, closing it
            // with '}'.
            return decrypt_string.decrypt(new int[]{54956, 224, 205, 213, 195, 217, 216, 252, 205, 222, 205, 193, 223, 215, 193, 251, 197, 200, 216, 196, 145}) + width + decrypt_string.decrypt(new int[]{46801, 253, 241, 188, 153, 180, 184, 182, 185, 165, 236}) + height + decrypt_string.decrypt(new int[]{6072, 148, 152, 213, 245, 217, 202, 223, 209, 214, 133}) + defaultMargin + decrypt_string.decrypt(new int[]{54760, 196, 200, 133, 165, 137, 154, 143, 129, 134, 164, 141, 142, 156, 213}) + leftMargin + decrypt_string.decrypt(new int[]{32311, 27, 23, 90, 122, 86, 69, 80, 94, 89, 101, 94, 80, 95, 67, 10}) + rightMargin + decrypt_string.decrypt(new int[]{56780, 224, 236, 161, 129, 173, 190, 171, 165, 162, 152, 163, 188, 241}) + topMargin + decrypt_string.decrypt(new int[]{32359, 75, 71, 10, 42, 6, 21, 0, 14, 9, 37, 8, 19, 19, 8, 10, 90}) +
                    endMargin + decrypt_string.decrypt(new int[]{34664, 68, 72, 5, 56, 9, 26, 9, 5, 27, 85}) +
                    layoutParams +
                    '}';
        }
    }

    /**
     * Returns a new MarginParams on each call, with every field at its default.
     */
    public MarginParams applyTransform() {
        return new MarginParams();
    }
}
