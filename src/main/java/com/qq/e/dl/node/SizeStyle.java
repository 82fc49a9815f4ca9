/*
 * Holds width, height, minimum width and minimum height parsed from template parameters, and
 * resolves them against the view size passed to updateSize. parseAttribute stores each recognized
 * value as a PropertyValue, and updateSize must run before the getters, which return 0 for
 * attributes never parsed. initialized is set by any recognized attribute and cleared by reset,
 * which leaves the stored values alone.
 */
package com.qq.e.dl.node;

import com.common.decrypt_string;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyValue;

public class SizeStyle {
    private int viewWidth;
    private int viewHeight;
    private PropertyValue widthValue;
    private PropertyValue heightValue;
    private PropertyValue minWidthValue;
    private PropertyValue minHeightValue;
    private boolean hasValue;
    private boolean initialized;

    public void reset() {
        initialized = false;
    }

    public final boolean updateSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        return hasValue;
    }

    public boolean parseAttribute(String name, ParamValue value) {
        // 按属性名的哈希值找到对应的属性
        int index = -1;
        // A hash match plus an equals check; names outside the four known ones return false and
        // leave initialized unchanged.
        switch (name.hashCode()) {
            case 57:
                if (name.equals(decrypt_string.decrypt(new int[]{59483, 98}))) {
                    index = 0;
                }
                break;
            case 1567:
                if (name.equals(decrypt_string.decrypt(new int[]{19568, 65, 64}))) {
                    index = 1;
                }
                break;
            case 1568:
                if (name.equals(decrypt_string.decrypt(new int[]{31937, 240, 240}))) {
                    index = 2;
                }
                break;
            case 1569:
                if (name.equals(decrypt_string.decrypt(new int[]{19464, 57, 58}))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                minWidthValue = value.toPropertyValue();
                // hasValue only turns on, once any parsed value reports isResolved, and updateSize
                // returns it.
                hasValue = hasValue || minWidthValue.isResolved();
                break;
            case 1:
                widthValue = value.toPropertyValue();
                hasValue = hasValue || widthValue.isResolved();
                break;
            case 2:
                minHeightValue = value.toPropertyValue();
                hasValue = hasValue || minHeightValue.isResolved();
                break;
            case 3:
                heightValue = value.toPropertyValue();
                hasValue = hasValue || heightValue.isResolved();
                break;
            default:
                return false;
        }
        initialized = true;
        return true;
    }


    /**
     * No clamping is applied here, so a negative resolve result is returned as it is.
     */
    public int getWidthValue() {
        return widthValue == null ? 0 : widthValue.resolve(viewWidth, viewHeight);
    }

    public int getHeightValue() {
        return heightValue == null ? 0 : heightValue.resolve(viewWidth, viewHeight);
    }

    public int getMinHeight() {
        return minHeightValue == null ? 0 : minHeightValue.resolve(viewWidth, viewHeight);
    }

    public int getMinWidth() {
        return minWidthValue == null ? 0 : minWidthValue.resolve(viewWidth, viewHeight);
    }

    public boolean isInitialized() {
        return initialized;
    }
}
