/*
 * Wraps one DynamicElement and exposes its label, content and style values through typed getters
 * used when building a view. The constructor copies a few element values into public fields and
 * picks the style object that every style getter reads, either the element's regular style or its
 * node style; applyType can switch that choice later. Most getters return one style field as is or
 * cast, while getDisplayText, getTitleText, getDescription and getDefaultValue choose between
 * element content and fixed constants by viewType. resolveViewKind runs an ordered series of
 * checks on element type, viewType, scheme and title to pick an integer kind. The static
 * parseColor and parseRectValues turn style strings into a color int and four floats.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.parser.TextSizeCalculator;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

public class DynamicProps {

    /**
     * Element type code, read once in the constructor; the text getters and resolveViewKind branch
     * on it.
     */
    public int viewType;

    /**
     * Element's extra value; several viewTypes show it as text, and getNumericValue parses it as a
     * number for viewType 11.
     */
    public String content;

    /**
     * Element label; only getDefaultValue returns it, and only for viewType 29.
     */
    public String text;

    /**
     * Always taken from element.getStyle(), even when styleInfo points at the node style;
     * getDisplayText looks up language-coded strings in it.
     */
    public JSONObject extraJson;

    /**
     * Read by every style getter. Set in the constructor and replaced by applyType; while it is
     * null, each of those getters throws NullPointerException.
     */
    private DynamicAdSettings styleInfo;

    private DynamicElement element;
    /**
     * Copied from element.getContent() and only handed out by getStateId.
     */
    private String stateId;

    /**
     * element and its regular style must be non-null, because getStyle().getExtra() is
     * dereferenced right away.
     */
    public DynamicProps(DynamicElement element) {
        this.element = element;
        viewType = element.getTypeCode();
        content = element.getExtra();
        text = element.getLabel();
        extraJson = element.getStyle().getExtra();
        stateId = element.getContent();

        // Style source 1 selects the node style; any other value selects the regular style.
        if (AdContextHolder.getStyleSourceType() == 1) {
            styleInfo = element.getNodeStyle();
        } else {
            styleInfo = element.getStyle();
        }

        // This check runs after the source check and overrides it, so in style-only mode styleInfo
        // is the regular style whatever the source type.
        if (AdContextHolder.isStyleOnlyMode()) {
            styleInfo = element.getStyle();
        }
    }

    /**
     * Reads the style's line-height value and truncates it toward zero, e.g. 12.9 becomes 12.
     */
    public int getPaddingTop() {
        return (int) styleInfo.getLineHeight();
    }

    /**
     * The style ratio is cast to int, so any fractional part is dropped.
     */
    public int getPaddingBottom() {
        return (int) styleInfo.getRatio();
    }

    public int getPaddingEnd() {
        return (int) styleInfo.getPosX();
    }

    public int getBorderWidth() {
        return (int) styleInfo.getLayoutWidth();
    }

    public float getOpacity() {
        return styleInfo.getOpacity();
    }

    /**
     * For viewType 0, non-empty content wins. Otherwise the string stored in extraJson under the
     * current context's language code is returned, and optString gives an empty string when that
     * code is absent. Every other viewType gets a fixed decrypt_string constant.
     */
    public String getDisplayText() {
        if (viewType == 0) {
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
            return extraJson.optString(DisplayUtils.getLanguageCode(AdContextHolder.getContext()));
        }
        return decrypt_string.decrypt(new int[]{
                46059
        });
    }

    /**
     * Goes through parseColor, so an empty or unrecognized style message gives black.
     */
    public int getBackgroundColor() {
        return parseColor(styleInfo.getMessage());
    }

    /**
     * Compares the style's icon value with three constants in order and returns 17, 4 or 3 for the
     * first match. It returns 2 when none match, including when the icon is null, because the
     * constant is the receiver of equals.
     */
    public int getAlignment() {
        String align = styleInfo.getIcon();
        if (decrypt_string.decrypt(new int[]{
                46501,
                201,
                192,
                195,
                209
        }).equals(align)) {
            return 17;
        } else if (decrypt_string.decrypt(new int[]{
                58981,
                6,
                0,
                11,
                17,
                0,
                23
        }).equals(align)) {
            return 4;
        } else if (decrypt_string.decrypt(new int[]{
                64671,
                237,
                246,
                248,
                247,
                235
        }).equals(align)) {
            return 3;
        }

        return 2;
    }

    /**
     * Only codes 4 and 3 have their own gravity; 17, 2 and any other code fall to START. E.g.
     * getAlignment returning 4 gives Gravity.CENTER.
     */
    public int getGravity() {
        int align = getAlignment();
        if (align == 4) {
            return Gravity.CENTER;
        } else if (align == 3) {
            return Gravity.END;
        }
        return Gravity.START;
    }

    /**
     * Only viewType 2 or 13 exposes content as the title; other types get a fixed constant.
     */
    public String getTitleText() {
        if (this.viewType == 2 || this.viewType == 13) {
            return content;
        } else {
            return decrypt_string.decrypt(new int[]{
                    52182
            });
        }
    }

    /**
     * viewType 1 or 29 returns content; any other type gets a fixed constant.
     */
    public String getDescription() {
        if (this.viewType == 1 || this.viewType == 29) {
            return content;
        }
        return decrypt_string.decrypt(new int[]{
                61506
        });
    }

    public String getStateId() {
        return stateId;
    }

    /**
     * Only viewType 11 with non-null content is parsed. Any other type, null content or unparsable
     * text returns -1, so a parsed -1 looks the same as a failure.
     */
    public double getNumericValue() {
        if (this.viewType == 11 && content != null) {
            try {
                double nValue = Double.parseDouble(content);
                if (!AdContextHolder.isStyleOnlyMode()) {
                    // Outside style-only mode the value is truncated toward zero, e.g. "4.7" gives
                    // 4.0 and "-4.7" gives -4.0. Values beyond the int range clamp to
                    // Integer.MIN_VALUE or MAX_VALUE.
                    nValue = (int) nValue;
                }
                return nValue;
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }

    public double getScale() {
        return styleInfo.getDuration();
    }

    public float getRadius() {
        return styleInfo.getUiScale();
    }

    /**
     * Text color also goes through parseColor; a non-numeric component in the four-part form
     * yields 0, which is fully transparent.
     */
    public int getTextColor() {
        return parseColor(styleInfo.getText());
    }

    public float getLineHeight() {
        return styleInfo.getScale();
    }

    public int getMaxLines() {
        return styleInfo.getTrigger();
    }

    public int getMaxHeight() {
        return styleInfo.getYield();
    }

    public boolean isVisible() {
        return styleInfo.getVisible();
    }

    public String getLayoutName() {
        return styleInfo.getDescription();
    }

    /**
     * This writes the same style field that getOpacity reads.
     */
    public void setOpacity(float opacity) {
        styleInfo.setOpacity(opacity);
    }

    public boolean isClickable() {
        return styleInfo.getAutoplay();
    }

    public int getSpacing() {
        return styleInfo.getSortOrder();
    }

    public String getBackgroundImage() {
        return styleInfo.getScheme();
    }

    public String getFontFamily() {
        return styleInfo.getWorkerId();
    }

    public long getDuration() {
        return styleInfo.getTimestamp();
    }

    /**
     * Checks run top to bottom and the first match returns, so reordering them changes results.
     * The order is: kind 6 for three element types, 0 for two others, 5 for viewType 10 with one
     * title, 0 or 7 for interactive types, 3 for one more type, then scheme-based 0, 4, 11, 1 or
     * 2, then 2 for one title, else 0.
     */
    public int resolveViewKind() {
        String scheme = styleInfo.getScheme();
        String type = element.getType();
        if (decrypt_string.decrypt(new int[]{
                45359,
                92,
                68,
                70,
                95,
                2,
                88,
                70,
                91,
                71,
                2,
                91,
                70,
                66,
                74,
                2,
                92,
                68,
                70,
                95,
                2,
                77,
                91,
                65
        }).equals(type) || decrypt_string.decrypt(new int[]{
                35585,
                114,
                106,
                104,
                113
        }).equals(element.getType()) || TextUtils.equals(decrypt_string.decrypt(new int[]{
                40827,
                8,
                16,
                18,
                11,
                86,
                12,
                18,
                15,
                19,
                86,
                24,
                20,
                14,
                21,
                15,
                31,
                20,
                12,
                21,
                8,
                86,
                8,
                16,
                18,
                11,
                86,
                25,
                15,
                21
        }), element.getType())) {
            return 6;
        }

        if (decrypt_string.decrypt(new int[]{
                16193,
                50,
                42,
                40,
                49,
                108,
                54,
                40,
                53,
                41,
                108,
                53,
                40,
                44,
                36,
                108,
                34,
                46,
                52,
                47,
                53,
                37,
                46,
                54,
                47
        }).equals(element.getType()) || decrypt_string.decrypt(new int[]{
                63814,
                53,
                45,
                47,
                54,
                107,
                49,
                47,
                50,
                46,
                107,
                50,
                47,
                43,
                35
        }).equals(element.getType())) {
            return 0;
        }

        // TextUtils.equals tolerates a null title here, so this check cannot throw.
        if (this.viewType == 10 && TextUtils.equals(styleInfo.getTitle(), decrypt_string.decrypt(new int[]{
                25206,
                21,
                26,
                31,
                21,
                29
        }))) {
            return 5;
        }

        // Interactive types return 0 when hasSpecialFlag holds and 7 otherwise. This must stay
        // ahead of the scheme checks, which would otherwise classify them.
        if (isInteractive() && hasSpecialFlag()) {
            return 0;
        }
        if (isInteractive()) {
            return 7;
        }
        if (decrypt_string.decrypt(new int[]{
                64227,
                133,
                134,
                134,
                135,
                129,
                130,
                128,
                136,
                206,
                135,
                138,
                144,
                143,
                138,
                136,
                134
        }).equals(element.getType())) {
            return 3;
        }

        // A null or empty scheme stops here with 0, so the later scheme.equals calls never run on
        // null.
        if (TextUtils.isEmpty(scheme)) {
            return 0;
        }
        if (scheme.equals(decrypt_string.decrypt(new int[]{
                61698,
                108,
                109,
                108,
                103
        }))) {
            return 0;
        }
        if (scheme.equals(decrypt_string.decrypt(new int[]{
                5346,
                148,
                139,
                134,
                135,
                141
        }))) {
            // In style-only mode a flagged regular style upgrades kind 4 to 11. The flag is read
            // from element.getStyle(), not from styleInfo.
            if (AdContextHolder.isStyleOnlyMode()) {
                if (element.getStyle() != null) {
                    if (element.getStyle().getFlagged()) {
                        return 11;
                    }
                }
            }
            return 4;
        }

        // Uses the same encoded array as the next check. typeCode 7 is tested first so those
        // elements get 4 or 11 instead of 1.
        if (element.getTypeCode() == 7 && TextUtils.equals(scheme, decrypt_string.decrypt(new int[]{
                6190,
                64,
                65,
                92,
                67,
                79,
                66
        }))) {
            if (AdContextHolder.isStyleOnlyMode()) {
                if (element.getStyle() != null) {
                    if (element.getStyle().getFlagged()) {
                        return 11;
                    }
                }
            }
            return 4;
        }

        if (scheme.equals(decrypt_string.decrypt(new int[]{
                6190,
                64,
                65,
                92,
                67,
                79,
                66
        }))) {
            return 1;
        }

        if (scheme.equals(decrypt_string.decrypt(new int[]{
                63684,
                167,
                182,
                161,
                165,
                176,
                173,
                178,
                161
        }))) {
            return 2;
        }
        // A title match is the last way to get kind 2 before the default 0.
        String title = styleInfo.getTitle();
        if (decrypt_string.decrypt(new int[]{
                40716,
                127,
                96,
                101,
                104,
                105
        }).equals(title)) {
            return 2;
        }
        return 0;
    }

    /**
     * In style-only mode, any element type that contains one of three constants counts. Otherwise,
     * or when none is contained, only an exact match with the same three constants counts.
     * element.getType() must be non-null in style-only mode, because contains is called on it.
     */
    private boolean isInteractive() {
        if (AdContextHolder.isStyleOnlyMode()) {
            if (element.getType().contains(decrypt_string.decrypt(new int[]{
                            33060,
                            72,
                            75,
                            67,
                            75,
                            9,
                            81,
                            74,
                            77,
                            75,
                            74
                    }))
                    || element.getType().contains(decrypt_string.decrypt(new int[]{
                    52861,
                    17,
                    18,
                    26,
                    18,
                    8,
                    19,
                    20,
                    18,
                    19
            }))
                    || element.getType().contains(decrypt_string.decrypt(new int[]{
                    55668,
                    24,
                    27,
                    19,
                    27,
                    21,
                    16
            }))) {
                return true;
            }
        }
        return decrypt_string.decrypt(new int[]{
                33060,
                72,
                75,
                67,
                75,
                9,
                81,
                74,
                77,
                75,
                74
        }).equals(element.getType())
                || decrypt_string.decrypt(new int[]{
                52861,
                17,
                18,
                26,
                18,
                8,
                19,
                20,
                18,
                19
        }).equals(element.getType())
                || decrypt_string.decrypt(new int[]{
                55668,
                24,
                27,
                19,
                27,
                21,
                16
        }).equals(element.getType());
    }

    /**
     * Border color uses the same parseColor rules as the other colors.
     */
    public int getBorderColor() {
        return parseColor(styleInfo.getBorderColor());
    }

    public double getBorderRadius() {
        return styleInfo.getRate();
    }

    public int getMarginLeft() {
        return styleInfo.getYieldCount();
    }

    public int getMarginRight() {
        return styleInfo.getLevel();
    }

    public int getMarginTop() {
        return styleInfo.getQuotaPercent();
    }

    public int getMarginBottom() {
        return styleInfo.getRank();
    }

    public int getFontWeight() {
        return styleInfo.getGroupIndex();
    }

    public String getTextDecoration() {
        return styleInfo.getWifiPolicy();
    }

    public String getTitle() {
        return styleInfo.getTitle();
    }

    /**
     * Always false in style-only mode. Because && binds tighter than ||, hasFallbackText alone
     * returns true even when content is empty.
     */
    private boolean hasSpecialFlag() {

        if (AdContextHolder.isStyleOnlyMode()) {
            return false;
        }

        return !TextUtils.isEmpty(this.content)
                && this.content.contains(decrypt_string.decrypt(new int[]{
                                16502,
                                23,
                                18,
                                14,
                                76
                        }))
                || TextSizeCalculator.hasFallbackText();
    }

    /**
     * Forms handled: null or empty gives Color.BLACK, one constant gives Color.TRANSPARENT, a '#'
     * string of length 7 or 9 goes to Color.parseColor, and a string with a given prefix is read
     * as four separated numbers. Anything else is black.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        if (color.equals(decrypt_string.decrypt(new int[]{
                59532,
                248,
                254,
                237,
                226,
                255,
                252,
                237,
                254,
                233,
                226,
                248
        }))) {
            return Color.TRANSPARENT;
        }
        // Lengths 7 and 9 fit #RRGGBB and #AARRGGBB. A malformed hex body makes Color.parseColor
        // throw IllegalArgumentException, which is not caught here.
        if (color.charAt(0) == '#' && color.length() == 7) {
            return Color.parseColor(color);
        }
        if (color.charAt(0) == '#' && color.length() == 9) {
            return Color.parseColor(color);
        }
        if (color.startsWith(decrypt_string.decrypt(new int[]{
                26917,
                87,
                66,
                71,
                68
        }))) {
            // Keeps the text between the first opening delimiter and the first closing delimiter.
            // If the closing one is absent, indexOf yields -1 and substring throws.
            String colorStr = color.substring(color.indexOf(decrypt_string.decrypt(new int[]{
                            591,
                            103
                    })) + 1,
                    color.indexOf(decrypt_string.decrypt(new int[]{
                            15846,
                            207
                    })));

            String[] colors = colorStr.split(decrypt_string.decrypt(new int[]{
                    31466,
                    198
            }));

            // Exactly four parts are needed: red, green, blue and alpha.
            if (colors == null || colors.length != 4) {
                return Color.BLACK;
            }
            try {
                float r = Float.parseFloat(colors[0]);
                float g = Float.parseFloat(colors[1]);
                float b = Float.parseFloat(colors[2]);
                float a = Float.parseFloat(colors[3]);
                // Alpha is a 0 to 1 fraction, scaled to 0 to 255 with rounding. E.g. parts 255, 0,
                // 0, 0.5 give a = 128 and the color 0x80FF0000. Red, green and blue are cast
                // without clamping, so each must already lie in 0 to 255 to stay within its byte.
                a = (int) (a * 255f + 0.5f);
                return (int) a << 24 | (int) r << 16 | (int) g << 8 | (int) b;

            } catch (NumberFormatException e) {
                // A non-numeric part returns 0, which is fully transparent rather than black.
                return 0;
            }

        }

        return Color.BLACK;
    }

    /**
     * Uses the same delimiter-and-split scheme as parseColor's prefixed form. Four parts give four
     * floats; any other count gives all zeros. rectStr must be non-null and contain the closing
     * delimiter, and a non-numeric part throws NumberFormatException to the caller.
     */
    public static float[] parseRectValues(String rectStr) {
        rectStr = rectStr.substring(rectStr.indexOf(decrypt_string.decrypt(new int[]{
                        15843,
                        203
                })) + 1,
                rectStr.indexOf(decrypt_string.decrypt(new int[]{
                        62277,
                        108
                })));
        String[] pointStrs = rectStr.split(decrypt_string.decrypt(new int[]{
                24802,
                206
        }));

        if (pointStrs != null && pointStrs.length == 4) {
            return new float[]{
                    Float.parseFloat(pointStrs[0]),
                    Float.parseFloat(pointStrs[1]),
                    Float.parseFloat(pointStrs[2]),
                    Float.parseFloat(pointStrs[3]),
            };
        }

        return new float[]{
                0f,
                0f,
                0f,
                0f
        };
    }

    /**
     * Points styleInfo at the node style for type 1 and at the regular style otherwise, overriding
     * the constructor's choice, style-only mode included. It reports whether the chosen style
     * exists; after a false return caused by a null style, the style getters throw until another
     * call succeeds.
     */
    public boolean applyType(int type) {
        if (element == null) {
            return false;
        }
        if (type == 1) {
            styleInfo = element.getNodeStyle();
        } else {
            styleInfo = element.getStyle();
        }
        return styleInfo != null;
    }

    public boolean isAnimated() {
        return styleInfo.getTouchEnabled();
    }

    public int getAnimationType() {
        return styleInfo.getVersion();
    }

    public int getMaskType() {
        return styleInfo.getMaxHeight();
    }

    public String getSubtitle() {
        return styleInfo.getCacheKey();
    }

    public boolean isBold() {
        return styleInfo.getQuiet();
    }

    public int getShadow() {
        return styleInfo.getMaxRetry();
    }

    public int getRepeatCount() {
        return styleInfo.getRetries();
    }

    public int getSpacingValue() {
        return styleInfo.getType();
    }

    public int getPadding() {
        return styleInfo.getPageSize();
    }

    public int getBorderStyle() {
        return styleInfo.getMaxCount();
    }

    /**
     * Reads the same tracked flag as isReady, so the two always agree.
     */
    public boolean isEnabled() {
        return styleInfo.getTracked();
    }

    public String getHint() {
        return styleInfo.getStyle();
    }

    public String getFormat() {
        return styleInfo.getQuery();
    }

    public String getPlaceholder() {
        return styleInfo.getJsonPayload();
    }

    public boolean isAutoplay() {
        return styleInfo.getClickable();
    }

    public boolean isScrollable() {
        return styleInfo.getNeedsLogin();
    }

    public String getKey() {
        return styleInfo.getActionUrl();
    }

    public int getIconCode() {
        return styleInfo.getMinWidth();
    }

    public int getTopInset() {
        return styleInfo.getPriority();
    }

    public double getAspectRatio() {
        return styleInfo.getQuality();
    }

    public double getOpacityLevel() {
        return styleInfo.getUptime();
    }

    public int getHeight() {
        return styleInfo.getSensitivity();
    }

    public String getExtraJson() {
        return styleInfo.getNativeData();
    }

    public String getVersion() {
        return styleInfo.getGroupId();
    }

    public boolean isLoop() {
        return styleInfo.getZoomEnabled();
    }

    public int getZIndex() {
        return styleInfo.getBitrate();
    }

    public int getTextAlign() {
        return styleInfo.getOrder();
    }

    public int getMaxWidth() {
        return styleInfo.getTabIndex();
    }

    /**
     * Same tracked flag as isEnabled.
     */
    public boolean isReady() {
        return styleInfo.getTracked();
    }

    public String getFontName() {
        return styleInfo.getHint();
    }

    /**
     * viewType 29 returns the label, not content; every other type gets a fixed constant.
     */
    public String getDefaultValue() {
        if (viewType == 29) {
            return this.text;
        }
        return decrypt_string.decrypt(new int[]{
                30590
        });
    }

    public List<String> getItems() {
        return styleInfo.getTags();
    }

    public boolean isValid() {
        return styleInfo.getSilent();
    }

    public String getCategory() {
        return styleInfo.getSubtitle();
    }

    public String getContextType() {
        return styleInfo.getPageId();
    }
}
