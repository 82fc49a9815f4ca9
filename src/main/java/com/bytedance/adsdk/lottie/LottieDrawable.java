package com.bytedance.adsdk.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * Draws a composition at one point of its timeline (progress 0..1): each layer shown at that frame,
 * bottom first, moved, turned, scaled and faded by its transform. Solid layers fill their
 * rectangle, image layers draw their asset's bitmap, shape layers fill and stroke their
 * rectangles, ellipses and paths, text layers their (delegated) text.
 */
public class LottieDrawable extends Drawable {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private LottieComposition composition;
    private float progress;
    private int alpha = 255;
    it_2 imageDelegate;
    TextDelegate textDelegate;
    String imagesFolder;

    public LottieDrawable(Context context) {
        this.context = context;
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        invalidateSelf();
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    public float getProgress() {
        return progress;
    }

    public float getFrame() {
        return composition == null ? 0 : composition.frameAt(progress);
    }

    @Override
    public int getIntrinsicWidth() {
        return composition == null ? -1 : composition.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return composition == null ? -1 : composition.height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (composition == null) {
            return;
        }
        float frame = getFrame();
        int count = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        if (composition.width > 0 && composition.height > 0) {
            canvas.scale(getBounds().width() / (float) composition.width, getBounds().height() / (float) composition.height);
        }
        for (LottieComposition.Layer layer : composition.layers) {
            if (layer.visibleAt(frame)) {
                drawLayer(canvas, layer, frame);
            }
        }
        canvas.restoreToCount(count);
    }

    private void drawLayer(Canvas canvas, LottieComposition.Layer layer, float frame) {
        int count = canvas.save();
        applyTransform(canvas, layer, frame);
        paint.setAlpha((int) (alpha * Math.max(0, Math.min(100, layer.value("o", frame, new float[]{100})[0])) / 100));
        JSONObject json = layer.json;
        if (layer.type == 1) {
            paint.setColor(withAlpha(parseColor(json.optString("sc")), paint.getAlpha()));
            canvas.drawRect(0, 0, json.optInt("sw"), json.optInt("sh"), paint);
        } else if (layer.type == 2) {
            dr asset = composition.images.get(layer.refId);
            Bitmap bitmap = asset == null ? null : bitmapOf(asset);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new RectF(0, 0, asset.u(), asset.f()), paint);
            }
        } else if (layer.type == 4) {
            drawShapes(canvas, json.optJSONArray("shapes"), frame, paint.getAlpha());
        } else if (layer.type == 5) {
            JSONObject doc = textDocument(json);
            if (doc != null) {
                String text = doc.optString("t");
                if (textDelegate != null) {
                    text = textDelegate.getText(text);
                }
                JSONArray fc = doc.optJSONArray("fc");
                int alpha = paint.getAlpha();
                paint.setColor(fc == null ? Color.BLACK : Color.rgb((int) (fc.optDouble(0) * 255), (int) (fc.optDouble(1) * 255), (int) (fc.optDouble(2) * 255)));
                paint.setAlpha(alpha);
                paint.setTextSize((float) doc.optDouble("s", 14));
                canvas.drawText(text == null ? "" : text, 0, 0, paint);
            }
        }
        canvas.restoreToCount(count);
    }

    /**
     * Shape items, drawn last to first: a fill or stroke paints the rectangles, ellipses and paths
     * listed before it in its group; a group draws its items under its own transform ("tr").
     */
    private void drawShapes(Canvas canvas, JSONArray items, float frame, int alpha) {
        for (int i = items == null ? -1 : items.length() - 1; i >= 0; i--) {
            JSONObject item = items.optJSONObject(i);
            String type = item == null ? "" : item.optString("ty");
            if ("gr".equals(type)) {
                JSONObject tr = findItem(item.optJSONArray("it"), "tr");
                int count = canvas.save();
                canvas.concat(transform(tr, frame));
                drawShapes(canvas, item.optJSONArray("it"), frame,
                        alpha * (int) LottieComposition.Layer.valueOf(tr == null ? null : tr.optJSONObject("o"), frame, new float[]{100})[0] / 100);
                canvas.restoreToCount(count);
            } else if ("fl".equals(type) || "st".equals(type)) {
                Path path = new Path();
                for (int j = 0; j < i; j++) {
                    addShape(path, items.optJSONObject(j), frame);
                }
                float[] c = LottieComposition.Layer.valueOf(item.optJSONObject("c"), frame, new float[]{0, 0, 0, 1});
                float opacity = LottieComposition.Layer.valueOf(item.optJSONObject("o"), frame, new float[]{100})[0];
                paint.setStyle("fl".equals(type) ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setStrokeWidth(LottieComposition.Layer.valueOf(item.optJSONObject("w"), frame, new float[]{1})[0]);
                paint.setColor(Color.rgb((int) (c[0] * 255), (int) (c[1] * 255), (int) (c[2] * 255)));
                paint.setAlpha((int) (alpha * Math.max(0, Math.min(100, opacity)) / 100));
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    private static JSONObject findItem(JSONArray items, String type) {
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && type.equals(item.optString("ty"))) {
                return item;
            }
        }
        return null;
    }

    /** Adds a rectangle ("rc"), ellipse ("el") or bezier path ("sh") item to the path. */
    private static void addShape(Path path, JSONObject item, float frame) {
        String type = item == null ? "" : item.optString("ty");
        if ("rc".equals(type) || "el".equals(type)) {
            float[] p = LottieComposition.Layer.valueOf(item.optJSONObject("p"), frame, new float[]{0, 0});
            float[] s = LottieComposition.Layer.valueOf(item.optJSONObject("s"), frame, new float[]{0, 0});
            RectF rect = new RectF(p[0] - s[0] / 2, p[1] - s[1] / 2, p[0] + s[0] / 2, p[1] + s[1] / 2);
            if ("el".equals(type)) {
                path.addOval(rect, Path.Direction.CW);
            } else {
                float r = LottieComposition.Layer.valueOf(item.optJSONObject("r"), frame, new float[]{0})[0];
                path.addRoundRect(rect, r, r, Path.Direction.CW);
            }
        } else if ("sh".equals(type)) {
            JSONObject ks = item.optJSONObject("ks");
            Object k = ks == null ? null : ks.opt("k");
            if (k instanceof JSONArray) {
                // keyframed: the first keyframe's shape
                JSONObject first = ((JSONArray) k).optJSONObject(0);
                JSONArray s = first == null ? null : first.optJSONArray("s");
                k = s == null ? null : s.optJSONObject(0);
            }
            if (k instanceof JSONObject) {
                addBezier(path, (JSONObject) k);
            }
        }
    }

    /** Vertices "v" with in / out tangents "i" / "o" (relative to their vertex), closed when "c". */
    private static void addBezier(Path path, JSONObject shape) {
        JSONArray v = shape.optJSONArray("v"), in = shape.optJSONArray("i"), out = shape.optJSONArray("o");
        int n = v == null ? 0 : v.length();
        for (int j = 0; j < n; j++) {
            float[] pt = LottieComposition.Layer.numbers(v.opt(j), new float[]{0, 0});
            if (j == 0) {
                path.moveTo(pt[0], pt[1]);
            } else {
                curve(path, v, in, out, j - 1, j);
            }
        }
        if (n > 0 && shape.optBoolean("c")) {
            curve(path, v, in, out, n - 1, 0);
            path.close();
        }
    }

    private static void curve(Path path, JSONArray v, JSONArray in, JSONArray out, int from, int to) {
        float[] zero = {0, 0};
        float[] a = LottieComposition.Layer.numbers(v.opt(from), zero), b = LottieComposition.Layer.numbers(v.opt(to), zero);
        float[] o = out == null ? zero : LottieComposition.Layer.numbers(out.opt(from), zero);
        float[] i = in == null ? zero : LottieComposition.Layer.numbers(in.opt(to), zero);
        path.cubicTo(a[0] + o[0], a[1] + o[1], b[0] + i[0], b[1] + i[1], b[0], b[1]);
    }

    static void applyTransform(Canvas canvas, LottieComposition.Layer layer, float frame) {
        canvas.concat(transform(layer, frame));
    }

    /** The layer's transform at a frame: position, rotation, scale (percent) about its anchor. */
    static Matrix transform(LottieComposition.Layer layer, float frame) {
        return transform(layer.transform, frame);
    }

    /** A transform ("ks" of a layer, "tr" of a shape group) at a frame; none when null. */
    static Matrix transform(JSONObject ks, float frame) {
        float[] p = valueIn(ks, "p", frame, new float[]{0, 0});
        float[] a = valueIn(ks, "a", frame, new float[]{0, 0});
        float[] s = valueIn(ks, "s", frame, new float[]{100, 100});
        Matrix m = new Matrix();
        m.preTranslate(p[0], p.length > 1 ? p[1] : 0);
        m.preRotate(valueIn(ks, "r", frame, new float[]{0})[0]);
        m.preScale(s[0] / 100f, (s.length > 1 ? s[1] : s[0]) / 100f);
        m.preTranslate(-a[0], a.length > 1 ? -a[1] : 0);
        return m;
    }

    private static float[] valueIn(JSONObject ks, String key, float frame, float[] fallback) {
        return LottieComposition.Layer.valueOf(ks == null ? null : ks.optJSONObject(key), frame, fallback);
    }

    static JSONObject textDocument(JSONObject layerJson) {
        JSONObject t = layerJson.optJSONObject("t");
        JSONObject d = t == null ? null : t.optJSONObject("d");
        JSONArray k = d == null ? null : d.optJSONArray("k");
        JSONObject first = k == null ? null : k.optJSONObject(0);
        return first == null ? null : first.optJSONObject("s");
    }

    /** The asset's bitmap: one set before, else from the delegate, else from the images folder. */
    Bitmap bitmapOf(dr asset) {
        if (asset.bitmap == null && imageDelegate != null) {
            asset.bitmap = imageDelegate.u(asset);
        }
        if (asset.bitmap == null && imagesFolder != null) {
            try (InputStream in = context.getAssets().open(imagesFolder + "/" + asset.lb())) {
                asset.bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // no such image in the app's assets
            }
        }
        return asset.bitmap;
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    private static int withAlpha(int color, int alpha) {
        return Color.argb(Color.alpha(color) * alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
