/*
 * Holds an ad view's style, made up of two colors, a border width, four dp sizes and three font
 * strings, parsed from JSON. It turns dp sizes into pixels with DensityUtils.dip2px. Zero or an
 * empty string means "not set" throughout: applyDefaults fills such fields, the WithDefault and
 * getWidth/getHeight methods fall back on them, and isSizeInvalid reports them. A typical order is
 * construct, optionally applyDefaults, then call the pixel getters.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * AdViewStyle 类用于定义广告视图的样式属性。
 * 该类实现了 Serializable 接口，以便于对象的序列化和反序列化。
 */
public class AdViewStyle implements Serializable {

    /** 文字颜色 */
    private String textColor;

    /** 背景颜色 */
    private String backgroundColor;

    /** 边框宽度 */
    private float borderWidth;

    /** 高度（dp） */
    private float heightDp;

    /** 视图宽度（dp） */
    private float widthDp;

    /** 最小高度（dp） */
    private float minHeightDp;

    /** 最小宽度（dp） */
    private float minWidthDp;

    /** 字体族 */
    private String fontFamily;

    /** 字体样式 */
    private String fontStyle;

    /** 字体名称 */
    private String fontName;

    /**
     * 构造函数，用于创建 AdViewStyle 实例并初始化样式属性。
     *
     * @param json JSON 对象，包含广告视图样式信息
     */
    public AdViewStyle(JSONObject json) {
        textColor = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{57031,
                164, 168,171,168,181}), json);
        backgroundColor = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{54441,
                207,198,199,221,234,198,197,198,219}), json);
        // Read as an int and then widened to float, so the border width parsed from JSON is always
        // a whole number.
        borderWidth = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{57649,
                87,94,95,69,98,88,75,84}), json, 0);
        // The size fields pass 0.0f as their fallback, and the class treats 0 as unset.
        widthDp = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{25084,
                148,153,149,155,148,136}), json, 0.0f);
        minWidthDp = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{15140,
                83,77,64,80,76}), json, 0.0f);
        heightDp = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{43665,
                249,254,229,208,227,244,240,217,244,248,246,249,229}), json, 0.0f);
        minHeightDp = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{41726,
                150,145,138,191,140,155,159,169,151,154,138,150}), json, 0.0f);
        fontFamily = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{57039,
                166,161,188,187,174,163,163,170,171,155,170,183,187}), json);
        fontStyle = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{16205,
                56,35,36,35,62,57,44,33,33,40,41,25,40,53,57}), json);
        fontName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{53240,
                140,157,128,140}), json);
    }

    /**
     * 计算并返回最小宽度、宽度、最小高度和高度
     *
     * @param minWidth 最小宽度的下限
     * @param width 宽度的下限
     * @return 包含最小宽度、宽度、最小高度和高度的数组
     */
    public int[] getPixelSizes(int minWidth, int width) {
        // 计算并返回最小宽度和宽度
        int[] sizes = new int[4];
        // There is no density conversion here; the values stay in dp and are truncated to int.
        // Example: minWidth 40 with minWidthDp 32.7 gives max 40.0, so 40.
        sizes[0] = (int) Math.max(minWidth, this.minWidthDp);
        // The stored width is raised to at least the given width. Example: widthDp 88.9 with width
        // 60 gives 88 after truncation.
        sizes[1] = (int) Math.max(this.widthDp, width);
        // The heights get no lower bound, only truncation toward zero.
        sizes[2] = (int) this.minHeightDp;
        sizes[3] = (int) this.heightDp;
        return sizes;
    }

    /**
     * 获取背景颜色。
     *
     * @return 背景颜色字符串
     */
    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * 获取边框宽度。
     *
     * @return 边框宽度
     */
    public float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * 获取高度（dp）
     *
     * @return 高度
     */
    public float getHeightDp() {
        return this.heightDp;
    }

    /**
     * 获取字体族
     *
     * @return 字体族
     */
    public String getFontFamily() {
        return this.fontFamily;
    }

    /**
     * 获取字体名称
     *
     * @return 字体名称
     */
    public String getFontName() {
        return this.fontName;
    }

    /**
     * 获取字体样式
     *
     * @return 字体样式
     */
    public String getFontStyle() {
        return this.fontStyle;
    }

    /**
     * 检查是否设置了最小高度和高度
     *
     * @return 是否设置了最小高度和高度
     */
    public boolean hasHeightSpec() {
        // True only when both heights are nonzero; a negative value counts as set.
        return (this.heightDp != 0.0f && this.minHeightDp != 0.0f);
    }

    /**
     * 检查广告尺寸是否无效
     *
     * @return 是否无效
     */
    public boolean isSizeInvalid() {
        // True when any one of five values is unset. applyDefaults can fill four of them but never
        // textColor, so an empty text color keeps this true even after defaults are applied.
        return (this.minWidthDp == 0.0f || this.widthDp == 0.0f || this.borderWidth == 0.0f || TextUtils.isEmpty(this.backgroundColor) || TextUtils.isEmpty(this.textColor));
    }

    /**
     * 将广告视图样式的属性转换为格式化字符串
     *
     * @return 格式化的样式属性字符串
     */
    @Override
    public String toString() {
        // Joins decoded label strings with field values; null string fields appear as the text
        // "null".
        return decrypt_string.decrypt(new int[]{30995,100,122,119,103,123,51,46,51}) + this.minWidthDp
                + decrypt_string.decrypt(new int[]{33062,6,78,67,79,65,78,82,6,27,6}) + this.minWidthDp
                + decrypt_string.decrypt(new int[]{6318,142,198,193,218,239,220,203,207,249,199,202,218,
                198,142,147,142}) + this.minHeightDp + decrypt_string.decrypt(new int[]{33714,
                146,218,221,198,243,192,215,211,250,215,219,213,218,198,146,143}) + this.heightDp
                + decrypt_string.decrypt(new int[]{61022,126,56,49,48,42,29,49,50,49,44,126,99,126}) + this.backgroundColor
                + decrypt_string.decrypt(new int[]{31006,62,120,113,112,106,77,119,100,123,62,35,62}) + this.borderWidth
                + decrypt_string.decrypt(new int[]{42398,190,252,249,221,241,242,241,236,190,163,190}) + this.textColor
                + decrypt_string.decrypt(new int[]{43401,169,224,231,250,253,232,229,229,236,237,221,
                236,241,253,169,180,169}) + this.fontFamily
                + decrypt_string.decrypt(new int[]{6715,27,78,85,82,85,72,79,90,87,87,94,95,111,94,67,79,27}) + this.fontStyle
                + decrypt_string.decrypt(new int[]{11559,7,83,66,95,83,7}) + this.fontName;
    }

    /**
     * 获取文字颜色
     *
     * @return 文字颜色
     */
    public String getTextColor() {
        return this.textColor;
    }

    /**
     * 设置背景颜色。
     *
     * @param backgroundColor 要设置的背景颜色
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 设置边框宽度。
     *
     * @param borderWidth 边框宽度
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * 获取最小宽度（以像素为单位）。
     *
     * @param context 上下文，用于获取屏幕密度
     * @return 最小宽度（以像素为单位）
     */
    public int getMinWidthPx(Context context) {
        // Only positive dp values are converted. Zero or negative values are cast as they are, for
        // example -1.5 becomes -1.
        return (this.minWidthDp > 0.0F) ? DensityUtils.dip2px(context, this.minWidthDp) : (int) this.minWidthDp;
    }

    /**
     * 设置宽度（以 dp 为单位）。
     *
     * @param widthDp 宽度（以 dp 为单位）
     */
    public void setWidthDp(float widthDp) {
        this.widthDp = widthDp;
    }

    /**
     * 设置最小宽度（以 dp 为单位）。
     *
     * @param minWidthDp 最小宽度（以 dp 为单位）
     */
    public void setMinWidthDp(float minWidthDp) {
        this.minWidthDp = minWidthDp;
    }

    /**
     * 获取宽度（以像素为单位）。
     *
     * @param context 上下文，用于获取屏幕密度
     * @return 宽度（以像素为单位）
     */
    public int getWidthPx(Context context) {
        return (this.widthDp > 0.0F) ? DensityUtils.dip2px(context, this.widthDp) : (int) this.widthDp;
    }


    /**
     * 获取最小高度（以像素为单位）。
     *
     * @param context 上下文，用于获取屏幕密度
     * @return 最小高度（以像素为单位）
     */
    public float getMinHeightPx(Context context) {
        // The converted value is an int that is widened back to float, so the result never has a
        // fraction.
        return (int) ((this.minHeightDp > 0.0F) ? DensityUtils.dip2px(context, this.minHeightDp) : this.minHeightDp);
    }

    /**
     * 获取最小宽度（以像素为单位），未设置时使用默认宽度。
     *
     * @param context 上下文，用于获取屏幕密度
     * @param defaultWidth 默认宽度
     * @return 最小宽度（以像素为单位）
     */
    public int getMinWidthPxWithDefault(Context context, float defaultWidth) {
        // An unset minimum width uses the caller's default. A default of 48 converts through
        // dip2px, while a default of 0 or below is only cast to int.
        if (this.minWidthDp == 0.0F) {
            return (defaultWidth > 0.0F) ? DensityUtils.dip2px(context, defaultWidth) : (int) defaultWidth;
        }
        // A negative stored value is returned unconverted; zero never reaches this line, so dip2px
        // sees only positive values.
        return ((this.minWidthDp < 0.0F) ? (int) this.minWidthDp : DensityUtils.dip2px(context, this.minWidthDp));
    }

    /**
     * 获取宽度（以像素为单位），未设置时使用默认宽度。
     *
     * @param context 上下文，用于获取屏幕密度
     * @param defaultWidth 默认宽度
     * @return 宽度（以像素为单位）
     */
    public int getWidthPxWithDefault(Context context, float defaultWidth) {
        if (this.widthDp == 0.0F) {
            return (defaultWidth > 0.0F) ? DensityUtils.dip2px(context, defaultWidth) : (int) defaultWidth;
        }
        // Mirrors the minimum-width rule: negative values are returned as they are, and positive
        // values are converted.
        return ((this.widthDp < 0.0F) ? (int) this.widthDp : DensityUtils.dip2px(context, this.widthDp));
    }

    /**
     * 应用默认值，如果属性未设置。
     *
     * @param minWidth 默认最小宽度（以 dp 为单位）
     * @param width 默认宽度（以 dp 为单位）
     * @param borderWidth 默认边框宽度
     * @param backgroundColor 默认背景颜色
     */
    public void applyDefaults(int minWidth, int width, float borderWidth, String backgroundColor) {
        // Each field is replaced only while it is 0 or empty. Passing 0 for a default leaves the
        // field unset, so isSizeInvalid stays true.
        setMinWidthDp((this.minWidthDp == 0.0F) ? minWidth : this.minWidthDp);
        setWidthDp((this.widthDp == 0.0F) ? width : this.widthDp);
        setBorderWidth((this.borderWidth == 0.0F) ? borderWidth : this.borderWidth);
        setBackgroundColor(TextUtils.isEmpty(this.backgroundColor) ? backgroundColor : this.backgroundColor);
    }

    /** The width in pixels, or defaultDp (dp) when no width is set. */
    public int getWidth(Context context, int defaultDp) {
        // Unlike getWidthPxWithDefault, a negative widthDp also gives a non-positive px here and
        // is replaced by the converted default.
        int px = getWidthPx(context);
        return px > 0 ? px : DensityUtils.dip2px(context, defaultDp);
    }

    /** The height in pixels, or defaultDp (dp) when no height is set. */
    public int getHeight(Context context, int defaultDp) {
        // Any height of 0 or below falls back to the default, which is converted from dp the same
        // way.
        return heightDp > 0 ? DensityUtils.dip2px(context, heightDp) : DensityUtils.dip2px(context, defaultDp);
    }
}
