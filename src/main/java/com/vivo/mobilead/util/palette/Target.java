package com.vivo.mobilead.util.palette;

/**
 * A colour profile Palette looks for: lightness and saturation ranges with their ideal values,
 * and the weights of saturation, lightness and population in a swatch's score.
 */
public final class Target {
    public static final Target LIGHT_VIBRANT = new Target(0.55f, 0.74f, 1f, 0.35f, 1f, 1f);
    public static final Target VIBRANT = new Target(0.3f, 0.5f, 0.7f, 0.35f, 1f, 1f);
    public static final Target DARK_VIBRANT = new Target(0f, 0.26f, 0.45f, 0.35f, 1f, 1f);
    public static final Target LIGHT_MUTED = new Target(0.55f, 0.74f, 1f, 0f, 0.3f, 0.4f);
    public static final Target MUTED = new Target(0.3f, 0.5f, 0.7f, 0f, 0.3f, 0.4f);
    public static final Target DARK_MUTED = new Target(0f, 0.26f, 0.45f, 0f, 0.3f, 0.4f);

    /** min, target, max */
    private final float[] lightness;
    private final float[] saturation;
    /** saturation, lightness, population */
    private final float[] weights = {0.24f, 0.52f, 0.24f};

    private Target(float minL, float targetL, float maxL, float minS, float targetS, float maxS) {
        lightness = new float[]{minL, targetL, maxL};
        saturation = new float[]{minS, targetS, maxS};
    }

    public float getMinimumSaturation() {
        return saturation[0];
    }

    public float getTargetSaturation() {
        return saturation[1];
    }

    public float getMaximumSaturation() {
        return saturation[2];
    }

    public float getMinimumLightness() {
        return lightness[0];
    }

    public float getTargetLightness() {
        return lightness[1];
    }

    public float getMaximumLightness() {
        return lightness[2];
    }

    public float getSaturationWeight() {
        return weights[0];
    }

    public float getLightnessWeight() {
        return weights[1];
    }

    public float getPopulationWeight() {
        return weights[2];
    }

    /** A swatch picked for this target is not picked again for a later one. */
    public boolean isExclusive() {
        return true;
    }

    /** Scales the positive weights to add up to 1. */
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
