/*
 * Holds native-ad layout settings: request timeout, retry interval, text sizes, paddings, size
 * limits, a font scale and a style number. The JSON constructor fills nine of these from encoded
 * keys through JsonParserUtil, while the no-argument constructor keeps only the field
 * initializers. Scale and style are not read from JSON. They change only through setScale and
 * setStyle, and the scaled getters multiply the body and button text sizes by scale.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdConfig2 implements Serializable {


    //请求超时时间
    private long requestTimeout = 500;
    //请求重试间隔
    private long retryInterval = 100;
    //原生标题字体大小
    private float titleTextSize = 15;

    private float paddingH = 5;
    private float paddingV = 5;
    //字体缩放比例，小于0.01时不缩放
    private float scale = 0.0f;

    /**
     * Stays at 1 unless setStyle is called, since neither constructor assigns it.
     */
    private int style = 1;

    public AdConfig2() {

    }

    /**
     * Each value is looked up under an encoded key, and the third argument passed to
     * JsonParserUtil equals that field's initializer (500, 100, 15, 10, 10, 5, 5, 30, -1, -1).
     */
    public AdConfig2(JSONObject json) {
        requestTimeout = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{13986, 195, 204, 197, 206, 199, 241, 195, 207, 210,
                206, 203, 204, 197, 235, 204, 214, 199, 208, 212, 195, 206}), json, 500);
        retryInterval = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{40140, 191, 188, 169, 169, 168, 159, 173, 161, 188,
                160, 165, 162, 171, 133, 162, 184, 169, 190, 186, 173, 160}), json, 100);
        titleTextSize = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{33592, 89, 86, 95, 84, 93, 116, 93, 94, 76}), json, 15);
        bodyTextSize = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{13958, 245, 246, 227, 227, 226}), json, 10);
        buttonTextSize = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{64712, 172, 161, 187, 188, 169, 166, 171, 173}), json, 10);

        paddingH = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{34398, 63, 48, 57, 50, 59, 28, 63, 61, 53}), json, 5);
        paddingV = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{58196, 39, 36, 49, 49, 48, 22, 53, 55, 63}), json, 5);

        maxHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{2869, 70, 89, 92, 81, 80, 116, 91, 82, 89, 80}), json, 30);
        minWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{14736, 252, 245, 246, 228, 209, 254, 247, 252, 245}), json, -1);
        minHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{64196, 182, 173, 163, 172, 176, 133, 170, 163, 168,
                161}), json, -1);

    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public float getPaddingH() {
        return paddingH;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    /**
     * The 0.01 threshold treats the default scale of 0.0, and any value below it (negatives
     * included), as no scaling. For example, buttonTextSize 10 with scale 1.2 gives 12, and with
     * scale 0.005 gives 10.
     */
    public float getScaledButtonTextSize() {
        if (scale < 0.01) {
            return buttonTextSize;
        } else {
            return buttonTextSize * scale;
        }
    }

    /**
     * Same rule for body text: with bodyTextSize 10, scale 0.5 gives 5, while scale 0 returns 10
     * unchanged.
     */
    public float getScaledBodyTextSize() {
        if (scale < 0.01) {
            return bodyTextSize;
        } else {
            return bodyTextSize * scale;
        }
    }

    /**
     * Raw value with no scale applied, unlike getScaledButtonTextSize.
     */
    public float getButtonTextSize() {
        return buttonTextSize;
    }

    //原生按钮文字大小
    private float buttonTextSize = 10;

    public int getStyle() {
        return style;
    }

    //最小宽度
    private float minWidth = -1;

    //最小高度
    private float minHeight = -1;

    //描述字体大小
    private float bodyTextSize = 10;

    //最大高度
    private float maxHeight = 30;

    public float getMinWidth() {
        return minWidth;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public float getBodyTextSize() {
        return bodyTextSize;
    }

    public float getPaddingV() {
        return paddingV;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    /**
     * No range check is made. Any value at or above 0.01 multiplies text sizes in the scaled
     * getters, including values above 1.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStyle(int style) {
        this.style = style;
    }

}
