package com.vivo.mobilead.lottie.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Matrix and path helpers of the drawing contents.
 */
public class Utils {
    private static final float INV_SQRT_2 = (float) (Math.sqrt(2) / 2.0);

    /** A matrix that flattens an axis to nothing draws nothing. */
    public static boolean hasZeroScaleAxis(Matrix matrix) {
        float[] points = {0, 0, 37394.73f, 39575.234f};
        matrix.mapPoints(points);
        return points[0] == points[2] || points[1] == points[3];
    }

    /** The matrix's scale along the diagonal: how much a unit length grows. */
    public static float getScale(Matrix matrix) {
        float[] points = {0, 0, INV_SQRT_2, INV_SQRT_2};
        matrix.mapPoints(points);
        float dx = points[2] - points[0];
        float dy = points[3] - points[1];
        return (float) Math.hypot(dx, dy);
    }

    /**
     * Cuts the path to the part from startValue to endValue (fractions of its length, moved by
     * offset and wrapped around); a whole range leaves it as it is.
     */
    public static void applyTrimPathIfNeeded(Path path, float startValue, float endValue, float offset) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        if (length == 0 || (startValue == 0f && endValue == 1f) || Math.abs(endValue - startValue - 1) < 0.01f) {
            return;
        }
        if (startValue == endValue) {
            path.reset();
            return;
        }
        float start = length * startValue + offset * length;
        float end = length * endValue + offset * length;
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);
        if (newStart >= length && newEnd >= length) {
            newStart %= length;
            newEnd %= length;
        }
        if (newStart < 0) {
            newStart += length;
        }
        if (newEnd < 0) {
            newEnd += length;
        }
        if (newEnd > length) {
            newEnd -= length;
        }
        Path trimmed = new Path();
        if (newStart <= newEnd) {
            measure.getSegment(newStart, newEnd, trimmed, true);
        } else {
            measure.getSegment(newStart, length, trimmed, true);
            Path rest = new Path();
            measure.getSegment(0, newEnd, rest, true);
            trimmed.addPath(rest);
        }
        path.set(trimmed);
    }
}
