/*
 * Holds the display settings for an ad view. Values come in through setters and three JSON-backed
 * nested configs, and some getters rewrite state as they read it. The text, text colour and
 * visible flag depend on displayType at the moment setText and setTextColor run, so setDisplayType
 * has to come first. getText and getDisplayType ask SdkManager whether types 4 and 7 are supported
 * and fall back when they are not; getDisplayType does this by resetting the stored type to 0.
 * Size checks compare values against the screen width and height in dp, read from
 * AppContextHolder's context on each call.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.graphics.Color;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdDisplayConfig {
    private String text;
    private int skipSeconds; // 跳过时间
    private int lineCount; // 行数
    private int radius; // 圆角
    private int maxWidth; // 最大宽度
    private int bannerHeight; // banner高度
    private int displayType; // 展示类型
    private String backgroundColor = decrypt_string.decrypt(new int[]{52468, 215, 196, 196, 204, 176, 177, 181}); // 背景颜色
    private String textColor = decrypt_string.decrypt(new int[]{7671, 93518, 85004, 96786, 92924}); // 字体颜色
    private int timeout;
    /**
     * Only setText sets this, and only to true when it receives empty text; a non-empty text
     * leaves it as it was.
     */
    private boolean visible = false;
    private int maxRetry;
    private CountdownConfig countdownConfig; // 倒计时配置
    private CountdownConfig skipConfig; // 跳过配置
    private BrandConfig brandConfig;

    /**
     * This is an inner, non-static class, so it is built through setBrandConfig on an
     * AdDisplayConfig instance. Each of its four limits falls back to its default when the JSON
     * value is negative or beyond the screen bound it is checked against.
     */
    public class BrandConfig {
        int widthLimit = 30;

        int heightLimit = 30;

        int maxDuration = 150;

        int minDuration = 40;


        /**
         * With no JSON, type 2 lowers the duration defaults to 40 and 20 while the size limits
         * stay at 30; any other type keeps 150 and 40. Width and height are capped by the screen
         * width in dp, and durations by the screen height in dp. For example, on a 360dp-wide
         * screen a width of 400 reverts to 30. Nothing here keeps minDuration at or below
         * maxDuration.
         */
        public BrandConfig(JSONObject jsonObject, int type) {
            if (jsonObject == null) {
                if (type == 2) {
                    maxDuration = 40;
                    minDuration = 20;
                }
                return;
            }
            widthLimit = jsonObject.optInt(decrypt_string.decrypt(new int[]{61907, 191, 182, 181, 167, 140, 190, 178, 161, 180, 186, 189}), 30);
            if (widthLimit < 0 || widthLimit > getMinScreenSize()) {
                widthLimit = 30;
            }
            heightLimit = jsonObject.optInt(decrypt_string.decrypt(new int[]{31356, 14, 21, 27, 20, 8, 35, 17, 29, 14, 27, 21, 18}), 30);
            if (heightLimit < 0 || heightLimit > getMinScreenSize()) {
                heightLimit = 30;
            }

            // Type 2 uses 40 and 20 both as the defaults for a missing key and as the replacements
            // for out-of-range values.
            if (type == 2) {
                maxDuration = jsonObject.optInt(decrypt_string.decrypt(new int[]{58783, 235, 240, 239, 192, 242, 254, 237, 248, 246, 241}), 40);
                if (maxDuration < 0 || maxDuration > getMaxScreenSize()) {
                    maxDuration = 40;
                }

                minDuration = jsonObject.optInt(decrypt_string.decrypt(new int[]{52760, 122, 119, 108, 108, 119, 117, 71, 117, 121, 106, 127, 113, 118}), 20);
                if (minDuration < 0 || minDuration > getMaxScreenSize()) {
                    minDuration = 20;
                }
            } else {
                maxDuration = jsonObject.optInt(decrypt_string.decrypt(new int[]{58783, 235, 240, 239, 192, 242, 254, 237, 248, 246, 241}), 150);
                if (maxDuration < 0 || maxDuration > getMaxScreenSize()) {
                    maxDuration = 150;
                }
                minDuration = jsonObject.optInt(decrypt_string.decrypt(new int[]{52760, 122, 119, 108, 108, 119, 117, 71, 117, 121, 106, 127, 113, 118}), 40);
                if (minDuration < 0 || minDuration > getMaxScreenSize()) {
                    minDuration = 40;
                }
            }
        }

        public int getWidthLimit() {
            return widthLimit;
        }

        public int getHeightLimit() {
            return heightLimit;
        }

        public int getMaxDuration() {
            return maxDuration;
        }

        public int getMinDuration() {
            return minDuration;
        }

        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put(decrypt_string.decrypt(new int[]{41095, 235, 226, 225, 243, 216, 234, 230, 245, 224, 238, 233}), 30);
                object.put(decrypt_string.decrypt(new int[]{32951, 197, 222, 208, 223, 195, 232, 218, 214, 197, 208, 222, 217}), 30);
                object.put(decrypt_string.decrypt(new int[]{29702, 114, 105, 118, 89, 107, 103, 116, 97, 111, 104}), 150);
                object.put(decrypt_string.decrypt(new int[]{26710, 52, 57, 34, 34, 57, 59, 9, 59, 55, 36, 49, 63, 56}), 40);
            } catch (Exception ignored) {
            }
            return object;
        }
    }



    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * When type 4 or 7 is unsupported, the stored text is overwritten, so the replacement lasts
     * for later calls too. The method reads the displayType field directly. If getDisplayType ran
     * first and already reset an unsupported type to 0, no replacement happens here and the
     * earlier text is returned.
     */
    public String getText() {

        // 展示类型为4或7且对应能力不可用时，使用默认文本
        if (this.displayType == 4 && !SdkManager.getInstance().isDisplayType4Supported(AppContextHolder.getContext())) {
            text = decrypt_string.decrypt(new int[]{15762, 85291, 93289, 110689, 111358, 113761, 112244, 89431, 108007, 89988, 83646, 95131, 88107, 90886, 84154});
        } else if (this.displayType == 7 && !SdkManager.getInstance().isDisplayType7Supported(AppContextHolder.getContext())) {
            text = decrypt_string.decrypt(new int[]{15762, 85291, 93289, 110689, 111358, 113761, 112244, 89431, 108007, 89988, 83646, 95131, 88107, 90886, 84154});
        }
        return text;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Call this after setDisplayType, since the default chosen for empty or null text depends on
     * it. Type 3 gets one default, types 4, 5 and 7 share another, and every other type gets a
     * third. Empty input also sets visible to true.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            this.visible = true;
            switch (this.displayType) {
                case 3:
                    this.text = decrypt_string.decrypt(new int[]{47682, 79793, 79150, 80817, 78244, 121479, 74295, 120916, 115054, 128075, 122875, 124118, 118634});
                    break;
                case 4:
                    this.text = decrypt_string.decrypt(new int[]{63146, 107751, 108842, 97612, 104047, 93919, 103612, 101766, 112803, 103187, 108606, 99202});
                    break;
                case 5:
                case 7:
                    this.text = decrypt_string.decrypt(new int[]{63146, 107751, 108842, 97612, 104047, 93919, 103612, 101766, 112803, 103187, 108606, 99202});
                    break;
                default:
                    this.text = decrypt_string.decrypt(new int[]{57305, 110432, 101922, 86570, 86197, 89642, 87103, 114460, 83884, 114127, 107765, 102864, 113248, 98637, 109297});
                    break;
            }
        } else {
            this.text = text;
        }
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public void setSkipSeconds(int skipSeconds) {
        this.skipSeconds = skipSeconds;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    /**
     * An unsupported 4 or 7 is reset to 0 in the field itself. The change outlasts this call, so
     * later getText calls no longer see the original type.
     */
    public int getDisplayType() {
        if (displayType == 4 && !SdkManager.getInstance().isDisplayType4Supported(AppContextHolder.getContext())) {
            displayType = 0;
        } else if (displayType == 7 && !SdkManager.getInstance().isDisplayType7Supported(AppContextHolder.getContext())) {
            displayType = 0;
        }
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Color.parseColor serves only as a check. Any Throwable it raises makes the method store the
     * fixed fallback instead of keeping the previous value.
     */
    public void setBackgroundColor(String backgroundColor) {
        try {
            Color.parseColor(backgroundColor);
            this.backgroundColor = backgroundColor;
        } catch (Throwable e) {
            this.backgroundColor = decrypt_string.decrypt(new int[]{14888, 11, 24, 24, 16, 108, 109, 105});
        }
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * Empty or null input picks a default only for types 7, 5 and 4. For any other type the
     * previous colour, initially the field default, stays. This relies on displayType already
     * being set.
     */
    public void setTextColor(String textColor) {

        if (TextUtils.isEmpty(textColor)) { // 未指定时按展示类型取默认颜色
            if (displayType == 7) {
                this.textColor = decrypt_string.decrypt(new int[]{35491, 125134, 120843, 125160, 126361});
            } else if (displayType == 5) {
                this.textColor = decrypt_string.decrypt(new int[]{42885, 127892, 125327, 117076, 128301});
            } else if (displayType == 4) {
                this.textColor = decrypt_string.decrypt(new int[]{2396, 93467, 83804, 93467});
            }
        } else {
            this.textColor = textColor;
        }

    }

    /**
     * When the seconds key is missing, the countdown uses 14 and the skip config uses 20. With a
     * null object both keep the field initializer value of 14.
     */
    public void setCountdownConfig(JSONObject jsonObject) {
        countdownConfig = new CountdownConfig(jsonObject, 14);
    }

    public void setSkipConfig(JSONObject jsonObject) {
        skipConfig = new CountdownConfig(jsonObject, 20);
    }

    public CountdownConfig getCountdownConfig() {
        return countdownConfig;
    }

    public CountdownConfig getSkipConfig() {
        return skipConfig;
    }

    public void setBrandConfig(JSONObject jsonObject, int type) {
        brandConfig = new BrandConfig(jsonObject, type);
    }

    public BrandConfig getBrandConfig() {
        return brandConfig;
    }


    /**
     * A non-static inner class used by both the countdown and the skip settings; its instances
     * come from setCountdownConfig and setSkipConfig.
     */
    public class CountdownConfig {

        /**
         * The seconds initializer below runs before this body despite where it sits. A null object
         * therefore leaves 14, and a non-null one overwrites it with the key's value or defVal. No
         * range check is applied.
         */
        public CountdownConfig(JSONObject jsonObject, int defVal) {
            if (jsonObject == null) {
                return;
            }
            seconds = jsonObject.optInt(decrypt_string.decrypt(new int[]{18296, 30, 23, 22, 12, 39, 11, 17, 2, 29}), defVal);
        }

        // 默认14
        int seconds = 14;

        public int getSeconds() {
            return seconds;
        }

        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put(decrypt_string.decrypt(new int[]{55281, 151, 158, 159, 133, 174, 130, 152, 139, 148}), seconds);
            } catch (Exception ignored) {}

            return object;
        }
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    /**
     * Only values from 1 up to one less than the screen height in dp are accepted; anything else,
     * including 0 or a negative count, becomes 5. For example, on a 640dp-tall screen, 3 is kept
     * and 700 becomes 5.
     */
    public void setMaxRetry(int maxRetry) {
        if (maxRetry > 0 && maxRetry < getMaxScreenSize()) {
            this.maxRetry = maxRetry;
        } else {
            this.maxRetry = 5; // 默认5
        }
    }

    /**
     * Converts the screen height from px to dp. It is the upper bound for the brand durations and
     * for maxRetry.
     */
    private int getMaxScreenSize() {
        int screenHeight = ViewUtils.getScreenHeight(AppContextHolder.getContext());
        return ViewUtils.pxToDp(AppContextHolder.getContext(), screenHeight);
    }

    /**
     * Converts the screen width to dp. It is the upper bound for the brand width and height
     * limits.
     */
    private int getMinScreenSize() {
        int screenWidth = ViewUtils.getScreenWidth(AppContextHolder.getContext());
        return ViewUtils.pxToDp(AppContextHolder.getContext(), screenWidth);
    }
}
