package com.qq.e.lib.palette;

/**
 * What a palette looks for: ranges and targets of saturation and lightness, and how much each of
 * saturation, lightness and population counts when scoring a swatch.
 */
public final class Target {

    private static final float TARGET_DARK_LUMA = 0.26f;
    private static final float MAX_DARK_LUMA = 0.45f;
    private static final float MIN_LIGHT_LUMA = 0.55f;
    private static final float TARGET_LIGHT_LUMA = 0.74f;
    private static final float MIN_NORMAL_LUMA = 0.3f;
    private static final float TARGET_NORMAL_LUMA = 0.5f;
    private static final float MAX_NORMAL_LUMA = 0.7f;
    private static final float TARGET_MUTED_SATURATION = 0.3f;
    private static final float MAX_MUTED_SATURATION = 0.4f;
    private static final float TARGET_VIBRANT_SATURATION = 1f;
    private static final float MIN_VIBRANT_SATURATION = 0.35f;
    private static final float WEIGHT_SATURATION = 0.24f;
    private static final float WEIGHT_LUMA = 0.52f;
    private static final float WEIGHT_POPULATION = 0.24f;

    private static final int INDEX_MIN = 0;
    private static final int INDEX_TARGET = 1;
    private static final int INDEX_MAX = 2;
    private static final int INDEX_WEIGHT_SAT = 0;
    private static final int INDEX_WEIGHT_LUMA = 1;
    private static final int INDEX_WEIGHT_POP = 2;

    public static final Target LIGHT_VIBRANT;
    public static final Target VIBRANT;
    public static final Target DARK_VIBRANT;
    public static final Target LIGHT_MUTED;
    public static final Target MUTED;
    public static final Target DARK_MUTED;

    static {
        LIGHT_VIBRANT = new Target();
        LIGHT_VIBRANT.setLightness(MIN_LIGHT_LUMA, TARGET_LIGHT_LUMA, 1f);
        LIGHT_VIBRANT.setSaturation(MIN_VIBRANT_SATURATION, TARGET_VIBRANT_SATURATION, 1f);

        VIBRANT = new Target();
        VIBRANT.setLightness(MIN_NORMAL_LUMA, TARGET_NORMAL_LUMA, MAX_NORMAL_LUMA);
        VIBRANT.setSaturation(MIN_VIBRANT_SATURATION, TARGET_VIBRANT_SATURATION, 1f);

        DARK_VIBRANT = new Target();
        DARK_VIBRANT.setLightness(0f, TARGET_DARK_LUMA, MAX_DARK_LUMA);
        DARK_VIBRANT.setSaturation(MIN_VIBRANT_SATURATION, TARGET_VIBRANT_SATURATION, 1f);

        LIGHT_MUTED = new Target();
        LIGHT_MUTED.setLightness(MIN_LIGHT_LUMA, TARGET_LIGHT_LUMA, 1f);
        LIGHT_MUTED.setSaturation(0f, TARGET_MUTED_SATURATION, MAX_MUTED_SATURATION);

        MUTED = new Target();
        MUTED.setLightness(MIN_NORMAL_LUMA, TARGET_NORMAL_LUMA, MAX_NORMAL_LUMA);
        MUTED.setSaturation(0f, TARGET_MUTED_SATURATION, MAX_MUTED_SATURATION);

        DARK_MUTED = new Target();
        DARK_MUTED.setLightness(0f, TARGET_DARK_LUMA, MAX_DARK_LUMA);
        DARK_MUTED.setSaturation(0f, TARGET_MUTED_SATURATION, MAX_MUTED_SATURATION);
    }

    private final float[] saturation = new float[]{0f, 0.5f, 1f};
    private final float[] lightness = new float[]{0f, 0.5f, 1f};
    private final float[] weights = new float[]{WEIGHT_SATURATION, WEIGHT_LUMA, WEIGHT_POPULATION};
    private boolean exclusive = true;

    private void setSaturation(float min, float target, float max) {
        saturation[INDEX_MIN] = min;
        saturation[INDEX_TARGET] = target;
        saturation[INDEX_MAX] = max;
    }

    private void setLightness(float min, float target, float max) {
        lightness[INDEX_MIN] = min;
        lightness[INDEX_TARGET] = target;
        lightness[INDEX_MAX] = max;
    }

    public float getMinSaturation() {
        return saturation[INDEX_MIN];
    }

    public float getTargetSaturation() {
        return saturation[INDEX_TARGET];
    }

    public float getMaxSaturation() {
        return saturation[INDEX_MAX];
    }

    public float getMinLightness() {
        return lightness[INDEX_MIN];
    }

    public float getTargetLightness() {
        return lightness[INDEX_TARGET];
    }

    public float getMaxLightness() {
        return lightness[INDEX_MAX];
    }

    public float getSaturationWeight() {
        return weights[INDEX_WEIGHT_SAT];
    }

    public float getLightnessWeight() {
        return weights[INDEX_WEIGHT_LUMA];
    }

    public float getPopulationWeight() {
        return weights[INDEX_WEIGHT_POP];
    }

    public boolean isExclusive() {
        return exclusive;
    }

    /**
     * Scales the positive weights so that they add up to 1.
     */
    void normalizeWeights() {
        float sum = 0;
        for (float weight : weights) {
            if (weight > 0) {
                sum += weight;
            }
        }
        if (sum != 0) {
            for (int i = 0; i < weights.length; i++) {
                if (weights[i] > 0) {
                    weights[i] /= sum;
                }
            }
        }
    }
}
