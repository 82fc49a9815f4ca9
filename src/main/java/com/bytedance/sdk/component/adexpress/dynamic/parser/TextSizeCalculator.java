/*
 * Estimates how large an ad element's text or icon will be on screen, choosing a sizing rule from
 * the element's name, its value string, the JSON style in key, and whether debug mode is on.
 * measureDynamicSize walks a long chain of name comparisons; most branches end in
 * measureWithDefaults, which builds a real TextView, measures it in pixels and converts the result
 * to dp. One branch instead estimates size arithmetically from font size, letter spacing, line
 * height and maximum width. The static fallbackText is shared by every call and, when non-empty,
 * replaces the rendered value in one branch.
 */
package com.bytedance.sdk.component.adexpress.dynamic.parser;

import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.util.StringMatcher;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdSettings;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.common.decrypt_string;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本尺寸计算工具类
 * 用于计算和格式化文本在广告模板中的展示尺寸
 */
public class TextSizeCalculator {

    private static String fallbackText;

    // 预先分配所有需要跳过的类型字符串
    private static final Set<String> skipTypes = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList(
                    decrypt_string.decrypt(new int[]{9206, 146, 159, 133, 154, 159, 157, 147}),
                    decrypt_string.decrypt(new int[]{45355, 72, 71, 68, 88, 78}),
                    decrypt_string.decrypt(new int[]{19503, 76, 67, 64, 92, 74, 2, 73, 70, 67, 67}),
                    decrypt_string.decrypt(new int[]{33638, 17, 3, 4, 16, 15, 3, 17, 75, 5, 10, 9, 21, 3})
            )
    ));

    /**
     * 测量动态广告元素的尺寸
     *
     * @return 元素尺寸信息
     */
    public static NodeMeasurer.Size measureDynamicSize(String value, String name,
                                                       String key, boolean flex,
                                                       boolean multiLine, int maxLines,
                                                       LayoutNode2 node,
                                                       double imageWidth, int mode, double ratio,
                                                       String imageMode,
                                                       AdMaterial material) {
        String typeString = material.getType();
        int iconWidth = material.getIconWidth();
        String typeDecimal = decrypt_string.decrypt(new int[]{11971, 176, 160, 172, 177, 166, 238, 160, 172, 182, 173, 183, 238, 183, 186, 179, 166, 238, 241});
        String typeInteger = decrypt_string.decrypt(new int[]{26190, 61, 45, 33, 60, 43, 99, 45, 33, 59, 32, 58});
        String typeText = decrypt_string.decrypt(new int[]{24865, 85, 68, 89, 85, 126, 82, 85, 64, 83});
        // In debug mode, unless mode is 4, these four names always measure as zero size, before
        // any value or style is read.
        if (AdContextHolder.isDebugMode() && mode != 4 && (TextUtils.equals(name, typeText) || TextUtils.equals(name, typeInteger) || TextUtils.equals(name, decrypt_string.decrypt(new int[]{3147, 56, 40, 36, 57, 46, 102, 40, 36, 62, 37, 63, 102, 63, 50, 59, 46, 102, 122})) || TextUtils.equals(name, typeDecimal))) {
            return new NodeMeasurer.Size(0, 0);
        }
        // Several branches fill in only the fields they need and return this object directly, so
        // it is the shared result for those paths.
        NodeMeasurer.Size size = new NodeMeasurer.Size();
        String fontSizeKey = decrypt_string.decrypt(new int[]{31583, 57, 48, 49, 43, 12, 54, 37, 58});

        if (!value.startsWith(decrypt_string.decrypt(new int[]{55104, 124, 51, 54, 39})) && !skipTypes.contains(name)) {
            String defaultFallback = decrypt_string.decrypt(new int[]{24628});
            if (decrypt_string.decrypt(new int[]{42176, 172, 175, 167, 175}).equals(name)) {
                // Outside debug mode, this branch uses the fallback path when the value contains
                // the marker or a shared fallback exists; a non-empty fallbackText always wins
                // over defaultFallback.
                if (!AdContextHolder.isDebugMode() && ((!TextUtils.isEmpty(value) && value.contains(decrypt_string.decrypt(new int[]{63278, 79, 74, 86, 20}))) || hasFallbackText())) {
                    if (hasFallbackText()) {
                        return applyFallback(size, value, key, fallbackText);
                    } else {
                        return applyFallback(size, value, key, defaultFallback);
                    }
                }
                // Fixed size with no measuring: width 10 only when the value equals the compared
                // string, otherwise 20; height is always 10 unless the debug path below changes
                // it.
                size.width = decrypt_string.decrypt(new int[]{59991, 34, 57, 62, 56, 57}).equals(value) ? 10 : 20;
                size.height = 10;
                // Debug mode replaces the height with the number from key. parseNumberFromJson
                // yields 0 on bad JSON, so the height can become 0. The check below returns a
                // measured resource string instead when the combined name and value contain the
                // substring.
                if (AdContextHolder.isDebugMode()) {
                    String nameValue = name + value;
                    float number = (float) parseNumberFromJson(key);
                    if (nameValue.contains(decrypt_string.decrypt(new int[]{50075, 247, 244, 252, 244, 250, 255}))) {
                        String ts = ResourceUtils2.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{33890, 22, 22, 61, 14, 13, 5, 13, 61, 7, 12}));
                        return measureWithDefaults(ts, key);
                    }
                    size.height = number;
                }
                return size;
            }

            String prefixedType = decrypt_string.decrypt(new int[]{29611, 207, 206, 221, 206, 199, 196, 219, 198, 206, 197, 223, 134, 197, 202, 198, 206});
            if (prefixedType.equals(name)) {
                value = ResourceUtils2.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{16959, 75, 75, 96, 75, 90, 71, 75, 96, 79, 77, 86, 73, 94, 92, 70, 96, 91, 90, 73, 90, 83, 80, 79, 82, 90, 81, 75})) + value;
            }
            String strLength = decrypt_string.decrypt(new int[]{26461, 60, 45, 45, 112, 43, 56, 47, 46, 52, 50, 51});
            if (strLength.equals(name)) {
                value = ResourceUtils2.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{16164, 80, 80, 123, 80, 65, 92, 80, 123, 84, 86, 77, 82, 69, 71, 93, 123, 69, 84, 84, 123, 82, 65, 86, 87, 77, 75, 74})) + value;
            }
            String nameValueInfo = decrypt_string.decrypt(new int[]{46249, 207, 204, 204, 205, 203, 200, 202, 194, 132, 205, 192, 218, 197, 192, 194, 204});
            String sampleText = decrypt_string.decrypt(new int[]{13812, 196, 196});
            // An unparsable value stays 0 instead of throwing. The number is formatted with a
            // resource format string and wrapped in two fixed strings before being measured.
            if (typeInteger.equals(name)) {
                int intValue = 0;
                try {
                    intValue = Integer.parseInt(value);
                } catch (NumberFormatException ignored) {
                }
                //数值作为描述一定不能为负
                if (AdContextHolder.isDebugMode() && intValue < 0) {
                    return new NodeMeasurer.Size(0, 0);
                }
                return measureWithDefaults(decrypt_string.decrypt(new int[]{62721, 41}) + String.format(ResourceUtils2.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{28282, 14, 14, 37, 25, 21, 23, 23, 31, 20, 14, 37, 20, 15, 23})), intValue) + decrypt_string.decrypt(new int[]{39483, 18}), key);
            } else if (typeDecimal.equals(name)) {
                // Same parsing rules as the integer branch, but the number is grouped with a
                // DecimalFormat built from a decrypted pattern before being wrapped and measured.
                int intValue = 0;
                try {
                    intValue = Integer.parseInt(value);
                } catch (NumberFormatException ignored) {
                }
                //数值作为描述一定不能为负
                if (AdContextHolder.isDebugMode() && intValue < 0) {
                    return new NodeMeasurer.Size(0, 0);
                }
                return measureWithDefaults(decrypt_string.decrypt(new int[]{62721, 41}) + String.format(new DecimalFormat(decrypt_string.decrypt(new int[]{27747, 64, 64, 64, 79, 64, 64, 64, 79, 64, 64, 64})).format(intValue), intValue) + decrypt_string.decrypt(new int[]{39483, 18}), key);
            } else if (nameValueInfo.equals(name)) {
                // Debug mode gives a square whose side is the number parsed from key; outside
                // debug mode a resource string is measured instead.
                if (AdContextHolder.isDebugMode()) {
                    size.width = (float) parseNumberFromJson(key);
                    size.height = size.width;
                    return size;
                }
                return measureWithDefaults(ResourceUtils2.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{61670, 146, 146, 185, 148, 131, 145, 135, 148, 130, 185, 128, 131, 131, 130, 132, 135, 133, 141})), key);
            } else if (!decrypt_string.decrypt(new int[]{6516, 7, 31, 29, 4, 89, 3, 29, 0, 28, 89, 0, 29, 25, 17, 89, 23, 27, 1, 26, 0, 16, 27, 3, 26}).equals(name) &&
                    !TextUtils.equals(decrypt_string.decrypt(new int[]{50412, 159, 135, 133, 156, 193, 155, 133, 152, 132, 193, 143, 131, 153, 130, 152, 136, 131, 155, 130, 159, 193, 154, 133, 136, 137, 131, 193, 143, 131, 153, 130, 152, 136, 131, 155, 130}), name)) {
                String labelKey = decrypt_string.decrypt(new int[]{40813, 25, 25, 50, 31, 8, 26, 12, 31, 9, 50, 30, 14, 31, 8, 8, 3, 50, 30, 6, 4, 29, 50, 25, 21});
                String prefixSymbol = decrypt_string.decrypt(new int[]{723, 175, 243});
                String lineHeightKey = decrypt_string.decrypt(new int[]{13894, 42, 47, 40, 35, 14, 35, 47, 33, 46, 50});
                String scoreText = decrypt_string.decrypt(new int[]{58944, 112, 110, 112});
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{52298, 57, 33, 35, 58, 103, 61, 35, 62, 34, 103, 41, 37, 63, 36, 62, 46, 37, 61, 36, 57, 103, 57, 33, 35, 58, 103, 40, 62, 36}), name)) {
                    // The next branches measure a fixed symbol, a resource label or a fixed sample
                    // string in place of the element's value, so the size does not depend on what
                    // value holds.
                    return measureWithDefaults(prefixSymbol + ResourceUtils2.getString(AdContextHolder.getContext(), labelKey), key);
                } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{35366, 85, 77, 79, 86, 11, 81, 79, 82, 78, 11, 69, 73, 83, 72, 82, 66, 73, 81, 72, 85, 11, 85, 77, 79, 86, 11, 69, 73, 83, 72, 82, 66, 73, 81, 72}), name)) {
                    return measureWithDefaults(prefixSymbol + String.format(ResourceUtils2.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{35773, 201, 201, 226, 207, 216, 202, 220, 207, 217, 226, 219, 200, 209, 209, 226, 206, 214, 212, 205, 226, 222, 210, 200, 211, 201, 226, 217, 210, 202, 211})), sampleText), key);
                } else if (decrypt_string.decrypt(new int[]{46488, 235, 243, 241, 232, 181, 239, 241, 236, 240, 181, 236, 241, 245, 253, 181, 235, 243, 241, 232, 181, 250, 236, 246}).equals(name)) {
                    // In debug mode the height is rescaled by lineHeight / 1.2 and the width is
                    // set equal to it. For example, a measured height of 24 with lineHeight 1.5
                    // becomes 24 * 1.5 / 1.2 = 30, giving a 30x30 square. A parse failure keeps
                    // the measured size.
                    NodeMeasurer.Size size1 = measureWithDefaults(prefixSymbol + ResourceUtils2.getString(AdContextHolder.getContext(), labelKey), key);
                    if (AdContextHolder.isDebugMode()) {
                        try {
                            double number = new JSONObject(key).optDouble(lineHeightKey);
                            size1.height = (float) (size1.height * number / 1.2);
                        } catch (Throwable ignored) {
                        }
                        size1.width = size1.height;
                    }
                    return size1;
                } else if (decrypt_string.decrypt(new int[]{56339, 96, 120, 122, 99}).equals(name)) {
                    return measureWithDefaults(ResourceUtils2.getString(AdContextHolder.getContext(), labelKey), key);
                } else if (decrypt_string.decrypt(new int[]{21691, 207, 210, 214, 222, 223, 212, 204, 213}).equals(name)) {
                    return measureWithDefaults(scoreText, key);
                } else if (typeText.equals(name)) {
                    // Debug mode treats a ratio outside 0..5 as invalid and returns zero size.
                    if (AdContextHolder.isDebugMode() && (ratio < 0 || ratio > 5.0)) {
                        return new NodeMeasurer.Size(0, 0);
                    }
                    return measureWithDefaults(scoreText, key);
                } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{20913, 193, 195, 216, 199, 208, 210, 200, 156, 213, 212, 197, 208, 216, 221}), name)) {
                    return measureWithDefaults(decrypt_string.decrypt(new int[]{8568, 95207, 106885, 88, 4, 88, 83515, 112424, 88, 4, 88, 112616, 88249}), key);
                } else if (decrypt_string.decrypt(new int[]{36894, 127, 108, 108, 113, 105, 92, 107, 106, 106, 113, 112}).equals(name)) {
                    return measureWithDefaults(decrypt_string.decrypt(new int[]{30419, 151, 188, 164, 189, 191, 188, 178, 183}), key);
                } else if (decrypt_string.decrypt(new int[]{61154, 150, 135, 154, 150}).equals(name)) {
                    // 文本为空时，按当前语言从多语言配置中取值
                    if (AdContextHolder.isDebugMode() && TextUtils.isEmpty(value)) {
                        // An empty value is replaced by the style's extra entry for the device
                        // language code, or by defaultFallback when there is no extra object. If
                        // the style itself is null, value stays empty.
                        DynamicAdSettings settings = node.getElement().getStyle();
                        if (settings != null) {
                            if (settings.getExtra() != null) {
                                value = node.getElement().getStyle().getExtra().optString(DisplayUtils.getLanguageCode(AdContextHolder.getContext()));
                            } else {
                                value = defaultFallback;
                            }
                        }
                    }
                }

                if (!decrypt_string.decrypt(new int[]{56511, 217, 214, 211, 211, 253, 202, 203, 203, 208, 209}).equals(name)
                        && !decrypt_string.decrypt(new int[]{13198, 250, 235, 246, 250}).equals(name)
                        && !decrypt_string.decrypt(new int[]{52315, 57, 46, 47, 47, 52, 53}).equals(name)
                        && !decrypt_string.decrypt(new int[]{5492, 16, 27, 3, 26, 24, 27, 21, 16, 35, 29, 0, 28, 61, 23, 27, 26}).equals(name)
                        && !decrypt_string.decrypt(new int[]{31654, 194, 201, 209, 200, 202, 201, 199, 194, 228, 211, 210, 210, 201, 200}).equals(name)
                        && !decrypt_string.decrypt(new int[]{36888, 116, 121, 123, 125, 90, 109, 108, 108, 119, 118}).equals(name)
                        && !decrypt_string.decrypt(new int[]{36177, 50, 48, 35, 53, 19, 36, 37, 37, 62, 63}).equals(name)
                        && !decrypt_string.decrypt(new int[]{57427, 48, 60, 63, 60, 38, 33, 30, 58, 43, 39, 38, 33, 54, 17, 38, 39, 39, 60, 61}).equals(name)
                        && !decrypt_string.decrypt(new int[]{44722, 211, 192, 192, 221, 197, 240, 199, 198, 198, 221, 220}).equals(name)
                        &&
                        (!decrypt_string.decrypt(new int[]{15157, 70, 90, 64, 71, 86, 80}).equals(name) ||
                                (
                                        AdContextHolder.isDebugMode() &&
                                                decrypt_string.decrypt(new int[]{5055, 208, 207, 218, 209, 224, 222, 219}).equals(typeString))
                        )
                        && !TextUtils.equals(strLength, name)
                        && !TextUtils.equals(prefixedType, name)) {

                    // The estimate reads font size, letter spacing, line height and maximum width
                    // from key. A JSONException returns size with none of its fields set in this
                    // branch.
                    try {
                        JSONObject obj = new JSONObject(key);
                        int length = value.length();
                        float fontSize = (float) obj.optDouble(fontSizeKey);
                        float letterSpacing = (float) obj.optDouble(decrypt_string.decrypt(new int[]{31984, 156, 149, 132, 132, 149, 130, 163, 128, 145, 147, 153, 158, 151}));
                        float lineHeight = (float) obj.optDouble(lineHeightKey);
                        float maxWidth = (float) obj.optDouble(decrypt_string.decrypt(new int[]{57463, 26, 22, 15, 32, 30, 19, 3, 31}));

                        // Spacing is added between characters, not after the last one. For
                        // example, 5 characters at fontSize 14 with spacing 1 give 5 * 15 - 1 =
                        // 74.
                        float totalWidth = length * (fontSize + letterSpacing) - letterSpacing;
                        Logger2.log(decrypt_string.decrypt(new int[]{27411, 87, 106, 125, 114, 126, 122, 112, 81, 114, 96, 118, 68, 122, 119, 116, 118, 103}), decrypt_string.decrypt(new int[]{35611, 124, 126, 111, 95, 116, 118, 72, 114, 97, 126, 93, 105, 116, 118, 85, 122, 111, 114, 109, 126, 59, 119, 126, 111, 111, 126, 105, 72, 107, 122, 120, 114, 117, 124, 38, 38}) + letterSpacing + decrypt_string.decrypt(new int[]{49836, 128, 192, 197, 194, 201, 228, 201, 197, 203, 196, 216, 145, 145}) + lineHeight + decrypt_string.decrypt(new int[]{13525, 249, 184, 180, 173, 130, 188, 177, 161, 189, 245, 232, 232}) + maxWidth + decrypt_string.decrypt(new int[]{34863, 3, 91, 64, 91, 78, 67, 124, 91, 93, 99, 74, 65, 72, 91, 71}) + totalWidth);
                        if (decrypt_string.decrypt(new int[]{30996, 121, 97, 96, 113, 112}).equals(name)) {
                            size.width = fontSize;
                            size.height = fontSize;
                            return size;
                        } else if (decrypt_string.decrypt(new int[]{45746, 193, 198, 211, 192}).equals(name)) {
                            // In debug mode this name is measured only when mode is 4 and ratio is
                            // within 0..5; otherwise it gets zero size.
                            if (AdContextHolder.isDebugMode() && (ratio < 0 || ratio > 5.0 || mode != 4)) {
                                return new NodeMeasurer.Size(0, 0);
                            }
                            // A fixed three-character string is measured to get its height, then
                            // the width is replaced by five font sizes, so fontSize 12 gives a
                            // width of 60.
                            NodeMeasurer.Size size1 = measureWithDefaults(decrypt_string.decrypt(new int[]{17394, 129, 134, 128}), key);
                            size1.width = fontSize * 5;
                            return size1;
                        } else if (decrypt_string.decrypt(new int[]{44651, 2, 8, 4, 5}).equals(name)) {
                            size.width = fontSize;
                            size.height = fontSize;
                            return size;
                        }
                        float rw;
                        float rh;
                        // Flex lays text out over full-width lines. The line count is
                        // floor(totalWidth / maxWidth) + 1, capped at maxLines when multiLine is
                        // set. For example, totalWidth 250 and maxWidth 100 give 3 lines; with
                        // multiLine and maxLines 2 that becomes 2. With lineHeight 1.2 and
                        // fontSize 14, height = 1.2 * 14 * 2 * 1.2 = 40.32. Non-flex keeps a
                        // single line and clips the width to maxWidth.
                        if (flex) {
                            int ln = (int) (totalWidth / maxWidth) + 1;
                            rh = (float) (lineHeight * fontSize * (multiLine && ln >= maxLines ? maxLines : ln) * 1.2);
                            rw = maxWidth;
                        } else {
                            rh = (float) (lineHeight * fontSize * 1.2);
                            rw = totalWidth > maxWidth ? maxWidth : totalWidth;
                        }
                        // Because && binds tighter than ||, this is true for the first name, or in
                        // debug mode for the second name combined with a matching material type.
                        // Either way the TextView measurement replaces the estimate.
                        if (decrypt_string.decrypt(new int[]{63782, 82, 79, 82, 74, 67}).equals(name) || AdContextHolder.isDebugMode() && decrypt_string.decrypt(new int[]{7863, 216, 199, 210, 217, 232, 214, 211}).equals(typeString) && decrypt_string.decrypt(new int[]{38731, 56, 36, 62, 57, 40, 46}).equals(name)) {
                            try {
                                // Newlines become spaces so the TextView measures a single run of
                                // text. Its height is then multiplied by the same capped line
                                // count as the estimate; any exception drops back to the estimated
                                // rw and rh.
                                NodeMeasurer.Size measured = measureSizeFromJson(value.replace('\n', ' '), key, false);
                                if (flex) {
                                    int ln = (int) (totalWidth / maxWidth) + 1;
                                    int lines = !multiLine || ln < maxLines ? ln : maxLines;
                                    measured.height *= (float) lines;
                                }
                                return measured;
                            } catch (Exception e) {
                                // 测量失败时使用估算尺寸
                            }
                        }
                        size.width = rw;
                        size.height = rh;
                        return size;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return size;
                    }
                }
                return measureWithDefaults(value, key);
            } else if (material.hasIcon() && StringMatcher.isSupportedValue(typeString)) {
                String tsDev = decrypt_string.decrypt(new int[]{27142, 114, 114, 89, 116, 99, 113, 103, 116, 98, 89, 96, 115, 106, 106, 89, 117, 109, 111, 118});
                if (((int) (imageWidth + 0.5) - iconWidth) < 10) {
                    if (AdContextHolder.isDebugMode()) {
                        return measureWithDefaults(decrypt_string.decrypt(new int[]{51699, 195, 128}), key);
                    } else {
                        return measureWithDefaults(String.format(ResourceUtils2.getString(AdContextHolder.getContext(), tsDev), decrypt_string.decrypt(new int[]{14494, 174})), key);
                    }
                }
                if (AdContextHolder.isDebugMode()) {
                    return measureWithDefaults(decrypt_string.decrypt(new int[]{44238, 254, 254, 189}), key);
                } else {
                    return measureWithDefaults(String.format(ResourceUtils2.getString(AdContextHolder.getContext(), tsDev), sampleText), key);
                }
            } else {
                // Without an icon, only the image width chooses between two fixed strings; the
                // element's value is ignored.
                if (imageWidth < 10) {
                    return measureWithDefaults(decrypt_string.decrypt(new int[]{56006, 246, 149}), key);
                } else {
                    return measureWithDefaults(decrypt_string.decrypt(new int[]{14032, 224, 224, 131}), key);
                }
            }
        }

        // The first name, or the second name in debug mode, becomes a square sized by the font
        // size in key. Any other name, or a parse failure, falls back to 10x10.
        String keyNameDefault = decrypt_string.decrypt(new int[]{11838, 93, 82, 81, 77, 91});
        try {
            if (keyNameDefault.equals(name) ||
                    AdContextHolder.isDebugMode() && decrypt_string.decrypt(new int[]{59247, 12, 3, 0, 28, 10, 66, 9, 6, 3, 3}).equals(name)) {
                size.height = size.width = (float) new JSONObject(key).optDouble(fontSizeKey);
                return size;
            }
        } catch (Exception exception) {
            // 解析失败时使用默认尺寸
        }
        size.width = 10;
        size.height = 10;
        return size;
    }

    /**
     * 拆分字符串并返回第二段，不存在时返回默认值
     */
    public static String extractSecondPart(String value){
        // Empty input returns the default without splitting.
        if (TextUtils.isEmpty(value)) {
            return decrypt_string.decrypt(new int[]{8698});
        }
        // The separator is used as a regular expression by String.split. Only the segment at index
        // 1 is returned; fewer than two segments give the default.
        String[] parts = value.split(decrypt_string.decrypt(new int[]{60505, 56, 61, 33, 99}));
        if (parts != null && parts.length >= 2) {
            return parts[1];
        } else {
            return decrypt_string.decrypt(new int[]{8698});
        }
    }

    /**
     * 应用后备文本
     */
    private static NodeMeasurer.Size applyFallback(NodeMeasurer.Size size, String value, String key, String fallback) {
        // A value containing the marker always measures as zero. Otherwise an empty fallback is
        // replaced by the value's second segment, and if that is still empty the size is zero too.
        if (value.contains(decrypt_string.decrypt(new int[]{17186, 87, 76, 75, 77, 76}))) {
            size.width = 0;
            size.height = 0;
        } else {
            if (TextUtils.isEmpty(fallback)) {
                fallback = extractSecondPart(value);
            }
            if (!TextUtils.isEmpty(fallback)) {
                return measureWithDefaults(fallback, key);
            }
            size.width = 0;
            size.height = 0;
        }
        return size;
    }

    /**
     * Measures without forcing a single line, so wrapped text can produce a taller result.
     */
    public static NodeMeasurer.Size measureWithDefaults(String value, String key) {
        return measureSizeFromJson(value, key, false);
    }

    /**
     * The text size comes from the same numeric field parseNumberFromJson reads. A second field,
     * defaulting to 1.0 when absent, zeroes only the height when it equals 0. Invalid JSON leaves
     * size as newly constructed.
     */
    public static NodeMeasurer.Size measureSizeFromJson(String value, String key, boolean isSingle) {
        NodeMeasurer.Size size = new NodeMeasurer.Size();
        JSONObject obj;
        try {
            obj = new JSONObject(key);
            int[] dimensions = measureDimensions(value, (float) parseNumberFromJson(key), isSingle);
            size.width = dimensions[0];
            size.height = dimensions[1];
            if (obj.optDouble(decrypt_string.decrypt(new int[]{19192, 148, 145, 150, 157, 176, 157, 145, 159, 144, 140}), 1.0) == 0) {
                size.height = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return size;
    }

    /**
     * The field is read as a string and parsed. A missing field, non-numeric text or bad JSON all
     * return 0 instead of throwing.
     */
    public static double parseNumberFromJson(String key) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(key);
            return Double.parseDouble(obj.optString(decrypt_string.decrypt(new int[]{36289, 167, 174, 175, 181, 146, 168, 187, 164})));
        } catch (Throwable throwable) {
            return 0;
        }
    }

    /**
     * measureTextView works in pixels; both values are converted to dp so callers compare them
     * with dp sizes from the style JSON.
     */
    public static int[] measureDimensions(String value, float textSize, boolean isSingle) {
        int[] sizePx = measureTextView(value, textSize, isSingle);

        return new int[]{
                DisplayUtils.pxToDp(AdContextHolder.getContext(), sizePx[0]),
                DisplayUtils.pxToDp(AdContextHolder.getContext(), sizePx[1])
        };
    }

    /**
     * A fresh TextView is built for every call, which needs the shared context to be available.
     * Font padding is turned off so the height reflects the text alone.
     */
    public static int[] measureTextView(String text, float textSize, boolean isSingleLine) {
        try {
            TextView view = new TextView(AdContextHolder.getContext());
            view.setTextSize(textSize);
            view.setText(text);
            view.setIncludeFontPadding(false);

            if (isSingleLine) {
                view.setSingleLine();
            }

            view.measure(-2, -2);

            // Two pixels are added to each measured dimension. Any exception during building or
            // measuring yields 0x0.
            return new int[]{view.getMeasuredWidth() + 2, view.getMeasuredHeight() + 2};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }


    /**
     * Returns the shared value that measureDynamicSize uses in its fallback branch.
     */
    public static String getFallbackText() {
        return fallbackText;
    }

    public static boolean hasFallbackText() {
        return !TextUtils.isEmpty(fallbackText);
    }

}
