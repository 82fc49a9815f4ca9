/*
 * Picks representative colors from a bitmap or a swatch list. Builder scales the bitmap down and
 * can crop it to a region. It reads the pixels and hands them to ColorQuantizer with the filters,
 * then builds a Palette from the swatches and calls generate. The constructor first finds the most
 * populous swatch, because population scores are measured against it. generate then walks the
 * targets in list order and picks the highest-scoring swatch in each target's range. An exclusive
 * target claims its color so later targets skip it, which makes target order matter.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Palette {
    /** Rejects near-white, near-black and a band of low-saturation hues. */
    static final Filter DEFAULT_FILTER = new Filter() {

        @Override
        public boolean isAllowed(int color, float[] hsl) {
            // The hsl array is indexed hue (degrees), saturation, lightness. For example,
            // lightness 0.97 is rejected as white, hue 20 with saturation 0.5 is rejected by the
            // hue band, and hue 20 with saturation 0.9 passes.
            return !isWhite(hsl) && !isBlack(hsl) && !isInExcludedHueRange(hsl);
        }

        private boolean isWhite(float[] hsl) {
            return hsl[2] >= 0.95f;
        }

        private boolean isBlack(float[] hsl) {
            return hsl[2] <= 0.05f;
        }

        private boolean isInExcludedHueRange(float[] hsl) {
            // Both hue bounds are inclusive, so hues of exactly 10 and 37 fall inside the band
            // when saturation is at most 0.82.
            return hsl[0] >= 10.0f && hsl[0] <= 37.0f && hsl[1] <= 0.82f;
        }
    };

    private final List<Swatch> swatches;

    private final List<Target> targets;

    /**
     * Keyed by packed RGB int; holds colors claimed by exclusive targets only while generate runs.
     */
    private final SparseBooleanArray usedColors;

    /**
     * Each target's chosen swatch, or null when no swatch fell inside the target's ranges.
     */
    private final Map<Target, Swatch> selectedSwatches;

    /**
     * Largest-population swatch; null when the swatch list is empty.
     */
    private final Swatch dominantSwatch;

    /**
     * Falls back to defaultColor only when there are no swatches.
     */
    public int getDominantColor(int defaultColor) {
        return this.dominantSwatch != null ? this.dominantSwatch.getRgb() : defaultColor;
    }

    /**
     * The dominant swatch is computed here, before any scoring, because scoreSwatch divides
     * populations by it; selections stay empty until generate is called, which Builder.generate
     * does right after construction.
     */
    Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;
        this.usedColors = new SparseBooleanArray();
        this.selectedSwatches = new HashMap();
        this.dominantSwatch = findDominantSwatch();
    }

    /**
     * Targets are processed in list order, so an earlier exclusive target can take a color that a
     * later target would have scored higher. Clearing usedColors at the end means a repeated call
     * starts with every color free again.
     */
    void generate() {
        int size = this.targets.size();
        for (int i = 0; i < size; i++) {
            Target target = this.targets.get(i);
            // Weights are normalized before this target is scored.
            target.normalizeWeights();
            this.selectedSwatches.put(target, generateScoredTarget(target));
        }
        this.usedColors.clear();
    }

    private Swatch generateScoredTarget(Target target) {
        Swatch swatch = findBestSwatch(target);
        // A non-exclusive target leaves its color available to the targets that follow.
        if (swatch != null && target.isExclusive()) {
            this.usedColors.append(swatch.getRgb(), true);
        }
        return swatch;
    }

    /**
     * Sums weighted closeness to the target saturation and lightness plus population relative to
     * the dominant swatch. For example, weights 0.24/0.52/0.24, targets sat 1.0 and light 0.5, and
     * a swatch with sat 0.8, light 0.6 and population 50 of 200 score 0.192 + 0.468 + 0.06 = 0.72.
     * A weight of zero or less adds nothing.
     */
    private float scoreSwatch(Swatch swatch, Target target) {
        float[] hsl = swatch.getHsl();
        float maxPopulation = 1.0f;
        float populationScore = 0.0f;
        float saturationScore = target.getSaturationWeight() > 0.0f ? target.getSaturationWeight() * (1.0f - Math.abs(hsl[1] - target.getTargetSaturation())) : 0.0f;
        float lightnessScore = target.getLightnessWeight() > 0.0f ? target.getLightnessWeight() * (1.0f - Math.abs(hsl[2] - target.getTargetLightness())) : 0.0f;
        if (target.getPopulationWeight() > 0.0f) {
            if (this.dominantSwatch != null) {
                // maxPopulation stays 1 only when no dominant swatch exists.
                maxPopulation = (float) this.dominantSwatch.getPopulation();
            }
            populationScore = (((float) swatch.getPopulation()) / maxPopulation) * target.getPopulationWeight();
        }
        return saturationScore + lightnessScore + populationScore;
    }

    /**
     * The first in-range candidate is accepted whatever its score; later ones must score strictly
     * higher, so ties keep the earlier swatch. Returns null when no swatch is in range.
     */
    private Swatch findBestSwatch(Target target) {
        int size = this.swatches.size();
        float bestScore = 0.0f;
        Swatch bestSwatch = null;
        for (int i = 0; i < size; i++) {
            Swatch candidate = this.swatches.get(i);
            if (isInTargetRange(candidate, target)) {
                float score = scoreSwatch(candidate, target);
                if (bestSwatch == null || score > bestScore) {
                    bestSwatch = candidate;
                    bestScore = score;
                }
            }
        }
        return bestSwatch;
    }

    /**
     * All four bounds are inclusive, and a color already claimed by an exclusive target is out of
     * range.
     */
    private boolean isInTargetRange(Swatch swatch, Target target) {
        float[] hsl = swatch.getHsl();
        return hsl[1] >= target.getMinimumSaturation() && hsl[1] <= target.getMaximumSaturation() && hsl[2] >= target.getMinimumLightness() && hsl[2] <= target.getMaximumLightness() && !this.usedColors.get(swatch.getRgb());
    }

    /**
     * A strict greater-than keeps the first of equally populous swatches; an empty list yields
     * null.
     */
    private Swatch findDominantSwatch() {
        int maxPopulation = Integer.MIN_VALUE;
        int size = this.swatches.size();
        Swatch dominant = null;
        for (int i = 0; i < size; i++) {
            Swatch candidate = this.swatches.get(i);
            if (candidate.getPopulation() > maxPopulation) {
                dominant = candidate;
                maxPopulation = candidate.getPopulation();
            }
        }
        return dominant;
    }

    /**
     * Holds a color and how many pixels it represents; HSL and text colors are computed on demand.
     */
    public static final class Swatch {

        private final int red;

        private final int green;

        private final int blue;

        private final int rgb;

        private final int population;

        /**
         * Set once text colors exist, so the contrast search runs at most once per swatch.
         */
        private boolean generatedTextColors;

        private int titleTextColor;

        private int bodyTextColor;

        private float[] hsl;

        public Swatch(int color, int population) {
            this.red = Color.red(color);
            this.green = Color.green(color);
            this.blue = Color.blue(color);
            this.rgb = color;
            this.population = population;
        }

        /** Picks white text if it reaches both contrasts, else black, else a mix. */
        private void ensureTextColorsGenerated() {
            if (!this.generatedTextColors) {
                // -1 is opaque white as a packed ARGB int. 4.5 is the contrast ratio asked for
                // body text and 3.0 the one for titles; an alpha result of -1 is treated as "ratio
                // not reachable".
                int lightBodyAlpha = ColorUtils2.findMinimumAlpha(-1, this.rgb, 4.5f);
                int lightTitleAlpha = ColorUtils2.findMinimumAlpha(-1, this.rgb, 3.0f);
                if (lightBodyAlpha != -1 && lightTitleAlpha != -1) {
                    this.bodyTextColor = ColorUtils2.withAlpha(-1, lightBodyAlpha);
                    this.titleTextColor = ColorUtils2.withAlpha(-1, lightTitleAlpha);
                    this.generatedTextColors = true;
                    return;
                }
                int darkBodyAlpha = ColorUtils2.findMinimumAlpha(Color.BLACK, this.rgb, 4.5f);
                int darkTitleAlpha = ColorUtils2.findMinimumAlpha(Color.BLACK, this.rgb, 3.0f);
                if (darkBodyAlpha != -1 && darkTitleAlpha != -1) {
                    this.bodyTextColor = ColorUtils2.withAlpha(Color.BLACK, darkBodyAlpha);
                    this.titleTextColor = ColorUtils2.withAlpha(Color.BLACK, darkTitleAlpha);
                    this.generatedTextColors = true;
                    return;
                }
                // Only reached when neither color meets both ratios: body and title each choose
                // white if their own white alpha was found, otherwise black with the black alpha.
                this.bodyTextColor = lightBodyAlpha != -1 ? ColorUtils2.withAlpha(-1, lightBodyAlpha) : ColorUtils2.withAlpha(Color.BLACK, darkBodyAlpha);
                this.titleTextColor = lightTitleAlpha != -1 ? ColorUtils2.withAlpha(-1, lightTitleAlpha) : ColorUtils2.withAlpha(Color.BLACK, darkTitleAlpha);
                this.generatedTextColors = true;
            }
        }

        public int getRgb() {
            return this.rgb;
        }

        /**
         * HSL is recomputed into the same cached array on every call, so an array returned earlier
         * is overwritten by later calls.
         */
        public float[] getHsl() {
            if (this.hsl == null) {
                this.hsl = new float[3];
            }
            ColorUtils2.rgbToHsl(this.red, this.green, this.blue, this.hsl);
            return this.hsl;
        }

        public int getPopulation() {
            return this.population;
        }

        public int getTitleTextColor() {
            ensureTextColorsGenerated();
            return this.titleTextColor;
        }

        public int getBodyTextColor() {
            ensureTextColorsGenerated();
            return this.bodyTextColor;
        }

        /**
         * Two swatches are equal only when both color and population match, consistent with
         * hashCode below.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Swatch swatch = (Swatch) obj;
            if (this.population == swatch.population && this.rgb == swatch.rgb) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return (this.rgb * 31) + this.population;
        }

        @Override
        public String toString() {
            // Building this string calls the text-color getters, which triggers the lazy contrast
            // computation.
            return new StringBuilder(Swatch.class.getSimpleName()).append(decrypt_string.decrypt(new int[]{46795, 235, 144, 153, 140, 137, 241, 235, 232})).append(Integer.toHexString(getRgb())).append(']').append(decrypt_string.decrypt(new int[]{21641, 169, 210, 193, 218, 197, 179, 169})).append(Arrays.toString(getHsl())).append(']').append(decrypt_string.decrypt(new int[]{13816, 216, 163, 168, 151, 136, 141, 148, 153, 140, 145, 151, 150, 194, 216})).append(this.population).append(']').append(decrypt_string.decrypt(new int[]{14608, 48, 75, 68, 121, 100, 124, 117, 48, 68, 117, 104, 100, 42, 48, 51})).append(Integer.toHexString(getTitleTextColor())).append(']').append(decrypt_string.decrypt(new int[]{28626, 242, 137, 144, 189, 182, 171, 242, 134, 183, 170, 166, 232, 242, 241})).append(Integer.toHexString(getBodyTextColor())).append(']').toString();
        }
    }

    /**
     * Receives the packed color and its HSL; the filters are passed to ColorQuantizer together
     * with the pixels.
     */
    public interface Filter {
        boolean isAllowed(int color, float[] hsl);
    }

    public interface Callback2 {
        void onGenerated(Palette palette);
    }

    /**
     * Defaults are 16 colors, downscaling to about 12544 pixels of area, the default filter, and
     * six targets added light to dark.
     */
    public static final class Builder {

        private final List<Swatch> swatches;

        private final Bitmap bitmap;

        private final List<Target> targets;

        /**
         * Passed to ColorQuantizer as the color count.
         */
        private int maxColors;

        /**
         * Target pixel area for downscaling; when positive it takes precedence over
         * resizeMaxDimension.
         */
        private int resizeArea;

        private int resizeMaxDimension;

        private final List<Filter> filters;

        /**
         * Optional crop in original bitmap coordinates; generate rescales it in place when the
         * bitmap is scaled.
         */
        private Rect region;

        public Builder(Bitmap bitmap) {
            this.targets = new ArrayList();
            this.maxColors = 16;
            this.resizeArea = 12544;
            this.resizeMaxDimension = -1;
            this.filters = new ArrayList();
            // A null or recycled bitmap is rejected before any state is used.
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{46080, 66, 105, 116, 109, 97, 112, 32, 105, 115, 32, 110, 111, 116, 32, 118, 97, 108, 105, 100}));
            }
            this.filters.add(Palette.DEFAULT_FILTER);
            this.bitmap = bitmap;
            this.swatches = null;
            // This order decides which target claims a color first when targets are exclusive.
            this.targets.add(Target.LIGHT_VIBRANT);
            this.targets.add(Target.VIBRANT);
            this.targets.add(Target.DARK_VIBRANT);
            this.targets.add(Target.LIGHT_MUTED);
            this.targets.add(Target.MUTED);
            this.targets.add(Target.DARK_MUTED);
        }

        /**
         * Returns the input unchanged when no limit is exceeded. Example: 400x300 has area 120000
         * > 12544, so ratio = sqrt(12544/120000) ≈ 0.3233, giving ceil(129.3)=130 by
         * ceil(96.99)=97. Rounding up can leave the area slightly above the target (12610 here).
         */
        private Bitmap scaleBitmapDown(Bitmap bitmap) {
            double scaleRatio;
            if (this.resizeArea > 0) {
                int area = bitmap.getWidth() * bitmap.getHeight();
                if (area > this.resizeArea) {
                    scaleRatio = Math.sqrt(((double) this.resizeArea) / ((double) area));
                } else {
                    scaleRatio = -1.0d;
                }
            } else if (this.resizeMaxDimension > 0) {
                int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (max > this.resizeMaxDimension) {
                    scaleRatio = ((double) this.resizeMaxDimension) / ((double) max);
                } else {
                    scaleRatio = -1.0d;
                }
            } else {
                scaleRatio = -1.0d;
            }
            // A ratio of -1 means no scaling; returning the same object is what lets generate tell
            // whether to recycle.
            if (scaleRatio <= 0.0d) {
                return bitmap;
            }
            // Passing false turns off bilinear filtering, so pixels are sampled without smoothing.
            return Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(((double) bitmap.getWidth()) * scaleRatio), (int) Math.ceil(((double) bitmap.getHeight()) * scaleRatio), false);
        }

        public Palette generate() {
            List<Swatch> list;
            if (this.bitmap != null) {
                Bitmap scaledBitmap = scaleBitmapDown(this.bitmap);
                Rect rect = this.region;
                // rect aliases this.region, so the builder's own region is overwritten with scaled
                // values. Example: scale 0.5 maps (10,10,101,51) to (5,5,51,26); right and bottom
                // are then capped at the scaled size.
                if (!(scaledBitmap == this.bitmap || rect == null)) {
                    double scale = ((double) scaledBitmap.getWidth()) / ((double) this.bitmap.getWidth());
                    rect.left = (int) Math.floor(((double) rect.left) * scale);
                    rect.top = (int) Math.floor(((double) rect.top) * scale);
                    rect.right = Math.min((int) Math.ceil(((double) rect.right) * scale), scaledBitmap.getWidth());
                    rect.bottom = Math.min((int) Math.ceil(((double) rect.bottom) * scale), scaledBitmap.getHeight());
                }
                int[] pixels = getPixelsFromBitmap(scaledBitmap);
                int colorCount = this.maxColors;
                Filter[] filterArray = null;
                if (!this.filters.isEmpty()) {
                    filterArray = this.filters.toArray(new Filter[this.filters.size()]);
                }
                ColorQuantizer colorCutQuantizer = new ColorQuantizer(pixels, colorCount, filterArray);
                // Only the temporary scaled copy is recycled, never the caller's bitmap, and only
                // after its pixels have been read.
                if (scaledBitmap != this.bitmap) {
                    scaledBitmap.recycle();
                }
                list = colorCutQuantizer.getSwatches();
            } else {
                list = this.swatches;
            }
            Palette palette = new Palette(list, this.targets);
            palette.generate();
            return palette;
        }

        /**
         * Pixels come back row-major with stride = width. With a region, each row is copied out
         * separately; for left 2, top 1, row i starts at (1 + i) * width + 2.
         */
        private int[] getPixelsFromBitmap(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[(width * height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            if (this.region == null) {
                return pixels;
            }
            int regionWidth = this.region.width();
            int regionHeight = this.region.height();
            int[] regionPixels = new int[(regionWidth * regionHeight)];
            for (int i = 0; i < regionHeight; i++) {
                System.arraycopy(pixels, ((this.region.top + i) * width) + this.region.left, regionPixels, i * regionWidth, regionWidth);
            }
            return regionPixels;
        }

        /**
         * Runs generate on the shared thread pool and delivers the result through onPostExecute on
         * the main thread. Any exception is logged and the callback receives null. The bitmap
         * argument is ignored because generate uses the builder's own bitmap. A null callback gets
         * an IllegalArgumentException.
         */
        public AsyncTask<Bitmap, Void, Palette> generateAsync(final Callback2 callback) {
            if (callback != null) {
                return new AsyncTask<Bitmap, Void, Palette>() {

                    @Override
                    protected Palette doInBackground(Bitmap... bitmaps) {
                        try {
                            return Builder.this.generate();
                        } catch (Exception e) {
                            Log.e(decrypt_string.decrypt(new int[]{35823, 191, 142, 131, 138, 155, 155, 138}), decrypt_string.decrypt(new int[]{37247, 58, 7, 28, 26, 15, 11, 22, 16, 17, 95, 11, 23, 13, 16, 8, 17, 95, 27, 10, 13, 22, 17, 24, 95, 30, 12, 6, 17, 28, 95, 24, 26, 17, 26, 13, 30, 11, 26}), e);
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Palette palette) {
                        callback.onGenerated(palette);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.bitmap);
            }
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{59333, 169, 172, 182, 177, 160, 171, 160, 183, 229, 166, 164, 171, 229, 171, 170, 177, 229, 167, 160, 229, 171, 176, 169, 169}));
        }
    }
}
