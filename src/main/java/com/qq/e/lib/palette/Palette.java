package com.qq.e.lib.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.SparseBooleanArray;

import com.common.decrypt_string;
import com.qq.e.lib.color.ColorUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A helper class to extract prominent colors from an image.
 * <p>
 * A number of colors with different profiles are extracted from the image:
 * <ul>
 *     <li>Vibrant</li>
 *     <li>Vibrant Dark</li>
 *     <li>Vibrant Light</li>
 *     <li>Muted</li>
 *     <li>Muted Dark</li>
 *     <li>Muted Light</li>
 * </ul>
 * These can be retrieved from the appropriate getter method.
 * <p>
 * Instances can be created with the {@link Builder} class.
 */
public final class Palette {

    /**
     * Candidate colors. Every selection and the dominant swatch are taken from this list, which is
     * kept by reference.
     */
    private final List<Swatch> swatches;
    private final List<Target> targets;
    private final Swatch dominantSwatch;
    /**
     * Keyed by the packed RGB value, so two swatches with the same color but different populations
     * share one used flag.
     */
    private final SparseBooleanArray usedSwatchIds;
    /**
     * Filled by selectAllSwatches. Until that runs, every getter returns null, and a target that
     * found no eligible swatch maps to null.
     */
    private final Map<Target, Swatch> targetSwatches;

    /**
     * 默认过滤：接近纯白、接近纯黑（亮度）和棕色
     */
    static final Filter defaultFilter = new Filter() {
        private boolean isNearBlack(float[] hsl) {
            // Lightness is hsl[2] in the 0..1 range, so 0.05 and below counts as near black.
            return hsl[2] <= 0.05f;
        }

        private boolean isBrownish(float[] hsl) {
            // Hue in degrees between 10 and 37 with saturation up to 0.82 is rejected. Colors in
            // that hue range with saturation above 0.82 still pass.
            return hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f;
        }

        private boolean isNearWhite(float[] hsl) {
            return hsl[2] >= 0.95f;
        }

        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            // A color is allowed only if none of the three checks matches.
            return !isNearWhite(hsl) && !isNearBlack(hsl) && !isBrownish(hsl);
        }
    };

    /**
     * Constructor.
     *
     * @param swatches palette的色值列表
     * @param targets  你要匹配的颜色对象，比如Target.MUTED等
     */
    Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;

        // The used set and the result map must exist before findDominantSwatch runs. scoreSwatch
        // later divides by the dominant population.
        this.usedSwatchIds = new SparseBooleanArray();
        this.targetSwatches = new ArrayMap<>();

        // 提取像素数最多的色值
        this.dominantSwatch = findDominantSwatch();
    }

    /**
     * Score target的评分规则
     *
     * @param swatch 基于已经过滤好的色值列表
     */
    private float scoreSwatch(Swatch swatch, Target target) {
        // Each component is weight times closeness. With a saturation weight of 0.24 and a target
        // saturation of 1.0, a swatch at 0.7 scores 0.24 * (1 - 0.3) = 0.168.
        final float[] hsl = swatch.getHsl();

        // 计算渐变色的HSL得分
        float saturationScore = 0;
        float luminanceScore = 0;
        float populationScore = 0;
        // Falls back to 1 when there is no dominant swatch. With an empty list no swatch is ever
        // scored, so this only guards the division.
        final int maxPopulation = dominantSwatch != null ? dominantSwatch.getPopulation() : 1;

        // 如果权重大于0，与设定的hsl值计算权重值，距离越大，得分越低
        if (target.getSaturationWeight() > 0) {
            saturationScore = target.getSaturationWeight()
                    * (1f - Math.abs(hsl[1] - target.getTargetSaturation()));
        }
        if (target.getLightnessWeight() > 0) {
            luminanceScore = target.getLightnessWeight()
                    * (1f - Math.abs(hsl[2] - target.getTargetLightness()));
        }
        // 与主色进行比较，占比越大，得分越高
        if (target.getPopulationWeight() > 0) {
            // The dominant swatch gets the full weight. A swatch with 250 pixels against a
            // dominant swatch of 1000 gets a quarter of it.
            populationScore = target.getPopulationWeight()
                    * (swatch.getPopulation() / (float) maxPopulation);
        }

        // Weights are normalized in selectAllSwatches before any scoring, so a target's scores are
        // on one scale.
        return saturationScore + luminanceScore + populationScore;
    }


    /**
     * 寻找像素数最多的色值
     */
    private Swatch findDominantSwatch() {
        // Starting at MIN_VALUE lets the first swatch win even with a population of 0. Ties keep
        // the earlier swatch, and an empty list yields null.
        int maxPop = Integer.MIN_VALUE;
        Swatch maxSwatch = null;
        for (int i = 0, count = swatches.size(); i < count; i++) {
            Swatch swatch = swatches.get(i);
            if (swatch.getPopulation() > maxPop) {
                maxPop = swatch.getPopulation();
                maxSwatch = swatch;
            }
        }
        return maxSwatch;
    }

    /**
     * Try and generate a {@link Swatch} from the given <code>target</code>.
     * @param target 选取的目标
     * @return 和target规则最近的色值
     */
    private Swatch selectSwatch(Target target) {
        // Exclusive picks are marked after selection, so only targets later in the list lose this
        // color. The order of the target list therefore decides who gets a contested swatch.
        Swatch maxScoreSwatch = findBestSwatch(target);
        // 独占的target选中的色值做标记，之后不再被选
        if (maxScoreSwatch != null && target.isExclusive()) {
            // Make sure we mark it as used
            usedSwatchIds.append(maxScoreSwatch.getRgb(), true);
        }
        return maxScoreSwatch;
    }

    /**
     * @param target target
     * @return 所有已经过滤好的色值中，和target规则匹配的最好色值
     */
    private Swatch findBestSwatch(Target target) {
        // The first eligible swatch is always taken, even with a score of 0 or less. Later ones
        // need a strictly higher score, so ties go to the earlier swatch. The result is null if
        // nothing is eligible.
        float maxScore = 0;
        Swatch maxScoreSwatch = null;
        for (int i = 0, count = swatches.size(); i < count; i++) {
            Swatch swatch = swatches.get(i);
            if (isEligible(swatch, target)) {
                final float score = scoreSwatch(swatch, target);
                if (maxScoreSwatch == null || score > maxScore) {
                    maxScoreSwatch = swatch;
                    maxScore = score;
                }
            }
        }
        return maxScoreSwatch;
    }

    /**
     * hsl值是否在target的参数区间内并且没有被选中过为干扰项
     */
    private boolean isEligible(Swatch swatch, Target target) {
        final float[] hsl = swatch.getHsl();
        // All four bounds are inclusive.
        return hsl[1] >= target.getMinSaturation() && hsl[1] <= target.getMaxSaturation()
                && hsl[2] >= target.getMinLightness() && hsl[2] <= target.getMaxLightness()
                && !usedSwatchIds.get(swatch.getRgb());
    }

    /**
     * Runs once per palette from generate. Targets are handled in list order, and exclusive picks
     * remove their RGB from all later targets.
     */
    void selectAllSwatches() {
        Target target;
        for (int i = 0, count = targets.size(); i < count; i++) {
            target = targets.get(i);
            // 归一化权重系数
            target.normalizeWeights();
            targetSwatches.put(target, selectSwatch(target));
        }
        // 清空干扰项
        usedSwatchIds.clear();
    }

    /**
     * @return the most vibrant swatch in this palette. Might be null.
     */
    public Swatch getVibrantSwatch() {
        return getSwatchForTarget(Target.VIBRANT);
    }

    /**
     * 提取所有满足target规则要求的最好色值
     *
     * @param target target
     * @return 已获色值
     */
    public Swatch getSwatchForTarget(Target target) {
        // Returns null for a target that was not in the builder's list, or for one with no
        // eligible swatch.
        return targetSwatches.get(target);
    }

    /**
     * @return the vibrant dark swatch in this palette. Might be null.
     */
    public Swatch getDarkVibrantSwatch() {
        return getSwatchForTarget(Target.DARK_VIBRANT);
    }

    /**
     * @return the vibrant light swatch in this palette. Might be null.
     */
    public Swatch getLightVibrantSwatch() {
        return getSwatchForTarget(Target.LIGHT_VIBRANT);
    }

    /**
     * @return the muted swatch in this palette. Might be null.
     */
    public Swatch getMutedSwatch() {
        return getSwatchForTarget(Target.MUTED);
    }

    /**
     * @return the muted dark swatch in this palette. Might be null.
     */
    public Swatch getDarkMutedSwatch() {
        return getSwatchForTarget(Target.DARK_MUTED);
    }

    /**
     * @return the muted light swatch in this palette. Might be null.
     */
    public Swatch getLightMutedSwatch() {
        return getSwatchForTarget(Target.LIGHT_MUTED);
    }

    /**
     * Builds a {@link Palette} from a {@link Bitmap}.
     */
    public static final class Builder {
        private Rect region;
        private final List<Target> targets = new ArrayList<>();
        /**
         * Upper bound on the number of colors handed to ColorQuantizer.
         */
        private int maxColors = 16;
        /**
         * Pixel-area cap for scaling. While positive, it takes precedence over resizeMaxDimension.
         */
        private int resizeArea = 12544;
        /**
         * -1 disables this limit. It is consulted only when resizeArea is not positive.
         */
        private int resizeMaxDimension = -1;
        private final List<Filter> filters = new ArrayList<>();
        private final Bitmap bitmap;
        private final List<Swatch> swatches;

        public Builder(Bitmap bitmap) {
            // A recycled bitmap has no pixels to read, so it is rejected here rather than failing
            // later in generate.
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{18087, 229, 206, 211, 202, 198, 215,
                        135, 206, 212, 135, 201, 200, 211, 135, 209, 198, 203, 206, 195}));
            }
            // The default filter is always installed, so near-white, near-black and brownish
            // colors never become swatches.
            filters.add(defaultFilter);
            this.bitmap = bitmap;
            this.swatches = null;
            // This order matters: an exclusive pick by MUTED, for example, is no longer available
            // to VIBRANT, which comes last.
            targets.add(Target.MUTED);
            targets.add(Target.LIGHT_MUTED);
            targets.add(Target.DARK_VIBRANT);
            targets.add(Target.LIGHT_VIBRANT);
            targets.add(Target.DARK_MUTED);
            targets.add(Target.VIBRANT);
        }

        /**
         * 读取像素，设置了区域时只返回区域内的像素
         */
        private int[] getPixelsFromBitmap(Bitmap bitmap) {
            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();
            final int[] pixels = new int[bitmapWidth * bitmapHeight];
            bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            if (region == null) {
                return pixels;
            }
            // Assumes the region lies inside the bitmap. Rows are copied one at a time because the
            // source stride is the full width. In a 100-wide bitmap with left 10 and top 5, row 0
            // starts at 5 * 100 + 10 = 510.
            final int regionWidth = region.width();
            final int regionHeight = region.height();
            final int[] subsetPixels = new int[regionWidth * regionHeight];
            for (int row = 0; row < regionHeight; row++) {
                System.arraycopy(pixels, (region.top + row) * bitmapWidth + region.left,
                        subsetPixels, row * regionWidth, regionWidth);
            }
            return subsetPixels;
        }

        /**
         * 按面积或最大边长缩小图片，无需缩小时返回原图
         */
        private Bitmap scaleBitmapDown(Bitmap bitmap) {
            double scaleRatio = -1;
            if (resizeArea > 0) {
                final int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                if (bitmapArea > resizeArea) {
                    // Square root because both sides shrink by the ratio. A 400x300 bitmap (120000
                    // pixels) with a limit of 12544 gives a ratio of about 0.3233 and becomes
                    // 130x97.
                    scaleRatio = Math.sqrt(resizeArea / (double) bitmapArea);
                }
            } else if (resizeMaxDimension > 0) {
                final int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (maxDimension > resizeMaxDimension) {
                    // A longest side of 1000 with a limit of 200 gives a ratio of 0.2.
                    scaleRatio = resizeMaxDimension / (double) maxDimension;
                }
            }
            // A ratio of -1 means no scaling is needed. The original bitmap is returned, and
            // generate relies on that identity to avoid recycling it.
            if (scaleRatio <= 0) {
                return bitmap;
            }
            // ceil keeps each side at least 1 pixel. Passing false turns off bilinear filtering.
            return Bitmap.createScaledBitmap(bitmap,
                    (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                    (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                    false);
        }

        public Palette generate() {
            List<Swatch> swatches;
            if (this.bitmap != null) {
                final Bitmap bitmap = scaleBitmapDown(this.bitmap);
                final Rect region = this.region;
                // The region is rescaled in place to match the smaller bitmap. floor on the
                // top-left and ceil on the bottom-right widen it rather than shrink it, clamped to
                // the bitmap. At a scale of 0.5, left 3 and right 9 become 1 and 5.
                if (bitmap != this.bitmap && region != null) {
                    // 图片被缩小后，区域按同样比例缩放
                    final double scale = bitmap.getWidth() / (double) this.bitmap.getWidth();
                    region.left = (int) Math.floor(region.left * scale);
                    region.top = (int) Math.floor(region.top * scale);
                    region.right = Math.min((int) Math.ceil(region.right * scale), bitmap.getWidth());
                    region.bottom = Math.min((int) Math.ceil(region.bottom * scale), bitmap.getHeight());
                }
                final int[] pixels = getPixelsFromBitmap(bitmap);
                // When the filter list is empty, the quantizer receives null rather than an empty
                // array.
                final Filter[] filterArray = filters.isEmpty()
                        ? null
                        : filters.toArray(new Filter[filters.size()]);
                final ColorQuantizer quantizer = new ColorQuantizer(pixels, maxColors, filterArray);
                // Only the scaled copy is recycled, after its pixels were read. The caller's
                // bitmap is never recycled here.
                if (bitmap != this.bitmap) {
                    bitmap.recycle();
                }
                swatches = quantizer.getQuantizedColors();
            } else {
                swatches = this.swatches;
                if (swatches == null) {
                    throw new AssertionError();
                }
            }
            final Palette palette = new Palette(swatches, targets);
            // Must run before the palette is returned, since the getters only read its results.
            palette.selectAllSwatches();
            return palette;
        }
    }

    /**
     * A Swatch represents a color in a particular {@link Palette}.
     * 色选项
     */
    public static final class Swatch {
        /**
         * Channels are split once from the packed color. getHsl converts from these each time.
         */
        private final int red, green, blue;
        private final int rgb;
        private final int population;

        /**
         * Text colors are computed on the first getter call and then cached through this flag.
         */
        private boolean colorsGenerated;
        private int titleTextColor;
        private int bodyTextColor;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.red = Color.red(rgb);
            this.green = Color.green(rgb);
            this.blue = Color.blue(rgb);
            this.rgb = rgb;
            this.population = population;
        }

        /**
         * Generate the title and body text colors for usage on this {@link Swatch}, with a
         * minimum contrast against this swatch's color.
         * <p>
         * This is a no-op if the text colors have already been generated.
         */
        private void generateTextColors() {
            // Title text needs a contrast of 4.5 against the swatch and body text 3.0. A result of
            // -1 from calculateMinimumAlpha is treated as no alpha reaching that ratio.
            if (!colorsGenerated) {
                // First check white, as most colors will be dark
                final int lightTitleAlpha = ColorUtils2.calculateMinimumAlpha(Color.WHITE, this.rgb, 4.5f);
                final int lightBodyAlpha = ColorUtils2.calculateMinimumAlpha(Color.WHITE, this.rgb, 3.0f);

                // The white pair is used only if both title and body succeed. Otherwise black is
                // tried as a pair.
                if (lightTitleAlpha != -1 && lightBodyAlpha != -1) {
                    // If we found valid light values, use them and return
                    titleTextColor = ColorUtils2.compositeColor(Color.WHITE, lightTitleAlpha);
                    bodyTextColor = ColorUtils2.compositeColor(Color.WHITE, lightBodyAlpha);
                    colorsGenerated = true;
                    return;
                }

                final int darkTitleAlpha = ColorUtils2.calculateMinimumAlpha(Color.BLACK, this.rgb, 4.5f);
                final int darkBodyAlpha = ColorUtils2.calculateMinimumAlpha(Color.BLACK, this.rgb, 3.0f);

                if (darkTitleAlpha != -1 && darkBodyAlpha != -1) {
                    // If we found valid dark values, use them and return
                    titleTextColor = ColorUtils2.compositeColor(Color.BLACK, darkTitleAlpha);
                    bodyTextColor = ColorUtils2.compositeColor(Color.BLACK, darkBodyAlpha);
                    colorsGenerated = true;
                    return;
                }

                // If we reach here then we can not find title and body values which use the same
                // lightness, we need to use mismatched values
                titleTextColor = lightTitleAlpha != -1
                        ? ColorUtils2.compositeColor(Color.WHITE, lightTitleAlpha)
                        : ColorUtils2.compositeColor(Color.BLACK, darkTitleAlpha);
                bodyTextColor = lightBodyAlpha != -1
                        ? ColorUtils2.compositeColor(Color.WHITE, lightBodyAlpha)
                        : ColorUtils2.compositeColor(Color.BLACK, darkBodyAlpha);
                colorsGenerated = true;
            }
        }

        /**
         * @return this swatch's title text color
         */
        public int getTitleTextColor() {
            generateTextColors();
            return titleTextColor;
        }

        /**
         * @return this swatch's body text color
         */
        public int getBodyTextColor() {
            generateTextColors();
            return bodyTextColor;
        }

        /**
         * 根据rgb求解hsl
         */
        public float[] getHsl() {
            // One array is reused and refilled on every call, so an array returned earlier is
            // overwritten by the next call.
            if (hsl == null) {
                hsl = new float[3];
            }
            ColorUtils2.rgbToHsl(red, green, blue, hsl);
            return hsl;
        }

        /**
         * @return the number of pixels represented by this swatch
         */
        public int getPopulation() {
            return population;
        }

        /**
         * @return this swatch's RGB color value
         */
        public int getRgb() {
            return rgb;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Swatch swatch = (Swatch) o;
            // Only color and population count. The cached HSL and text colors are ignored, which
            // keeps this consistent with hashCode.
            return population == swatch.population && rgb == swatch.rgb;
        }

        @Override
        public int hashCode() {
            return 31 * rgb + population;
        }

        @Override
        public String toString() {
            // Building this string triggers text-color generation through the getters.
            return new StringBuilder(Swatch.class.getSimpleName())
                    .append(decrypt_string.decrypt(new int[]{11005, 221, 166, 175, 186, 191, 199, 221, 222}))
                    .append(Integer.toHexString(getRgb()))
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{35204, 164, 223, 204, 215, 200, 190, 164}))
                    .append(Arrays.toString(getHsl()))
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{1028, 36, 95, 84, 107, 116, 113, 104, 101, 112, 109, 107, 106, 62, 36}))
                    .append(population)
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{13585, 49, 74, 69, 120, 101, 125, 116, 49, 69, 116, 105, 101, 43, 49, 50}))
                    .append(Integer.toHexString(getBodyTextColor()))
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{3640, 24, 99, 122, 87, 92, 65, 24, 108, 93, 64, 76, 2, 24, 27}))
                    .append(Integer.toHexString(getTitleTextColor()))
                    .append(']')
                    .toString();
        }
        
    }

    /**
     * Interface to define what colors to select the final colors with.
     */
    public interface Filter {
        /**
         * Hook to allow clients to be able filter colors from resulting palette.
         *
         * @param rgb the color in RGB888.
         * @param hsl HSL值
         * @return true if the color is allowed, false if not.
         */
        boolean isAllowed(int rgb, float[] hsl);
    }
}
