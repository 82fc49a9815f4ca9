package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * AdLayout 类用于表示广告布局信息。
 * 包含广告的宽度、高度、边距和填充等尺寸信息，以及相关的缩放比例。
 */
public class AdLayout implements Serializable {

    /**
     * -1 marks a dimension as unset. The JSON constructor uses the same fallback, and
     * hasPaddingAndMargin and isValid treat any negative value as missing.
     */
    private float widthDp = -1;

    private float heightDp = -1;

    private float marginDp = -1;

    private float paddingDp = -1;

    /**
     * scale, ratio and altRatio start at 0 and are never read from JSON. Near zero, each scaled
     * getter returns the raw dimension.
     */
    private float scale = 0.0f;

    private float ratio = 0;

    private float altRatio = 0;

    /**
     * 构造函数，用于解析 JSON 对象。
     *
     * @param data JSON 对象，包含广告布局信息
     */
    public AdLayout(JSONObject data) {
        // 解析宽度（dp）
        widthDp = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{
                18415,159,128,156,183}), data, -1f);
        // 解析高度（dp）
        heightDp = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{
                27803,235,244,232,194}), data, -1f);
        // 解析边距（dp）
        marginDp = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{
                58252,251,229,232,248,228}), data, -1f);
        // 解析填充（dp）
        paddingDp = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{
                17611,163,174,162,172,163,191}), data, -1f);
    }

    /**
     * 设置填充值（dp）。
     *
     * @param paddingDp 填充值
     */
    public void setPaddingDp(float paddingDp) {
        this.paddingDp = paddingDp;
    }

    /**
     * 获取按缩放比例调整后的宽度值。
     *
     * @return 缩放后的宽度值
     */
    public float getScaledPaddingDp() {
        // 如果缩放比例小于等于 0.01，直接返回宽度
        if (this.scale <= 0.01) {
            // This getter works on widthDp. With widthDp 100 and scale 1.5 it returns 150. A scale
            // of exactly 0.01 leaves 100 unchanged.
            return widthDp;
        } else {
            // 返回缩放后的宽度值
            return (widthDp * this.scale);
        }
    }

    /**
     * 获取按缩放比例调整后的高度值。
     *
     * @return 缩放后的高度值
     */
    public float getScaledWidthDp() {
        // 如果缩放比例小于等于 0.01，直接返回高度
        if (this.scale <= 0.01) {
            // This works on heightDp with the same <= 0.01 cutoff. An unset -1 stays negative when
            // scaled: -1 × 2 = -2.
            return heightDp;
        } else {
            // 返回缩放后的高度值
            return (heightDp * this.scale);
        }
    }

    /**
     * 获取按缩放比例调整后的边距值。
     *
     * @return 缩放后的边距值
     */
    public float getScaledHeightDp() {
        // 如果缩放比例小于等于 0.01，直接返回边距
        if (this.scale <= 0.01) {
            // This works on marginDp, using scale and not ratio.
            return marginDp;
        } else {
            // 返回缩放后的边距值
            return (marginDp * this.scale);
        }
    }

    /**
     * The margin after scaling, as getScaledHeightDp computes it.
     */
    public float getScaledMarginDp() {
        return getScaledHeightDp();
    }

    /**
     * 设置宽度值（dp）。
     *
     * @param widthDp 宽度值
     */
    public void setWidthDp(float widthDp) {
        this.widthDp = widthDp;
    }

    /**
     * 设置高度值（dp）。
     *
     * @param heightDp 高度值
     */
    public void setHeightDp(float heightDp) {
        this.heightDp = heightDp;
    }

    /**
     * 设置边距值（dp）。
     *
     * @param marginDp 边距值
     */
    public void setMarginDp(float marginDp) {
        this.marginDp = marginDp;
    }

    /**
     * 获取带比例的边距值。
     *
     * @return 带比例的边距值
     */
    public float getMarginWithRatio() {
        // 如果比例小于 0.01，直接返回边距值
        if (this.ratio < 0.01) {
            // The cutoff is strict here, so a ratio of exactly 0.01 is applied. A margin of 10
            // then becomes 0.1.
            return marginDp;
        } else {
            // 返回按比例缩放后的边距值
            return marginDp * this.ratio;
        }
    }

    /**
     * 获取当前填充值（dp）。
     *
     * @return 填充值
     */
    public float getPaddingDp() {
        return paddingDp;
    }

    /**
     * 获取当前宽度值（dp）。
     *
     * @return 宽度值
     */
    public float getWidthDp() {
        return widthDp;
    }

    /**
     * 获取当前高度值（dp）。
     *
     * @return 高度值
     */
    public float getHeightDp() {
        return heightDp;
    }

    /**
     * 获取当前边距值（dp）。
     *
     * @return 边距值
     */
    public float getMarginDp() {
        return marginDp;
    }

    /**
     * 判断 padding 和 margin 是否都不小于 0。
     *
     * @return 如果 padding 和 margin 都不小于 0 返回 true，否则返回 false
     */
    public boolean hasPaddingAndMargin() {
        // Zero counts as set. NaN also passes, because every comparison with NaN is false.
        return !(paddingDp < 0) && !(marginDp < 0);
    }

    /**
     * 检查所有布局参数是否都不小于 0。
     *
     * @return 如果所有参数都不小于 0 返回 true，否则返回 false
     */
    public boolean isValid() {
        // This is true only when all four dimensions are zero or above. Any -1 left from the
        // fallback or the no-arg constructor fails it.
        return !(widthDp < 0) && !(heightDp < 0) && !(paddingDp < 0) && !(marginDp < 0);
    }

    /**
     * 获取按缩放比例调整后的填充值。
     *
     * @return 调整后的填充值
     */
    public float getAltScaledPaddingDp() {
        // 如果缩放比例小于 0.01，直接返回填充值
        if (this.scale < 0.01) {
            // The cutoff is strict, so scale 0.01 is applied here. The width and height getters
            // use <= and would ignore it.
            return paddingDp;
        } else {
            // 返回缩放后的填充值
            return paddingDp * this.scale;
        }
    }

    /**
     * 获取按替代比例调整后的填充值。
     *
     * @return 调整后的填充值
     */
    public float getHeightWithAltRatio() {
        // 如果替代比例小于 0.01，直接返回填充值
        if (this.altRatio < 0.01) {
            // This scales paddingDp by altRatio, even though the name mentions height.
            return paddingDp;
        } else {
            // 返回按替代比例缩放后的填充值
            return paddingDp * this.altRatio;
        }
    }

    /**
     * 获取经过比例调整后的宽度。
     *
     * @return 调整后的宽度
     */
    public float getWidthWithRatio() {
        // 如果比例不大于 0.01，则返回默认宽度
        if (this.ratio <= 0.01) {
            // With widthDp 200 and ratio 0.5 this returns 100. A ratio of 0.01 or below returns
            // 200.
            return widthDp;
        } else {
            // 返回经过比例调整后的宽度
            return widthDp * this.ratio;
        }
    }

    /**
     * 获取经过替代比例调整后的高度。
     *
     * @return 调整后的高度
     */
    public float getHeightWithRatio() {
        // 如果替代比例不大于 0.01，则返回默认高度
        if (this.altRatio <= 0.01) {
            // altRatio is independent of ratio, so height and width can be scaled by different
            // factors.
            return heightDp;
        } else {
            // 返回经过替代比例调整后的高度
            return heightDp * this.altRatio;
        }
    }

    /**
     * 设置缩放比例。
     *
     * @param scale 缩放比例
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * 设置比例值。
     *
     * @param ratio 比例值
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * 设置替代比例值。
     *
     * @param ratio 替代比例值
     */
    public void setAltRatio(float ratio) {
        this.altRatio = ratio;
    }

    /**
     * Leaves every dimension at -1 and every factor at 0. isValid stays false until all four
     * dimension setters get non-negative values.
     */
    public AdLayout() {

    }
}
