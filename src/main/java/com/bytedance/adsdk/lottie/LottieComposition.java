package com.bytedance.adsdk.lottie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed animation: its size, frame range and rate, image assets and layers (bottom first).
 */
public class LottieComposition {
    final int width;
    final int height;
    final float frameRate;
    final float startFrame;
    final float endFrame;
    final Map<String, dr> images = new LinkedHashMap<>();
    final List<Layer> layers = new ArrayList<>();

    LottieComposition(JSONObject json) {
        width = json.optInt("w");
        height = json.optInt("h");
        frameRate = (float) json.optDouble("fr", 30);
        startFrame = (float) json.optDouble("ip", 0);
        endFrame = (float) json.optDouble("op", 0);
        JSONArray assets = json.optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.optJSONObject(i);
            if (asset != null && asset.has("p")) {
                dr image = new dr(asset);
                images.put(image.x(), image);
            }
        }
        JSONArray array = json.optJSONArray("layers");
        // The file lists the top layer first.
        for (int i = array == null ? -1 : array.length() - 1; i >= 0; i--) {
            JSONObject layer = array.optJSONObject(i);
            if (layer != null) {
                layers.add(new Layer(layer));
            }
        }
    }

    public static LottieComposition fromJson(String json) throws JSONException {
        return new LottieComposition(new JSONObject(json));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Length in ms. */
    public long getDuration() {
        return frameRate <= 0 ? 0 : (long) ((endFrame - startFrame) / frameRate * 1000);
    }

    float frameAt(float progress) {
        return startFrame + (endFrame - startFrame) * progress;
    }

    /** One layer: type (1 solid, 2 image, 4 shape, 5 text), name, frame range and its transform. */
    static class Layer {
        final int type;
        final String name;
        final String refId;
        final float inFrame;
        final float outFrame;
        final JSONObject transform;
        final JSONObject json;

        Layer(JSONObject json) {
            this.json = json;
            type = json.optInt("ty");
            name = json.optString("nm");
            refId = json.optString("refId");
            inFrame = (float) json.optDouble("ip", 0);
            outFrame = (float) json.optDouble("op", Float.MAX_VALUE);
            transform = json.optJSONObject("ks");
        }

        boolean visibleAt(float frame) {
            return frame >= inFrame && frame < outFrame;
        }

        /** A transform property at a frame: its static value, or linear between keyframes. */
        float[] value(String key, float frame, float[] fallback) {
            return valueOf(transform == null ? null : transform.optJSONObject(key), frame, fallback);
        }

        /** An animatable property (of a transform or a shape item) at a frame. */
        static float[] valueOf(JSONObject prop, float frame, float[] fallback) {
            if (prop == null) {
                return fallback;
            }
            if (prop.optInt("a") != 1) {
                return numbers(prop.opt("k"), fallback);
            }
            JSONArray keys = prop.optJSONArray("k");
            if (keys == null || keys.length() == 0) {
                return fallback;
            }
            JSONObject prev = keys.optJSONObject(0);
            for (int i = 1; i < keys.length(); i++) {
                JSONObject next = keys.optJSONObject(i);
                float t0 = (float) prev.optDouble("t"), t1 = (float) next.optDouble("t");
                if (frame < t1) {
                    float[] a = numbers(prev.opt("s"), fallback), b = numbers(next.has("s") ? next.opt("s") : prev.opt("e"), a);
                    float f = frame <= t0 || t1 <= t0 ? 0 : (frame - t0) / (t1 - t0);
                    float[] out = new float[a.length];
                    for (int j = 0; j < a.length; j++) {
                        out[j] = a[j] + ((j < b.length ? b[j] : a[j]) - a[j]) * f;
                    }
                    return out;
                }
                prev = next;
            }
            return numbers(prev.opt("s"), fallback);
        }

        static float[] numbers(Object value, float[] fallback) {
            if (value instanceof Number) {
                return new float[]{((Number) value).floatValue()};
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                float[] out = new float[array.length()];
                for (int i = 0; i < out.length; i++) {
                    out[i] = (float) array.optDouble(i);
                }
                return out;
            }
            return fallback;
        }
    }
}
