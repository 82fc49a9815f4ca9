package com.qq.e.lib.palette;

import android.graphics.Color;

import com.qq.e.lib.color.ColorUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Reduces an image's pixels to at most maxColors swatches by median cut: colors are quantized to
 * 5 bits a channel, counted, and the box holding the most colors is split along its widest
 * channel until there are enough boxes. Colors the filters reject are left out.
 */
final class ColorQuantizer {

    private static final int QUANTIZE_WORD_WIDTH = 5;
    private static final int QUANTIZE_WORD_MASK = (1 << QUANTIZE_WORD_WIDTH) - 1;

    private static final int COMPONENT_RED = -3;
    private static final int COMPONENT_GREEN = -2;
    private static final int COMPONENT_BLUE = -1;

    private final int[] colors;
    private final int[] histogram;
    private final List<Palette.Swatch> quantizedColors;
    private final Palette.Filter[] filters;
    private final float[] tempHsl = new float[3];

    ColorQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        this.filters = filters;
        final int[] hist = histogram = new int[1 << (QUANTIZE_WORD_WIDTH * 3)];
        for (int i = 0; i < pixels.length; i++) {
            final int quantized = quantizeFromRgb888(pixels[i]);
            pixels[i] = quantized;
            hist[quantized]++;
        }
        int distinctColorCount = 0;
        for (int color = 0; color < hist.length; color++) {
            if (hist[color] > 0 && shouldIgnoreColor(color)) {
                hist[color] = 0;
            }
            if (hist[color] > 0) {
                distinctColorCount++;
            }
        }
        final int[] colorList = colors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        for (int color = 0; color < hist.length; color++) {
            if (hist[color] > 0) {
                colorList[distinctColorIndex++] = color;
            }
        }
        if (distinctColorCount <= maxColors) {
            quantizedColors = new ArrayList<>();
            for (final int color : colorList) {
                quantizedColors.add(new Palette.Swatch(approximateToRgb888(color), hist[color]));
            }
        } else {
            quantizedColors = quantizePixels(maxColors);
        }
    }

    List<Palette.Swatch> getQuantizedColors() {
        return quantizedColors;
    }

    private List<Palette.Swatch> quantizePixels(int maxColors) {
        final PriorityQueue<Vbox> pq = new PriorityQueue<>(maxColors, new Comparator<Vbox>() {
            @Override
            public int compare(Vbox lhs, Vbox rhs) {
                return rhs.getVolume() - lhs.getVolume();
            }
        });
        pq.offer(new Vbox(0, colors.length - 1));
        splitBoxes(pq, maxColors);
        return generateAverageColors(pq);
    }

    private void splitBoxes(final PriorityQueue<Vbox> queue, final int maxSize) {
        while (queue.size() < maxSize) {
            final Vbox vbox = queue.poll();
            if (vbox != null && vbox.canSplit()) {
                queue.offer(vbox.splitBox());
                queue.offer(vbox);
            } else {
                return;
            }
        }
    }

    private List<Palette.Swatch> generateAverageColors(Collection<Vbox> vboxes) {
        ArrayList<Palette.Swatch> swatches = new ArrayList<>(vboxes.size());
        for (Vbox vbox : vboxes) {
            Palette.Swatch swatch = vbox.getAverageColor();
            if (!shouldIgnoreColor(swatch)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    /**
     * A box in the quantized color space, over the sorted colors from lowerIndex to upperIndex.
     */
    private class Vbox {
        private final int lowerIndex;
        private int upperIndex;
        private int population;
        private int minRed;
        private int maxRed;
        private int minGreen;
        private int maxGreen;
        private int minBlue;
        private int maxBlue;

        Vbox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBox();
        }

        final int getVolume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) * (maxBlue - minBlue + 1);
        }

        final boolean canSplit() {
            return getColorCount() > 1;
        }

        final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        final void fitBox() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;
            int minR = Integer.MAX_VALUE;
            int minG = Integer.MAX_VALUE;
            int minB = Integer.MAX_VALUE;
            int maxR = Integer.MIN_VALUE;
            int maxG = Integer.MIN_VALUE;
            int maxB = Integer.MIN_VALUE;
            int count = 0;
            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];
                final int r = quantizedRed(color);
                final int g = quantizedGreen(color);
                final int b = quantizedBlue(color);
                maxR = Math.max(maxR, r);
                minR = Math.min(minR, r);
                maxG = Math.max(maxG, g);
                minG = Math.min(minG, g);
                maxB = Math.max(maxB, b);
                minB = Math.min(minB, b);
            }
            minRed = minR;
            maxRed = maxR;
            minGreen = minG;
            maxGreen = maxG;
            minBlue = minB;
            maxBlue = maxB;
            population = count;
        }

        final Vbox splitBox() {
            if (!canSplit()) {
                throw new IllegalStateException("Can not split a box with only 1 color");
            }
            final int splitPoint = findSplitPoint();
            Vbox newBox = new Vbox(splitPoint + 1, upperIndex);
            upperIndex = splitPoint;
            fitBox();
            return newBox;
        }

        final int getLongestColorDimension() {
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

        final int findSplitPoint() {
            final int longestDimension = getLongestColorDimension();
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;
            modifySignificantOctet(colors, longestDimension, lowerIndex, upperIndex);
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            modifySignificantOctet(colors, longestDimension, lowerIndex, upperIndex);
            final int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    return Math.min(upperIndex - 1, i);
                }
            }
            return lowerIndex;
        }

        final Palette.Swatch getAverageColor() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;
            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];
                totalPopulation += colorPopulation;
                redSum += colorPopulation * quantizedRed(color);
                greenSum += colorPopulation * quantizedGreen(color);
                blueSum += colorPopulation * quantizedBlue(color);
            }
            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);
            return new Palette.Swatch(approximateToRgb888(redMean, greenMean, blueMean), totalPopulation);
        }
    }

    /**
     * Moves the chosen channel to the most significant bits (and back) so that sorting orders the
     * colors by that channel.
     */
    private static void modifySignificantOctet(final int[] a, final int dimension, final int lower, final int upper) {
        switch (dimension) {
            case COMPONENT_RED:
                break;
            case COMPONENT_GREEN:
                for (int i = lower; i <= upper; i++) {
                    final int color = a[i];
                    a[i] = quantizedGreen(color) << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH)
                            | quantizedRed(color) << QUANTIZE_WORD_WIDTH
                            | quantizedBlue(color);
                }
                break;
            case COMPONENT_BLUE:
                for (int i = lower; i <= upper; i++) {
                    final int color = a[i];
                    a[i] = quantizedBlue(color) << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH)
                            | quantizedGreen(color) << QUANTIZE_WORD_WIDTH
                            | quantizedRed(color);
                }
                break;
            default:
                break;
        }
    }

    private boolean shouldIgnoreColor(int color565) {
        final int rgb = approximateToRgb888(color565);
        ColorUtils2.rgbToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), tempHsl);
        return shouldIgnoreColor(rgb, tempHsl);
    }

    private boolean shouldIgnoreColor(Palette.Swatch color) {
        return shouldIgnoreColor(color.getRgb(), color.getHsl());
    }

    private boolean shouldIgnoreColor(int rgb, float[] hsl) {
        if (filters != null && filters.length > 0) {
            for (Palette.Filter filter : filters) {
                if (!filter.isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int quantizeFromRgb888(int color) {
        int r = modifyWordWidth(Color.red(color), 8, QUANTIZE_WORD_WIDTH);
        int g = modifyWordWidth(Color.green(color), 8, QUANTIZE_WORD_WIDTH);
        int b = modifyWordWidth(Color.blue(color), 8, QUANTIZE_WORD_WIDTH);
        return r << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH) | g << QUANTIZE_WORD_WIDTH | b;
    }

    private static int approximateToRgb888(int r, int g, int b) {
        return Color.rgb(modifyWordWidth(r, QUANTIZE_WORD_WIDTH, 8),
                modifyWordWidth(g, QUANTIZE_WORD_WIDTH, 8),
                modifyWordWidth(b, QUANTIZE_WORD_WIDTH, 8));
    }

    private static int approximateToRgb888(int color) {
        return approximateToRgb888(quantizedRed(color), quantizedGreen(color), quantizedBlue(color));
    }

    private static int quantizedRed(int color) {
        return (color >> (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH)) & QUANTIZE_WORD_MASK;
    }

    private static int quantizedGreen(int color) {
        return (color >> QUANTIZE_WORD_WIDTH) & QUANTIZE_WORD_MASK;
    }

    private static int quantizedBlue(int color) {
        return color & QUANTIZE_WORD_MASK;
    }

    private static int modifyWordWidth(int value, int currentWidth, int targetWidth) {
        final int newValue;
        if (targetWidth > currentWidth) {
            newValue = value << (targetWidth - currentWidth);
        } else {
            newValue = value >> (currentWidth - targetWidth);
        }
        return newValue & ((1 << targetWidth) - 1);
    }
}
