/*
 * Holds layout attributes read from template parameters and resolves the size-like ones against
 * the current view bounds. parseAttribute stores each recognized attribute, mostly as a
 * PropertyValue that is resolved later. applyBounds records the width and height that the
 * resolving getters use, so it must run before they are read. The loaded flag is set by any
 * recognized attribute and cleared by reset, while the stored values and hasValue survive reset.
 */
package com.qq.e.dl.node;

import com.common.decrypt_string;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyParser;
import com.qq.e.dl.value.PropertyValue;

/**
 * 处理容器属性
 */

public class LayoutStyle {

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private float weight;

    /**
     * -1 means no gravity attribute was parsed; otherwise this holds Gravity flags built by
     * PropertyParser.getFlags.
     */
    private int gravity = -1;

    private PropertyValue baseValue;
    private PropertyValue sizeValue;
    private PropertyValue lineValue;
    private PropertyValue marginValue;
    private PropertyValue paddingValue;
    private PropertyValue borderValue;
    /**
     * Set once any parsed PropertyValue reports isResolved and never cleared; applyBounds returns
     * it.
     */
    private boolean hasValue;
    private boolean loaded;

    private int viewWidth;
    private int viewHeight;

    /**
     * Negative raw values are kept only as the two special values -1 and -2, and any other
     * negative becomes 0. Non-negative values are resolved against the bounds, and a negative
     * result is clamped to 0. Example: raw -3 gives 0, and raw -2 gives -2.
     */
    private int resolveValue(PropertyValue propertyValue) {
        if (propertyValue == null) {
            return 0;
        }
        int value = (int) propertyValue.getValue();
        if (value < 0) { // 只保留 -1 和 -2 两个特殊值
            return value == -1 || value == -2 ? value : 0;
        }
        value = propertyValue.resolve(viewWidth, viewHeight);
        if (value < 0) {
            value = 0;
        }
        return value;
    }

    public final void reset() {
        loaded = false;
    }

    /**
     * The bounds stay in effect for every resolving getter until the next call.
     */
    public final boolean applyBounds(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        return hasValue;
    }

    public boolean parseAttribute(String name, ParamValue value) {
        // 按属性名的哈希值找到对应的属性
        int index = -1;
        // The hash switch narrows the name and the equals check confirms it, so a name that only
        // shares a hash code keeps index -1 and is rejected.
        switch (name.hashCode()) {
            case 51:
                if (name.equals(decrypt_string.decrypt(new int[]{41474, 49}))) {
                    index = 0;
                }
                break;
            case 52:
                if (name.equals(decrypt_string.decrypt(new int[]{23897, 109}))) {
                    index = 1;
                }
                break;
            case 53:
                if (name.equals(decrypt_string.decrypt(new int[]{29816, 77}))) {
                    index = 5;
                }
                break;
            case 54:
                if (name.equals(decrypt_string.decrypt(new int[]{11282, 36}))) {
                    index = 3;
                }
                break;
            case 55:
                if (name.equals(decrypt_string.decrypt(new int[]{13366, 1}))) {
                    index = 2;
                }
                break;
            case 56:
                if (name.equals(decrypt_string.decrypt(new int[]{50136, 224}))) {
                    index = 4;
                }
                break;
            case 1570:
                if (name.equals(decrypt_string.decrypt(new int[]{34293, 196, 198}))) {
                    index = 6;
                }
                break;
            case 1666:
                if (name.equals(decrypt_string.decrypt(new int[]{51461, 49, 51}))) {
                    index = 7;
                }
                break;
            case 1759:
                if (name.equals(decrypt_string.decrypt(new int[]{55105, 118, 119}))) {
                    index = 8;
                }
                break;
            case 1760:
                if (name.equals(decrypt_string.decrypt(new int[]{58160, 7, 7}))) {
                    index = 9;
                }
                break;
            case 1761:
                if (name.equals(decrypt_string.decrypt(new int[]{49473, 118, 121}))) {
                    index = 10;
                }
                break;
            case 1762:
                if (name.equals(decrypt_string.decrypt(new int[]{57742, 185, 183}))) {
                    index = 11;
                }
                break;
            default:
                break;
        }
        // Unknown names return false and leave loaded untouched. The size-like attributes become
        // PropertyValues resolved later, while the four per-side paddings are plain ints and
        // weight is a plain float; none of these three kinds depends on the bounds.
        switch (index) {
            case 0:
                baseValue = value.toPropertyValue();
                // hasValue is OR-ed, so a later unresolved value never clears it.
                hasValue = hasValue || baseValue.isResolved();
                break;
            case 1:
                sizeValue = value.toPropertyValue();
                hasValue = hasValue || sizeValue.isResolved();
                break;
            case 2:
                paddingValue = value.toPropertyValue();
                hasValue = hasValue || paddingValue.isResolved();
                break;
            case 7:
                weight = value.getFloat();
                break;
            case 6:
                gravity = PropertyParser.getFlags(value);
                break;
            case 4:
                marginValue = value.toPropertyValue();
                hasValue = hasValue || marginValue.isResolved();
                break;
            case 3:
                borderValue = value.toPropertyValue();
                hasValue = hasValue || borderValue.isResolved();
                break;
            case 5:
                lineValue = value.toPropertyValue();
                hasValue = hasValue || lineValue.isResolved();
                break;
            case 8:
                paddingLeft = value.getInt();
                break;
            case 9:
                paddingTop = value.getInt();
                break;
            case 10:
                paddingRight = value.getInt();
                break;
            case 11:
                paddingBottom = value.getInt();
                break;
            default:
                return false;
        }
        loaded = true;
        return true;
    }

    public final int getPaddingLeft() {
        return paddingLeft;
    }

    public final int getPaddingTop() {
        return paddingTop;
    }

    public final int getPaddingRight() {
        return paddingRight;
    }

    public final int getPaddingBottom() {
        return paddingBottom;
    }

    public final float getWeight() {
        return weight;
    }

    public final int getGravity() {
        return gravity;
    }

    public final int getBaseSize() {
        return resolveValue(baseValue);
    }

    public final int getSize() {
        return resolveValue(sizeValue);
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Unlike getBaseSize and getSize, these getters return the result of resolve as it is, with no
     * special-value handling or clamping, and return 0 when the attribute was never parsed.
     */
    public final int getMarginValue() {
        return marginValue == null ? 0 : marginValue.resolve(viewWidth, viewHeight);
    }

    public final int getLineValue() {
        return lineValue == null ? 0 : lineValue.resolve(viewWidth, viewHeight);
    }

    public final int getBorderValue() {
        return borderValue == null ? 0 : borderValue.resolve(viewWidth, viewHeight);
    }

    /**
     * Resolves paddingValue, not the per-side paddingRight int.
     */
    public final int getPaddingRightValue() {
        return paddingValue == null ? 0 : paddingValue.resolve(viewWidth, viewHeight);
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
