package com.qq.e.dl.layout.trail;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * Builds shaders from the gradient descriptions PropertyParser.resolveValues produces.
 */
public class Logger3 {

    /**
     * values: int[] colors, Integer direction (0 left to right, 1 top to bottom, 2 top left to
     * bottom right, 3 bottom left to top right), float[] stop positions or null. Null when there
     * are fewer than two colors.
     */
    public static Shader createShader(Object[] values, float width, float height) {
        if (values == null || values.length < 1 || !(values[0] instanceof int[])) {
            return null;
        }
        int[] colors = (int[]) values[0];
        if (colors.length < 2) {
            return null;
        }
        int direction = values.length > 1 && values[1] instanceof Integer ? (Integer) values[1] : 0;
        float[] positions = values.length > 2 && values[2] instanceof float[] ? (float[]) values[2] : null;
        if (positions != null && positions.length != colors.length) {
            positions = null;
        }
        float x0 = 0;
        float y0 = 0;
        float x1 = width;
        float y1 = 0;
        switch (direction) {
            case 1:
                x1 = 0;
                y1 = height;
                break;
            case 2:
                y1 = height;
                break;
            case 3:
                y0 = height;
                break;
            default:
                break;
        }
        return new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
    }
}
