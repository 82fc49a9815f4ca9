package com.vivo.mobilead.util.palette;

import android.graphics.Color;

import com.common.decrypt_string;
import com.vivo.mobilead.util.palette.Palette.Filter;
import com.vivo.mobilead.util.palette.Palette.Swatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Median-cut quantizer over colors reduced to 5 bits per channel. Each color is a 15-bit index
 * from 0 to 32767.
 */
public final class ColorQuantizer {

    /**
     * Sorts by descending volume. The subtraction cannot overflow because a volume is at most
     * 32*32*32 = 32768.
     */
    private static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    /**
     * Scratch buffer reused by every isFilteredIndex call, so one instance must not run on several
     * threads at once.
     */
    private final float[] hsl = new float[3];

    final Filter[] filters;
    final int[] histogram;
    final int[] distinctColors;
    final List<Swatch> swatches;

    /**
     * @param pixels      the image's pixel data, replaced in place by the quantized colors
     * @param maxColors   The maximum number of colors that should be in the result palette.
     * @param filters     Set of filters to use in the quantization stage
     */
    ColorQuantizer(int[] pixels, int maxColors, Filter[] filters) {
        // Filters may be null or empty, in which case no color is dropped.
        this.filters = filters;

        // Quantize every pixel to 5 bits per channel and build the histogram
        histogram = new int[1 << (QUANTIZE_WORD_WIDTH * 3)];
        // Pixels are overwritten with 15-bit indexes, not ARGB, and alpha is discarded.
        for (int i = 0; i < pixels.length; i++) {
            int quantizedColor = quantizeColor(pixels[i]);
            // Now update the pixel value to the quantized value
            pixels[i] = quantizedColor;
            // And update the histogram
            histogram[quantizedColor]++;
        }

        // Now let's go through create an array consisting of only distinct colors
        int distinctColorCount = 0;
        // Filters see the color rebuilt from the index, not the original pixel.
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0 && isFilteredIndex(color)) {
                // If we should ignore the color, set the population to 0
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                // If the color has population, increase the distinct color count
                distinctColorCount++;
            }
        }
        // Filled by an ascending histogram scan, so distinctColors starts sorted by index.
        // ColorBox ranges are positions in this array.
        distinctColors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                distinctColors[distinctColorIndex++] = color;
            }
        }

        // An empty image, or one whose colors are all filtered, yields an empty list. When
        // quantizing, maxColors must be at least 1, since PriorityQueue rejects a smaller
        // capacity.
        if (distinctColorCount <= maxColors) {
            // The image has fewer colors than the maximum requested, so just return the colors
            swatches = new ArrayList<Swatch>();
            for (int color : distinctColors) {
                swatches.add(new Swatch(indexToColor(color), histogram[color]));
            }
        } else {
            // We need use quantization to reduce the number of colors
            swatches = quantizePalette(maxColors);
        }
    }

    /**
     * 5 bits gives 32 levels per channel and 1 << 15 = 32768 histogram buckets.
     */
    private static final int QUANTIZE_WORD_WIDTH = 5;

    /**
     * Packs r<<10 | g<<5 | b. For example, (255, 128, 7) becomes 31, 16, 0, which packs to 31744 +
     * 512 = 32256.
     */
    private static int quantizeColor(final int rgb) {
        final int r = scaleBits(Color.red(rgb), 8, QUANTIZE_WORD_WIDTH);
        final int g = scaleBits(Color.green(rgb), 8, QUANTIZE_WORD_WIDTH);
        final int b = scaleBits(Color.blue(rgb), 8, QUANTIZE_WORD_WIDTH);
        return r << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH) | g << QUANTIZE_WORD_WIDTH | b;
    }

    /**
     * Quantize the palette using Median-cut
     */
    private List<Swatch> quantizePalette(int maxColors) {
        // Create the priority queue which is sorted by volume descending. This means we always
        // split the largest box in the queue
        final PriorityQueue<ColorBox> pq = new PriorityQueue<ColorBox>(maxColors, VOLUME_COMPARATOR);

        // To start, offer a box which contains all of the colors
        pq.offer(new ColorBox(0, distinctColors.length - 1));

        // Now go through the boxes, splitting them until we have reached maxColors or there are no
        // more boxes to split
        splitBoxes(pq, maxColors);

        // Finally, return the average colors of the color boxes
        return collectSwatches(pq);
    }

    /**
     * True means some filter rejected the color.
     */
    private boolean isFilteredIndex(int colorIndex) {
        final int rgb = indexToColor(colorIndex);
        ColorUtils2.colorToHsl(rgb, hsl);
        return passesFilters(rgb, hsl);
    }

    List<Swatch> getSwatches() {
        return swatches;
    }

    /**
     * Iterate through the {@link java.util.Queue}, popping
     * {@link ColorQuantizer.ColorBox} objects from the queue
     * and splitting them. Once split, the new box and the remaining box are offered back to the
     * queue.
     *
     * @param queue     {@link java.util.PriorityQueue} to poll for boxes
     * @param maxSize   Maximum number of boxes in the queue
     */
    private void splitBoxes(final PriorityQueue<ColorBox> queue, final int maxSize) {
        // A box of one color has volume 1, the smallest possible. So once the largest box cannot
        // split, none can.
        while (queue.size() < maxSize) {
            final ColorBox colorBox = queue.poll();

            // The box is out of the queue while split() mutates it. PriorityQueue does not reorder
            // an element whose volume changes in place, so it is offered back only afterwards.
            if (colorBox != null && colorBox.canSplit()) {
                // First split the box, and offer the result
                queue.offer(colorBox.split());
                // Then offer the box back
                queue.offer(colorBox);
            } else {
                // If we get here then there are no more boxes to split, so return
                return;
            }
        }
    }

    /**
     * Swatches whose average color a filter rejects are dropped, so fewer than maxColors may be
     * returned.
     */
    private List<Swatch> collectSwatches(final Collection<ColorBox> colorBoxes) {
        final List<Swatch> swatches = new ArrayList<Swatch>(colorBoxes.size());
        for (ColorBox box : colorBoxes) {
            final Swatch swatch = box.getAverageColor();
            if (!isFilteredSwatch(swatch)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    /**
     * Represents a tightly fitting box around a color space.
     */
    private class ColorBox {
        // lower and upper index are inclusive
        private int lowerIndex;
        private int upperIndex;
        // Population of colors within this box
        private int population;
        /**
         * Channel bounds in 5-bit units, from 0 to 31.
         */
        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;

        ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            updateBounds();
        }

        /**
         * Must be rerun whenever lowerIndex or upperIndex changes, because bounds and population
         * are cached.
         */
        final void updateBounds() {
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            population = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = distinctColors[i];
                population += histogram[color];

                final int r = extractRed(color);
                final int g = extractGreen(color);
                final int b = extractBlue(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }
        }

        /**
         * @return the dimension which is largest.
         */
        final int getLongestAxis() {
            // Ties go to red, then green.
            final int redLength = maxRed - minRed;
            final int greenLength = maxGreen - minGreen;
            final int blueLength = maxBlue - minBlue;

            if (redLength >= greenLength && redLength >= blueLength) {
                return COMPONENT_RED;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return COMPONENT_GREEN;
            } else {
                return COMPONENT_BLUE;
            }
        }

        /**
         * Split this color box at the median, and return the resulting color box.
         *
         * @return the split off color box.
         */
        final ColorBox split() {
            if (!canSplit()) {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{3310, 173, 143, 128, 206, 128, 129,
                        154, 206, 157, 158, 130, 135, 154, 206, 143, 206, 140, 129, 150, 206, 153, 135, 154, 134, 206,
                        129, 128, 130, 151, 206, 223, 206, 141, 129, 130, 129, 156}));
            }

            // find median along the longest dimension
            final int splitPoint = findSplitPoint();

            // The new box takes the entries after the split point.
            final ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);

            // this box keeps the colors up to and including the split point
            upperIndex = splitPoint;

            // This box just shrank, so its cached bounds and population are stale.
            updateBounds();

            return newBox;
        }

        /**
         * @return the average color of this box.
         */
        final Swatch getAverageColor() {
            // Population-weighted mean in 5-bit units. For example, red 31 with population 1 and
            // red 0 with population 3 gives round(31/4) = 8, which scales to 64.
            final int[] colors = distinctColors;
            final int[] hist = histogram;

            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];

                totalPopulation += colorPopulation;
                redSum += colorPopulation * extractRed(color);
                greenSum += colorPopulation * extractGreen(color);
                blueSum += colorPopulation * extractBlue(color);
            }

            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);

            return new Swatch(toRgb888(redMean, greenMean, blueMean), totalPopulation);
        }

        /**
         * @return the volume of this color box
         */
        final int getVolume() {
            // The +1 makes an axis holding a single value count as 1 rather than 0.
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) *
                    (maxBlue - minBlue + 1);
        }

        /**
         * @return whether this box can be split
         */
        final boolean canSplit() {
            return getColorCount() > 1;
        }

        /**
         * @return the number of distinct colors in this box
         */
        final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        /**
         * Sorts the colors of this box along the longest dimension and finds the index at which
         * half of the box's population is reached.
         *
         * @return the index at which to split this box
         */
        final int findSplitPoint() {
            final int longestDimension = getLongestAxis();
            final int[] colors = distinctColors;
            final int[] hist = histogram;

            // We need to sort the colors in this box based on the longest color component
            ColorQuantizer.reorderComponents(colors, longestDimension, lowerIndex, upperIndex);
            // The reorder moved the longest axis into the high bits, so this plain int sort orders
            // the range by that axis.
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            // Both the green and blue reorders are swaps, so applying one twice restores the r-g-b
            // layout.
            ColorQuantizer.reorderComponents(colors, longestDimension, lowerIndex, upperIndex);

            // Returns the first index where cumulative population reaches half. Halving truncates,
            // so a population of 7 gives 3.
            final int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // Keep at least one color for the new box.
                    return Math.min(i, upperIndex - 1);
                }
            }
            return lowerIndex;
        }
    }

    /**
     * Reorder the components of the colors array in place. This will give the colors a completely
     * different sort order. We reorder so that the specified component is first.
     */
    static void reorderComponents(final int[] colors, final int component, final int lowerIndex,
                                  final int upperIndex) {
        // Red needs no change because indexes already hold red in the high bits. The constants are
        // only distinct tags.
        switch (component) {
            case COMPONENT_RED:
                // Component order is correct, we do nothing
                break;
            case COMPONENT_GREEN:
                for (int i = lowerIndex; i <= upperIndex; i++) {
                    final int color = colors[i];
                    colors[i] = extractGreen(color) << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH)
                            | extractRed(color) << QUANTIZE_WORD_WIDTH
                            | extractBlue(color);
                }
                break;
            case COMPONENT_BLUE:
                for (int i = lowerIndex; i <= upperIndex; i++) {
                    final int color = colors[i];
                    colors[i] = extractBlue(color) << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH)
                            | extractGreen(color) << QUANTIZE_WORD_WIDTH
                            | extractRed(color);
                }
                break;
        }
    }

    private boolean isFilteredSwatch(Swatch swatch) {
        return passesFilters(swatch.getRgb(), swatch.getHsl());
    }

    /**
     * Returns true as soon as any filter disallows the color.
     */
    private boolean passesFilters(int rgb, float[] hsl) {
        if (filters != null && filters.length > 0) {
            for (int i = 0, count = filters.length; i < count; i++) {
                if (!filters[i].isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Widening shifts left without filling the low bits, so 31 becomes 248, not 255.
     */
    static int toRgb888(int r, int g, int b) {
        return Color.rgb(
                scaleBits(r, QUANTIZE_WORD_WIDTH, 8),
                scaleBits(g, QUANTIZE_WORD_WIDTH, 8),
                scaleBits(b, QUANTIZE_WORD_WIDTH, 8));
    }

    /**
     * Convert a quantized value back into a color
     */
    private static int indexToColor(int quantizedColor) {
        return toRgb888(extractRed(quantizedColor), extractGreen(quantizedColor), extractBlue(quantizedColor));
    }

    private static final int COMPONENT_RED = -3;
    private static final int COMPONENT_GREEN = -2;
    private static final int COMPONENT_BLUE = -1;

    /**
     * Scale an int which has the native bit depth of {@code fromBits} to {@code toBits}.
     */
    public static int scaleBits(int value, int fromBits, int toBits) {
        // Narrowing drops low bits: scaleBits(200, 8, 5) is 200 >> 3 = 25. The mask keeps only
        // toBits bits.
        int result = 0;
        if (toBits > fromBits) {
            result = value << (toBits - fromBits);
        } else {
            result = value >> (fromBits - toBits);
        }
        return result & ((1 << toBits) - 1);
    }

    static int extractBlue(int rgbColor) {
        return rgbColor & ((1 << QUANTIZE_WORD_WIDTH) - 1);
    }

    static int extractGreen(int rgbColor) {
        return (rgbColor >> QUANTIZE_WORD_WIDTH) & ((1 << QUANTIZE_WORD_WIDTH) - 1);
    }

    public static int extractRed(int rgbColor) {
        return (rgbColor >> (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH)) &
                ((1 << QUANTIZE_WORD_WIDTH) - 1);
    }

}
